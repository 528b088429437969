/*
 * Shows the first-run guide as swipeable pages, one per drawable in ids, above a row of dot
 * indicators. initGuideAdapter registers a NormalFragment for each image except the last, which
 * gets a LastFragment. The dot row is then built from the adapter's page count. onPageSelected
 * highlights the dot for the current page and clears the others. Resume and pause are reported to
 * the analytics agent.
 */
package com.ixdaro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdaro.R;
import com.ixdaro.adapter.GuideAdapter;
import com.ixdaro.fragment.guid.LastFragment;
import com.ixdaro.fragment.guid.NormalFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 引导页
 */
public class GuideActivity extends FragmentActivity implements ViewPager.OnPageChangeListener
{
    private GuideAdapter mGuideAdapter;

    private ViewPager mPager;
    private ViewGroup mHintIndexGroup;

    /**
     * The array order is the page order; with three entries, pages 0 and 1 are NormalFragment and
     * page 2 is LastFragment.
     */
    private int[]     ids =
                          { R.drawable.guide01, R.drawable.guide02, R.drawable.guide03 };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无 title.
        setContentView(R.layout.guide);
        try
        {
            mPager = (ViewPager) findViewById(R.id.guide_pager);

        }
        catch (Exception e)
        {
        }
        mHintIndexGroup = (ViewGroup) findViewById(R.id.guide_hint_panel);
        mGuideAdapter = new GuideAdapter(this);
        // The adapter is filled before it is attached and before getCount sizes the dot row, so
        // the number of dots equals the number of pages.
        initGuideAdapter();

        mPager.setAdapter(mGuideAdapter);
        mPager.setOnPageChangeListener(this);
        // 初始化索引提示
        initIndexHint(mGuideAdapter.getCount());
    }

    /**
     * 向适配器添加各个引导页
     */
    private void initGuideAdapter()
    {
        for (int j = 0; j < ids.length; j++)
        {
            // 每个引导页的图片资源
            Bundle bundle = new Bundle();
            // Each fragment receives its image through the "guide_res_id" argument.
            bundle.putInt("guide_res_id", ids[j]);
            // For three ids this is true only at j == 2, so exactly one LastFragment is added, in
            // the final position.
            if (j == (ids.length - 1))
            {
                // 最后一个引导页使用 LastFragment
                mGuideAdapter
                        .addTab("Normal", LastFragment.class, bundle);
            }
            else
            {
                mGuideAdapter
                        .addTab("Normal", NormalFragment.class, bundle);
            }
        }
    }

    /**
     * 初始化 索引提示栏
     */
    private void initIndexHint(int size)
    {
        // Adds one ImageView per page with a 5-pixel margin on each side. Only the first starts
        // selected because the pager opens at page 0.
        for (int i = 0; i < size; i++)
        {
            ImageView imageview = new ImageView(this);
            imageview.setBackgroundResource(R.drawable.adv_hint_normal);
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llLayoutParams.setMargins(5, 0, 5, 0);
            if (i == 0)
            {
                imageview.setBackgroundResource(R.drawable.adv_hint_selected);
            }
            mHintIndexGroup.addView(imageview, llLayoutParams);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // 切换 hint index
        for (int i = 0; i < mHintIndexGroup.getChildCount(); i++)
        {
            ImageView imageview = (ImageView) mHintIndexGroup
                    .getChildAt(i);
            // The modulo keeps the index within the dot count; with three dots, position 2 selects
            // dot 2 and position 0 selects dot 0.
            if (i == (position % mHintIndexGroup.getChildCount()))
            {
                imageview.setBackgroundResource(R.drawable.adv_hint_selected);

            }
            else
            {
                imageview.setBackgroundResource(R.drawable.adv_hint_normal);

            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent sees matching resume and pause
        // events for this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
