package com.book.ngontinh.tangthuvien.ui.account;

import android.widget.TextView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;

/**
 * Shows the app version on the contact screen; it has no fragments or presenter.
 */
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
        // The version text is fixed in code and must be updated by hand with each release.
        tvVersion.setText(new StringBuilder().append("Phiên bản ").append("1.6.6").toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }
}
