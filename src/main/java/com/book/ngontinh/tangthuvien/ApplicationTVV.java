/*
 * Sets up app-wide services at startup and makes them reachable through a static instance.
 * onCreate stores the instance and prepares the shared preferences loader. It then builds two
 * Retrofit services on the same base URL: one whose HTTP client adds token, user id and app name
 * headers to every request, reading them lazily from Constants or preferences, and one on a plain
 * client without those headers. On devices older than Lollipop the header client is also limited
 * to TLS 1.2. The remaining members hold in-memory slots for handing objects between screens.
 */
package com.book.ngontinh.tangthuvien;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.Engine;
import com.book.ngontinh.tangthuvien.networks.Tls12SocketFactory;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApplicationTVV extends Application {
    /**
     * Set in onCreate; getInstance, showToast and checkNetwork get null if they run before the
     * application has been created.
     */
    private static ApplicationTVV sInstance;
    private Engine mEngine;
    private Engine mEngineTTV;
    private Object mObjectTemp;
    private List<?> mListObjectTemp;
    private String mRememberToken;
    /**
     * Values are held weakly, so a key stays in the map but getData returns null once its object
     * has been garbage collected.
     */
    Map<String, WeakReference<Object>> data = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so secondary dex files are loaded before any class in them is
        // used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Init singleton
        sInstance = this;
        //Init SharePreferencesLoader
        SharePreferencesLoader.getInstance().setupContext(getApplicationContext()).build();

        // The preferences loader has to be ready before any request goes out, because the
        // interceptor below reads the token and the stored user from it.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The token is reloaded while it still holds its placeholder name or is empty; if
                // preferences hold nothing, the default "" keeps this reload running on every
                // request.
                if (Constants.KEY_REMEMBER_TOKEN.equalsIgnoreCase("KEY_REMEMBER_TOKEN") || Constants.KEY_REMEMBER_TOKEN.equals("")) {
                    Constants.KEY_REMEMBER_TOKEN = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_TOKEN", "");
                }
                // A user id of 0 means not yet loaded; with no stored user or no id it stays 0, so
                // the lookup repeats on the next request and the header is sent as "0".
                if (Constants.KEY_USER_ID == 0) {
                    User storedUser = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
                    if (storedUser != null && storedUser.getId() != null) {
                        Constants.KEY_USER_ID = storedUser.getId();
                    }
                }
                // header() replaces any existing value with the same name, and the method and body
                // are copied so a POST keeps its payload; for example, user id 42 becomes the
                // header userid: 42.
                Request.Builder requestBuilder = original.newBuilder()
                        .header("token", Constants.KEY_REMEMBER_TOKEN)
                        .header("userid", "" + Constants.KEY_USER_ID)
                        .header("appname", "ngontinh")
                        .method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // Below Lollipop the client gets a TLS 1.2 socket factory and a connection spec that
        // allows only TLS 1.2 with the MODERN_TLS cipher suites.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            X509TrustManager systemDefaultTrustManager = null;
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp pairs the socket factory with one X509TrustManager, so any other set of
                // trust managers is rejected here.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                systemDefaultTrustManager = (X509TrustManager) trustManagers[0];
            } catch (KeyStoreException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            try {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, new TrustManager[]{systemDefaultTrustManager}, null);
                // The context's socket factory is wrapped in Tls12SocketFactory and given to
                // OkHttp together with the same trust manager.
                client.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), systemDefaultTrustManager);
                client.connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build()));
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }

        // Both Retrofit instances use Gson for bodies; only this one carries the header
        // interceptor and the TLS setup.
        OkHttpClient newClient = client.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiManager.SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(newClient)
                .build();
        mEngine = retrofit.create(Engine.class);
        Retrofit retrofitTTV = new Retrofit.Builder()
                .baseUrl(ApiManager.SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        // Built on a new default OkHttpClient, so calls made through getmEngineTTV send no token,
        // userid or appname headers.
        mEngineTTV = retrofitTTV.create(Engine.class);
    }

    public Engine getmEngineTTV() {
        return mEngineTTV;
    }
    //<editor-fold desc="Init">

    public static ApplicationTVV getInstance() {
        return sInstance;
    }
    //</editor-fold>

    /**
     * Get Engine Retrofit
     **/
    public Engine getEngine() {
        return mEngine;
    }

    //<editor-fold desc="Temp">
    public void setObjectTemp(Object mObjectTemp) {
        this.mObjectTemp = mObjectTemp;
    }

    public Object getObjectTemp() {
        return mObjectTemp;
    }

    /**
     * Storing the same key again replaces the earlier reference; the logged size counts keys,
     * including those whose objects were already collected.
     */
    public void setData(String key, Object object) {
        this.data.put(key, new WeakReference<Object>(object));
        Logger.d("SIZE: " + data.size());
    }

    public Object getData(String key) {
        // Returns null both for an unknown key and for an object that has been collected.
        if (data != null) {
            WeakReference<Object> reference = data.get(key);
            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }

    public void setListObjectTemp(List<?> mListObjectTemp) {
        this.mListObjectTemp = mListObjectTemp;
    }

    /**
     * Read once: the list is returned and the slot cleared, so a second call returns null until
     * setListObjectTemp is called again.
     */
    public List<?> getListObjectTemp() {
        List<?> listTemp = mListObjectTemp;
        mListObjectTemp = null;
        return listTemp;
    }

    public void setRememberToken(String rememberToken) {
        this.mRememberToken = rememberToken;
    }

    public String getRememberToken() {
        return mRememberToken;
    }
    //</editor-fold>

    public static void showToast(String mess) {
        // Uses the application instance as context, so onCreate must have run first.
        Toast.makeText(getInstance(), mess, Toast.LENGTH_SHORT).show();
    }

    public static int checkNetwork() {
        return Utils.checkNetwork(getInstance());
    }

}
