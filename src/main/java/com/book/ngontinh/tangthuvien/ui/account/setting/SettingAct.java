/*
 * Shows a settings screen with one switch that mirrors and saves the boolean preference
 * KEY_OPEN_READ_SCREEN. The layout comes from getLayoutId and the switch is wired in
 * onCreateBaseActivity, while launch opens the screen with a slide-in transition.
 */
package com.book.ngontinh.tangthuvien.ui.account.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingAct extends BaseActivity {
    /**
     * The context must be an Activity, because it is cast to apply the transition; any other
     * Context throws ClassCastException after the activity has already been started.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, SettingAct.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateBaseActivity() {
        setTitle("Cài đặt");
        SwitchButton swDefault =  findViewById(R.id.sb_default);
        // The switch starts from the stored value, which defaults to off when nothing has been
        // saved yet.
        swDefault.setChecked(SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_OPEN_READ_SCREEN",false));
        // The listener is attached after setChecked, so loading the initial state does not write
        // the same value back.
        swDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved right away, so no separate save step is needed when the
                // screen closes.
                SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_OPEN_READ_SCREEN",isChecked);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_setting;
    }

    @Override
    protected void initFragmentController() {

    }
}
