/*
 * Builds its view in show. It wires each fixed button to onClick, checks the radio buttons from
 * the style and orientation set beforehand, adds one radio button per FONTS entry and loads the
 * brightness controls from preferences. Button taps go to the ICallBack; without one, only close
 * works. Brightness is saved and applied here on the window of the activity passed to show, so
 * setFont, setReadStyle, setOrient and regCallBack belong before show. Any dismissal ends in
 * onClose.
 */
package com.book.ngontinh.tangthuvien.component.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

/**
 * Reading settings of the reader: text size, font, background, list or page style, orientation
 * and brightness. Each choice goes at once to the ICallBack (the reader), which applies and keeps
 * it; brightness is kept here (KEY_BRIGHTNESS_AUTO, KEY_SCREEN_BRIGHTNESS) and read back by the
 * reader. Closing the dialog calls onClose.
 */
public class ReadSettingDialog implements View.OnClickListener {

    /** LIST scrolls the whole chapter, PAGE splits it into pages. */
    public enum ReadStyle {
        LIST, PAGE
    }

    /** DOC is portrait, NGANG landscape. */
    public enum Orient {
        DOC, NGANG
    }

    /**
     * Receives the changes made in the dialog.
     */
    public interface ICallBack {
        void onDecrease();

        void onIncrease();

        /** fontName is the label shown, nameFont the asset path FontManager loads. */
        void onChangeFont(String fontName, String nameFont);

        void onChangeBackground(String backgroundColor);

        void onChangedReadStyle(ReadStyle readStyle);

        void onOrient(Orient orient);

        void onClose();
    }

    /** Font labels and the asset paths FontManager loads them from. */
    private static final String[][] FONTS = {{"Palatino", "fonts/palatino.otf"}, {"Droid Sans Mono", "fonts/droidsansmono.ttf"}};

    /**
     * Label of the current font, compared with the FONTS labels to pick the checked button;
     * updated on each font tap.
     */
    private String mFont;
    /**
     * Read only in show, to pre-check the list or page button.
     */
    private ReadStyle mReadStyle = ReadStyle.LIST;
    /**
     * Read only in show, to pre-check the portrait or landscape button.
     */
    private Orient mOrient = Orient.DOC;
    private ICallBack mCallBack;
    private AlertDialog mDialog;
    /**
     * Kept from show for applyBrightness, which changes this activity's window.
     */
    private Activity mActivity;

    public void setFont(String font) {
        mFont = font;
    }

    public void setReadStyle(ReadStyle readStyle) {
        mReadStyle = readStyle;
    }

    public void setOrient(Orient orient) {
        mOrient = orient;
    }

    public void regCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void show(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_read_setting, null);
        // Each of these ids must exist in the layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.btDecrease, R.id.btIncrease, R.id.bgWhite, R.id.bgBlack, R.id.bgOther,
                R.id.rbList, R.id.rbPage, R.id.rbDoc, R.id.rbNgang, R.id.btClose}) {
            view.findViewById(id).setOnClickListener(this);
        }
        ((RadioButton) view.findViewById(mReadStyle == ReadStyle.PAGE ? R.id.rbPage : R.id.rbList)).setChecked(true);
        ((RadioButton) view.findViewById(mOrient == Orient.NGANG ? R.id.rbNgang : R.id.rbDoc)).setChecked(true);

        RadioGroup rgFont = view.findViewById(R.id.rgFont);
        for (String[] font : FONTS) {
            final String label = font[0];
            final String path = font[1];
            RadioButton rb = new RadioButton(activity);
            rb.setText(label);
            rgFont.addView(rb);
            // Checked after addView so the RadioGroup, which tracks the buttons added to it, keeps
            // a single button checked; no button is checked when mFont is null or matches no
            // label.
            rb.setChecked(label.equals(mFont));
            // Only the label is kept here; the asset path goes to the reader, which loads the
            // font.
            rb.setOnClickListener(v -> {
                mFont = label;
                if (mCallBack != null) mCallBack.onChangeFont(label, path);
            });
        }

        final CheckBox cbAuto = view.findViewById(R.id.cbAutoBrightness);
        final SeekBar sbBrightness = view.findViewById(R.id.sbBrightness);
        // Auto brightness defaults to on and the level to 0 when nothing has been saved yet.
        cbAuto.setChecked(SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.KEY_BRIGHTNESS_AUTO, true));
        sbBrightness.setProgress(SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.KEY_SCREEN_BRIGHTNESS, 0));
        // Also runs when the seek bar below unchecks the box, saving auto as off and applying the
        // bar's level.
        cbAuto.setOnCheckedChangeListener((b, checked) -> {
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_BRIGHTNESS_AUTO, checked);
            applyBrightness(checked, sbBrightness.getProgress());
        });
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes not made by the user's drag, so only user moves are saved and
                // turn auto off.
                if (!fromUser) return;
                SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_SCREEN_BRIGHTNESS, progress);
                cbAuto.setChecked(false);
                // Example: progress 128 sets the window brightness to 128 / 255, about 0.50.
                applyBrightness(false, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Built fresh on each show, so mDialog always refers to the dialog shown last.
        mDialog = new AlertDialog.Builder(activity).setView(view).create();
        // Fires on every dismissal, whether from btClose, the back key or a tap outside.
        mDialog.setOnDismissListener(d -> {
            if (mCallBack != null) mCallBack.onClose();
        });
        mDialog.show();
    }

    /**
     * Shows the brightness on the reader's window while the dialog is open, as the reader does
     * with the kept values: -1 hands it to the system, 0-255 maps to 0-1 (0 to a tiny positive value).
     */
    private void applyBrightness(boolean auto, int value) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Example: 255 gives 1.0, full brightness; auto hands the choice back to the system.
        lp.screenBrightness = auto ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : (value == 0 ? 0.00001f : value / 255.0f);
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Handled before the callback check so the dialog can always be closed.
        if (v.getId() == R.id.btClose) {
            mDialog.dismiss();
            return;
        }
        if (mCallBack == null) {
            return;
        }
        // The font buttons added in show have their own listeners and never reach this switch.
        switch (v.getId()) {
            case R.id.btDecrease:
                mCallBack.onDecrease();
                break;
            case R.id.btIncrease:
                mCallBack.onIncrease();
                break;
            case R.id.bgWhite:
                mCallBack.onChangeBackground(Constant.COLOR_WHITE);
                break;
            case R.id.bgBlack:
                mCallBack.onChangeBackground(Constant.COLOR_BLACK);
                break;
            case R.id.bgOther:
                mCallBack.onChangeBackground(Constant.COLOR_OTHER);
                break;
            case R.id.rbList:
                mCallBack.onChangedReadStyle(ReadStyle.LIST);
                break;
            case R.id.rbPage:
                mCallBack.onChangedReadStyle(ReadStyle.PAGE);
                break;
            case R.id.rbDoc:
                mCallBack.onOrient(Orient.DOC);
                break;
            case R.id.rbNgang:
                mCallBack.onOrient(Orient.NGANG);
                break;
        }
    }
}
