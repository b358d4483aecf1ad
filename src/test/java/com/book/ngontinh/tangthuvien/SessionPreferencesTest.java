package com.book.ngontinh.tangthuvien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.StoriesOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.models.api.UserTTV;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.Engine;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The signed-in user kept in the preferences is what the request interceptor sends with every
 * call, so the content server answers as that user, and what the screens get back until sign-out
 * removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionPreferencesTest {

    private static User signedInUser() {
        User user = new User();
        // Fixed id and name that the second test reads back.
        user.setId(42);
        user.setFullName("Nguyễn Lan");
        user.setRememberToken("tok-42");
        return user;
    }

    /** What the app keeps after a sign-in, read afresh by the interceptor as after a restart. */
    private static void keepSession(String token, User user) {
        SharePreferencesLoader prefs = SharePreferencesLoader.getInstance();
        prefs.saveValueToSharedPreferences("KEY_TOKEN", token);
        if (user == null) {
            // Without a stored user, requests go out with the token alone, as a guest.
            prefs.remove("KEY_USER");
        } else {
            prefs.saveValueToSharedPreferences("KEY_USER", user);
        }
        // Reset so the interceptor reads the token and user afresh from the preferences, not
        // values kept from earlier.
        Constants.KEY_REMEMBER_TOKEN = "KEY_REMEMBER_TOKEN";
        Constants.KEY_USER_ID = 0;
    }

    /** The splash screen's device registration: a guest's remember token. */
    private static String registerDevice(Engine engine, String imei) throws Exception {
        // Registration runs with an empty token and no user.
        keepSession("", null);
        return engine.postToken(ApiManager.getToken(imei, "GCM")).execute().body().getImei().getRememberToken();
    }

    private static StoriesOPO follows(Engine engine, String imei) throws Exception {
        return engine.getStoryFollow(ApiManager.getFollow(imei, "")).execute().body();
    }

    @Test
    public void storedUserAndTokenGoWithEachRequest() throws Exception {
        Engine engine = ApplicationTVV.getInstance().getEngine();
        String deviceA = registerDevice(engine, "device-a");
        // Two registrations give two tokens, one per device, for the check below.
        String deviceB = registerDevice(engine, "device-b");

        keepSession(deviceA, null);
        // Follows story "1" as device A; the server must then list it first for that device.
        assertEquals(1, engine.apiSendStoryFollow("device-a", new ArrayList<>(Collections.singletonList("1"))).execute().body().getStatus());
        assertEquals(1, follows(engine, "device-a").getListStories().get(0).getId());

        // The server answers as the device the token names, whatever the request body says.
        keepSession(deviceB, null);
        assertTrue(follows(engine, "device-a").getListStories().isEmpty());

        // A signed-in account: the stored user's id goes along and must be the token's account.
        UserTTV web = ApplicationTVV.getInstance().getmEngineTTV()
                .apiCheckLoginWebTTV("lamnguyet", "matkhau123", "android_client", "1.0", "android", "1.0").execute().body();
        // Exchanges the web login result for the app's user, whose remember token the session then
        // uses.
        User account = engine.apiLoginTTV(web.getUser()).execute().body().getUser();
        keepSession(account.getRememberToken(), account);
        assertEquals(1, follows(engine, "device-a").getStatus());
        // Same token but a different user id, which the server must refuse with 401.
        account.setId(account.getId() + 1);
        keepSession(account.getRememberToken(), account);
        assertEquals(401, follows(engine, "device-a").getStatus());
    }

    @Test
    public void userIsHandedBackUntilSignOutRemovesIt() {
        SharePreferencesLoader prefs = SharePreferencesLoader.getInstance();
        prefs.saveValueToSharedPreferences("KEY_USER", signedInUser());

        // new User() only supplies the class to read into.
        User user = (User) prefs.getValueFromPreferences("KEY_USER", "", new User());
        assertEquals(Integer.valueOf(42), user.getId());
        assertEquals("Nguyễn Lan", user.getFullName());

        prefs.remove("KEY_USER");
        assertNull(prefs.getValueFromPreferences("KEY_USER", "", new User()));
        // After removal, both the "" and the null default read as no user.
        assertNull(prefs.getValueFromPreferences("KEY_USER", null, new User()));
    }
}
