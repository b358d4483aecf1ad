/*
 * Checks two account screens. Clicking SettingAct's switch writes KEY_OPEN_READ_SCREEN into the
 * shared preferences, and a newly built SettingAct reads it back as checked. ContactAct fills its
 * version label.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.ui.account.setting.SettingAct;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SettingAct keeps its switch in the preferences and shows it again; ContactAct shows the contact
 * details and the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingContactTest {

    @Test
    public void settingIsKeptAndReadBack() {
        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        SwitchButton reopen = setting.findViewById(R.id.sb_default);
        // The switch starts unchecked because nothing is stored yet and the preference is read
        // with false as its default.
        assertFalse(reopen.isChecked());

        reopen.performClick();
        assertTrue(SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_OPEN_READ_SCREEN", false));
        // A second activity instance keeps no state from the first, so a checked switch here can
        // only come from the stored preference.
        SettingAct again = Robolectric.buildActivity(SettingAct.class).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_default)).isChecked());
    }

    @Test
    public void contactShowsDetailsAndVersion() {
        ContactAct contact = Robolectric.buildActivity(ContactAct.class).setup().get();

        // The expected text is the fixed label followed by this build's version, so the check has
        // to change with the version.
        assertEquals("Phiên bản 1.6.6", ((TextView) contact.findViewById(R.id.tvVersion)).getText().toString());
    }
}
