/*
 * Activity for the login screen: launch opens it with a slide-in animation, and
 * initFragmentController puts LoginFrag into R.id.container and hands that controller to the base
 * activity for later fragment switches.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.controller.FragmentController;

/**
 * Login screen: hosts LoginFrag, and RegisterFrag when the user opens it from there.
 */
public class LoginAct extends BaseActivity {

    /** Opens the login screen over the given one. */
    public static void launch(Context context) {
        // The cast requires context to be an Activity; the transition is set right after
        // startActivity so the new screen slides in from the right while the current one holds.
        context.startActivity(new Intent(context, LoginAct.class));
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initFragmentController() {
        // No back stack entry and a replace transaction, so LoginFrag sits as the root with
        // nothing below it to pop back to.
        FragmentController.Option option = new FragmentController.Option.Builder()
                .setTag(LoginFrag.class.getSimpleName())
                .useAnimation(false)
                .addBackStack(false)
                .isTransactionReplace(true)
                .getOption();
        FragmentController fragmentController = new FragmentController(getSupportFragmentManager(), R.id.container);
        fragmentController.switchFragment(LoginFrag.class, option);
        setFragmentController(fragmentController);
    }

    @Override
    protected void onCreateBaseActivity() {

    }
}
