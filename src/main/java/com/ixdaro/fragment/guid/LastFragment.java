/*
 * Shows the final guide page, whose "open" text starts the MainFragment activity and finishes the
 * host activity with a slide transition. A volatile flag, read and written through synchronized
 * accessors, lets the first tap launch; later taps find it set and do nothing. Page start and end
 * are reported to MobclickAgent in onResume and onPause.
 */
package com.ixdaro.fragment.guid;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdaro.MainFragment;
import com.ixdaro.R;
import com.ixdaro.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class LastFragment extends BaseFragment implements View.OnTouchListener {
    private int              mImageId;
    /**
     * Set to true on the first jump and never cleared, so each instance launches at most once.
     */
    private volatile boolean mJump;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read only when arguments exist; newInstance sets the field directly and adds
        // no arguments, so that id is kept when the bundle is null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mImageId = bundle.getInt("guide_res_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout parameters from the XML are not applied against
        // container.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.guidefragmentlast, null);
        TextView openText = (TextView) contentView.findViewById(R.id.textView_open);
        openText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });

        return contentView;
    }

    public static LastFragment newInstance(int imageId) {
        LastFragment lastFragment = new LastFragment();
        // The id is stored only in the field, not in arguments, so a framework-recreated instance
        // does not get it back.
        lastFragment.mImageId = imageId;
        return lastFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        }
        // Returning true consumes every event; the switch handles no action.
        return true;
    }

    private void jumpToMainActivity() {
        if (!getJump()) {
            setJump(true);
            startActivity(new Intent(getActivity(),MainFragment.class));
            // finish comes before overridePendingTransition so the slide pair covers this activity
            // leaving and the new one entering.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                                                    R.anim.slide_out_from_left);
        }
    }

    private synchronized void setJump(boolean b) {
        this.mJump = b;
    }

    private synchronized boolean getJump() {
        return mJump;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LastFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LastFragment");
    }

}
