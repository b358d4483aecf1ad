package com.book.ngontinh.tangthuvien.ui.storydetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Steps the story screens' tests share: a session as the splash or login screen leaves it, the
 * story a list hands to StoryDetailAct, and waiting for the stub server's answers.
 */
public final class StoryScreens {

    private StoryScreens() {
    }

    /** Runs the main looper until done holds (the server answers on its own threads). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds: about 2 s of sleep for the server's threads and 10 s of looper time.
        // Then it fails with "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A guest device session, kept the way SplashAct keeps the get_token answer. */
    public static String guestSession() throws Exception {
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constants.KEY_IMEI, "imei-test");
        User device = ApplicationTVV.getInstance().getEngine()
                .postToken(ApiManager.getToken("imei-test", Constants.TOKEN_GCM)).execute().body().getImei();
        // Sets both the static token and the stored one, since screens read either.
        Constants.KEY_REMEMBER_TOKEN = device.getRememberToken();
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN", device.getRememberToken());
        return device.getRememberToken();
    }

    /** A signed-in account, kept the way LoginFrag keeps the register answer. */
    public static User signIn() throws Exception {
        User user = ApplicationTVV.getInstance().getEngine()
                .apiRegister("777", "Lan Anh", "imei-test", Constants.TOKEN_GCM).execute().body().getUser();
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_USER", user);
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN", user.getRememberToken());
        // The static id and token are set too, since screens read them as well as the stored user.
        Constants.KEY_USER_ID = user.getId();
        Constants.KEY_REMEMBER_TOKEN = user.getRememberToken();
        return user;
    }

    /** Opens StoryDetailAct on a story of the server, handed over as the story lists do. */
    public static StoryDetailAct open(int storyId) throws Exception {
        // Fetched from the server so the story carries the fields the lists hand over.
        Story story = ApplicationTVV.getInstance().getEngine().apiAuthor("" + storyId).execute().body().getStory();
        ApplicationTVV.getInstance().setData("STORY", story);
        StoryDetailAct act = Robolectric.buildActivity(StoryDetailAct.class).setup().get();
        // Runs work posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }
}
