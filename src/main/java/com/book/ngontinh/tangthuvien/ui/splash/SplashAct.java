/*
 * Shows a fullscreen splash screen and then opens the main screen once the device has registered
 * with the server. Three triggers race to start that step: the FCM token callback, onResume when a
 * token was saved earlier, and a SPLASH_TIME delay when none was. The shared isGotoMainAct flag
 * lets only the first of them call checkImei. checkImei makes sure a device id is stored, then
 * requestTokenFromServer posts the token and saves or clears the account from the reply. Every
 * reply path ends in openMain, and a logout status first triggers one resend.
 */
package com.book.ngontinh.tangthuvien.ui.splash;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.TokenOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.utils.DeviceUtil;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.math.BigInteger;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Response;

public class SplashAct extends AppCompatActivity {

    private final String TAG = SplashAct.class.getSimpleName();

    /**
     * Delay in milliseconds before onResume starts the flow anyway when no FCM token has been
     * saved yet.
     */
    public static final int SPLASH_TIME = 3000;
    /**
     * Preference key under which the device id is kept, so the same id is reused on later
     * launches.
     */
    public static final String KEY_IMEI = "KEY_IMEI";
    /**
     * Set before checkImei runs so that only the first caller proceeds.
     */
    boolean isGotoMainAct = false;


    private Story story;

    /**
     * Preference key string that is declared but never read by this class.
     */
    public static final String DEVICE_FERENCES = "DEVICE_FERENCES";
    private String android_id;
    /**
     * Limits the resend after a logout status to a single retry, so a server that keeps answering
     * logout cannot loop forever.
     */
    private boolean sendDeviceAgain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The token request is asynchronous; its callback is one of the triggers that may start
        // checkImei.
        showToken();

        // Runs before onResume, so a story from a notification is stored in shared application
        // data before the main screen can open.
        checkStoryFromNotification();

    }

    private void showToken(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch still moves on to checkImei, so the splash never
                        // waits on FCM. Constants.TOKEN_GCM then keeps whatever value it had.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            if (!isGotoMainAct) {
                                isGotoMainAct = true;
                                checkImei();
                            }
                            return;
                        }

                        // Get new FCM registration token
                        String token = "fcm_ngontinh::" + task.getResult();
                        Log.d("Token FCM", token);

                        // Saving the prefixed token lets onResume on a later launch start the flow
                        // at once, without waiting SPLASH_TIME.
                        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_GCM_TOKEN", token);
                        Constants.TOKEN_GCM = token;

                        if (!isGotoMainAct) {
                            isGotoMainAct = true;
                            checkImei();
                        }
                    }
                });
    }

    private void checkStoryFromNotification() {
        // A story already held in application data wins over the intent extra, which is only read
        // when none is held.
        story = (Story) ApplicationTVV.getInstance().getData("STORY");
        if (story == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            story = (Story) bundle.getSerializable("NOTIFICATION_STORY");
            if (story != null) {
                ApplicationTVV.getInstance().setData("STORY", story);
                // Marks that the app was opened from a notification.
                Constants.CLICK_NOTIFICATION = 1;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A token saved by an earlier launch starts the flow immediately. Otherwise the token
        // callback or the delayed runnable, whichever comes first, starts it.
        String token = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_GCM_TOKEN", null);
        Log.d("spl", "Token onResum: " + token);

        if (token != null) {
            Constants.TOKEN_GCM = token;
            if (!isGotoMainAct) {
                isGotoMainAct = true;
                checkImei();
            }
        } else {
            // The token is null on this branch, so this clears any earlier value.
            Constants.TOKEN_GCM = token;

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isGotoMainAct) {
                        isGotoMainAct = true;
                        checkImei();
                    }
                }
            }, SPLASH_TIME);
        }
    }

    private void checkImei() {
        isGotoMainAct = true;
        // Reads the stored id first, so the id from the first launch is kept across launches.
        android_id = SharePreferencesLoader.getInstance().getValueFromPreferences(KEY_IMEI, null);
        if (android_id == null) {
            android_id = getUDID();
        }
        if(android_id == null){
            android_id = "00000000000011234422";
        }
        // Written back even when it was read from preferences, so the stored value always matches
        // android_id.
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences(KEY_IMEI, android_id);

        // Skips the server call if the activity is already closing.
        if(!isFinishing()){
            goToMainAct();
        }
    }

    /**
     * Hex string of byteLength random bytes, read as an unsigned number. Leading zero digits are
     * dropped, so 15 bytes give at most 30 characters; for example, a first byte of 0x0a makes 29.
     */
    public String generateRandomHexToken(int byteLength) {
        SecureRandom secureRandom = new SecureRandom();
        byte[] token = new byte[byteLength];
        secureRandom.nextBytes(token);
        return new BigInteger(1, token).toString(16); //hex encoding
    }

    private String getUDID() {
        // Prefers the platform ANDROID_ID and falls back to a 15-byte random hex string, so the
        // result is never null.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        //Trường hợp lấy được deviceId
        if (android_id != null) {
            return android_id;
        }

        SecureRandom secureRandom = new SecureRandom();
        byte[] token = new byte[15];
        secureRandom.nextBytes(token);
        return new BigInteger(1, token).toString(16);
    }

    private void goToMainAct() {
        requestTokenFromServer();
    }

    private void openMain() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void requestTokenFromServer() {
        // Generates and stores a random 15-byte hex id if none is set yet.
        if (android_id == null) {
            android_id = generateRandomHexToken(15);
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences(KEY_IMEI, android_id);
        }

        // The token sent to the server is built from DeviceUtil's id and the current FCM token,
        // which may be null when the fetch failed or none was saved.
        String token = ApiManager.getToken(DeviceUtil.getImei(getApplicationContext()), Constants.TOKEN_GCM);
        Log.d(TAG, "Get Token: " + token);

        ApplicationTVV.getInstance().getEngine().postToken(token).enqueue(new MyRetrofitCallback<TokenOPO>() {
            @Override
            public void onMySuccess(String tag, Call<TokenOPO> call, Response<TokenOPO> response) {
                // A reply without a body still opens the main screen.
                if (response.body() == null) {
                    openMain();
                    return;
                }
                // On success the badge is stored, and the remember token is stored when the
                // application object is ApplicationTVV. The full account is saved only when the
                // trimmed full name has more than one character; " A " trims to "A", length 1, so
                // it is not saved.
                if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                    User user = response.body().getImei();
                    if (user != null) {
                        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_BAGDE", user.getBagde());
                        Log.d(TAG, "TOKEN FROM SERVER received");
                        try {
                            Application application = getApplication();
                            if (application != null) {
                                if (application instanceof ApplicationTVV) {
                                    Log.e(TAG, "TOKEN SET APPLICATION");
                                    Constants.KEY_REMEMBER_TOKEN = user.getRememberToken();
                                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN", user.getRememberToken());
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        if (user.getFullName() != null
                                && user.getFullName().trim().length() > 1) {//tai khan
                            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_USER", user);
                            Constants.KEY_USER_ID = user.getId();
                            Constants.KEY_REMEMBER_TOKEN = user.getRememberToken();
                            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN", user.getRememberToken());
                        }
                    } else {
                        Log.d(TAG, "Imei from server is null");
                    }
                }
                // A logout status clears the saved account, the remember token and the Facebook
                // session. It then resends the device token once; if the second reply is also a
                // logout, the main screen opens.
                if (response.body().getStatus() == Constant.RESPONSE_LOGOUT ) {
                    SharePreferencesLoader.getInstance().remove("KEY_USER");
                    SharePreferencesLoader.getInstance().remove("KEY_TOKEN");
                    Constants.KEY_USER_ID = 0;
                    Constants.KEY_REMEMBER_TOKEN = "";
                    LoginManager.getInstance().logOut();

                    if (!sendDeviceAgain) {
                        sendDeviceAgain = true;
                        requestTokenFromServer();
                        return;
                    }
                }
                openMain();
            }

            @Override
            public void onMyFailure(Call<TokenOPO> call, Throwable t) {
                Log.d(TAG, "Get Token fail");
                openMain();
            }
        });
    }

}
