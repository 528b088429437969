/*
 * Shows one guide image that fills the screen. newInstance puts the resource id into the fragment
 * arguments and onCreate reads it back, so the id survives framework recreation. The bitmap is
 * decoded at a size chosen for the activity and stretched to fit, and page visits are reported to
 * MobclickAgent.
 */
package com.ixdaro.fragment.guid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdaro.utils.PhotoUtils;
import com.umeng.analytics.MobclickAgent;

public class NormalFragment extends Fragment {
    private int mImageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, mImageId stays 0.
            this.mImageId = bundle.getInt("guide_res_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        // The image fills its parent in both directions.
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // If decoding runs out of memory, the error is printed and the ImageView is returned with
        // no image instead of failing.
        try {
            Bitmap bitmap = PhotoUtils.decodeBitmapByResolution(getResources(),
                                                                mImageId,
                                                                getActivity());
            iv.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // FIT_XY stretches the bitmap to the view in both axes and ignores its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    public static NormalFragment newInstance(int imaId) {
        NormalFragment normalFragment = new NormalFragment();
        Bundle bundle = new Bundle();
        // Uses the same "guide_res_id" key that onCreate reads here and in LastFragment.
        bundle.putInt("guide_res_id", imaId);
        normalFragment.setArguments(bundle);
        return normalFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NormalFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NormalFragment");
    }
}
