package com.book.ngontinh.tangthuvien;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.stubserver.StubServer;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The Application of the tests (robolectric.properties names it): starts the stubs/ content
 * server, points ApiManager's SERVER fields at it, creates the manifest's content providers the
 * way Android does before Application.onCreate, then runs ApplicationTVV.onCreate.
 */
public class TestApplicationTVV extends ApplicationTVV {
    /**
     * Static, so the next Application instance in the same JVM can stop the previous server.
     */
    private static StubServer sServer;

    @Override
    public void onCreate() {
        // One server per test: each test starts from the seed data.
        if (sServer != null) {
            sServer.stop();
        }
        // Retrofit (and OkHttp) take the Android platform only on this VM name: replies then reach
        // their callbacks on the main thread, as on a device, not on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
        sServer = StubServer.start();
        String base = sServer.getBaseUrl();
        // Every server base points at the stub, so each request is answered by it.
        ApiManager.SERVER = base;
        ApiManager.SERVER_MOBILE = base;
        // Image folders sit under the same stub base, so their URLs resolve against it too.
        ApiManager.SERVER_IMAGE = base + "/ttv/ttv/public/images/story/";
        ApiManager.SERVER_IMAGE_USER = base + "/ttv/ttv/public/images_user/";
        ApiManager.SERVER_TTV = base;
        // A new process starts with the session fields unloaded, so the interceptor reads them
        // from the (fresh) preferences.
        Constants.KEY_REMEMBER_TOKEN = "KEY_REMEMBER_TOKEN";
        Constants.KEY_USER_ID = 0;
        // ButterKnife turns clicks off after one until the next main looper turn; a test that ends
        // first would leave them off for the tests after it, as no process restart resets it here.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null target.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Providers come before super.onCreate, in the same order as on a device.
        createProviders();
        super.onCreate();
    }

    /** The content server this test's app talks to. */
    public static StubServer getServer() {
        return sServer;
    }

    /**
     * Android creates the manifest's providers (FirebaseInitProvider, FacebookInitProvider)
     * before Application.onCreate, highest initOrder first; Robolectric does not. Providers whose
     * class is not on the classpath are skipped.
     */
    private void createProviders() {
        ProviderInfo[] providers;
        try {
            providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Null when the manifest declares no providers.
        if (providers == null) {
            return;
        }
        // Highest initOrder first. Subtracting is enough for the small initOrder values.
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo info : providers) {
            Class<? extends ContentProvider> type;
            try {
                type = Class.forName(info.name).asSubclass(ContentProvider.class);
            } catch (ClassNotFoundException e) {
                // A provider whose class is absent is skipped rather than failing the start.
                continue;
            }
            // create(info) hands the provider its manifest entry, including the authority.
            Robolectric.buildContentProvider(type).create(info);
        }
    }
}
