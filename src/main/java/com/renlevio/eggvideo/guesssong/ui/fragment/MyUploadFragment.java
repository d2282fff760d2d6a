/*
 * Supplies only its layout through initView. The view, listener and data hooks are empty, so
 * nothing is bound, loaded or listened to here.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseFragments;

public class MyUploadFragment extends BaseFragments {
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_upload_freshing,container,false);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }



}
