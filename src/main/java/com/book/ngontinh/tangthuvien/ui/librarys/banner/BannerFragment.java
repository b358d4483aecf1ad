/*
 * Shows one banner page inflated from frag_banner. newInstance stores the page index in the
 * arguments Bundle, and onCreateBaseFragment reads it back into mPosition. Keeping it in the
 * arguments lets the index survive when the framework recreates the fragment. No presenter or view
 * setup is done here.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.banner;

import android.os.Bundle;
import android.view.View;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;

public class BannerFragment extends BaseFragment<BasePresenter> {
    private static final String KEY_POSITION="KEY_POSITION";
    private int mPosition;

    public static BannerFragment newInstance(int position){
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_POSITION,position);
        BannerFragment fragment=new BannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();
        Bundle arguments=getArguments();
        // If the key is absent, mPosition keeps its default of 0.
        if (arguments!=null && arguments.containsKey(KEY_POSITION)){
            mPosition=arguments.getInt(KEY_POSITION);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_banner;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(View view) {

    }
}
