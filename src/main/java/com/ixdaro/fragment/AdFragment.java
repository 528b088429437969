/*
 * Shows an ad image read from temp_ad.png under FinalString.DB_PATH, but only when the fragment's
 * arguments carry a PageAdBean under "page_ad". Views are bound in onCreateView and wired in
 * onViewCreated, which depends on that binding having run first. Tapping the image opens the ad's
 * content URL in WebHtmlActivitity and then removes this fragment if Utils.logined reports a
 * login. Otherwise it opens LoginActivity and leaves the ad in place. The cancel icon only removes
 * the fragment, through the host activity, which must be a MainFragment.
 */
package com.ixdaro.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdaro.FinalString;
import com.ixdaro.MainFragment;
import com.ixdaro.R;
import com.ixdaro.activity.LoginActivity;
import com.ixdaro.activity.WebHtmlActivitity;
import com.ixdaro.bean.PageAdBean;
import com.ixdaro.utils.FileUtils;
import com.ixdaro.utils.PhotoUtils;
import com.ixdaro.utils.Utils;

import java.io.File;

/**
 * 广告界面
 */
public class AdFragment extends BaseFragment {

    /**
     * Set only in the "page_ad" branch of onViewCreated; the click listener that reads it is
     * attached in that same branch.
     */
    private PageAdBean adBean;

    // 对应布局文件的控件
    private ImageView mADImageView, mcancelImageView;

    /**
     * BaseFragment.onCreate, reached through super, sets up mPreferences, which the image click
     * later uses for the login check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ad_fragment, container,
                false);
        mADImageView = (ImageView) view.findViewById(R.id.iv_ad);
        mcancelImageView = (ImageView) view.findViewById(R.id.iv_cancel);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取传递过来的数据
        if (getArguments().containsKey("page_ad")) {
            adBean = (PageAdBean) getArguments().getSerializable("page_ad");
            // If the file is missing, no bitmap is set and the ImageView keeps whatever the layout
            // gives it, but both click listeners are still attached.
            File file = new File(FinalString.DB_PATH, "temp_ad.png");
            if (FileUtils.isFileExists(file.getAbsolutePath())) {
                new PhotoUtils();
                Bitmap bitmap = PhotoUtils.readBitMap(getActivity(),
                        file.getAbsolutePath());
                mADImageView.setImageBitmap(bitmap);
            }
            mADImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Utils.logined(mPreferences)) {
                        startActivity();
                        // The web page is launched before removal so that getActivity() is still
                        // attached when the Intent is built.
                        clearFragment(AdFragment.this);
                    } else {
                        // The ad stays on screen, so it is still there after the user returns from
                        // the login page.
                        startLoginActivity();
                    }
                }
            });
            mcancelImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clearFragment(AdFragment.this);
                }
            });
        }
    }

    /**
     * 从MainFragment中移除该fragment
     */
    private void clearFragment(Fragment fragment) {
        // The cast throws ClassCastException if the host activity is not a MainFragment.
        MainFragment mainFragment = (MainFragment) getActivity();
        mainFragment.clearFragment(fragment);
    }

    /**
     * 跳转到广告网页
     */
    private void startActivity() {
        // This no-argument method overloads Fragment.startActivity(Intent); the call below
        // resolves to the Intent version, not back to this method.
        Intent intent = new Intent(getActivity(), WebHtmlActivitity.class);
        intent.putExtra("web_path", adBean.getContentUrl());
        startActivity(intent);

    }

    /**
     * 没有登录则跳转到登录页面
     */
    private void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

}
