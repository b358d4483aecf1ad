/*
 * Contact screen that shows the app's version name in its one text view; it sets up no fragment
 * controller and no presenter.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.widget.TextView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.BuildConfig;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;

public class ContactAct extends BaseActivity {
    @BindView(R.id.tvVersion)
    TextView tvVersion;


    @Override
    protected void initFragmentController() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreateBaseActivity() {
        // The label is the Vietnamese word for version followed by VERSION_NAME from BuildConfig.
        tvVersion.setText("Phiên bản " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }
}
