/*
 * Login screen with two routes into the app's account service. In the password route, onLogin
 * checks both fields and verifies them against the TTV web engine. onLoginApp then sends the
 * returned user, with the GCM token and a device id, to the main engine. In the Facebook route,
 * the visible fb button clicks the LoginButton, and the result arrives through callbackManager,
 * which onActivityResult feeds. A Graph "me" request then reads the id and name, and register
 * sends them on. On success both routes store the user, remember token and badge in preferences
 * and static Constants. getStoryFollow then copies the followed stories into the local database
 * and closes the activity.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.AllModel;
import com.book.ngontinh.tangthuvien.models.api.StoriesOPO;
import com.book.ngontinh.tangthuvien.models.api.UserTTV;
import com.book.ngontinh.tangthuvien.models.api.UserWrap;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.DeviceUtil;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFrag extends BaseFragment implements View.OnClickListener {

    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private ImageView btClose;
    private Button btLogin;
    private Button fb;
    private EditText edUser, edPass;
    private DatabaseHandler mDatabaseHandler;


    @Override
    protected int getLayoutId() {
        // The callback manager must exist before setUpLoginFB registers the login button with it,
        // and before onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        return R.layout.frag_login;
    }

    @Override
    protected void initView(View view) {
        btClose = view.findViewById(R.id.btClose);
        btClose.setOnClickListener(this);

        btLogin = view.findViewById(R.id.btLogin);
        btLogin.setOnClickListener(this);

        edUser = view.findViewById(R.id.edUserName);
        edPass = view.findViewById(R.id.edPassword);
        // getStoryFollow uses this database handler to store the followed stories.
        mDatabaseHandler = new DatabaseHandler(getActivity());
        setUpLoginFB(view);
    }

    @Override
    protected void initPresenter() {
    }

    @OnClick(R.id.btSkip)
    public void onSkip(View view) {
        // onSkip is wired through LoginFrag_ViewBinding and closes the host activity without
        // logging in.
        getActivity().finish();
    }

    // Logs the signing key hash needed for the Facebook app setup
    private void getKeyHashFacebook() {
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo("com.book.ngontinh.tangthuvien", PackageManager.GET_SIGNATURES);

            // Logs one hash line per signing certificate. A missing package or digest algorithm is
            // caught and nothing is logged.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Log.d("", "");
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    private void setUpLoginFB(View view) {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token counts as a live session only if it exists and has not expired.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        // A live Facebook session is logged out first, so pressing the button starts a new login.
        if (isLoggedIn) LoginManager.getInstance().logOut();

        fb = view.findViewById(R.id.fb);
        fb.setOnClickListener(this);

        loginButton = view.findViewById(R.id.login_button);
        // Binding the button to this fragment sends the login activity's result to this fragment's
        // onActivityResult.
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Login", "onSuccess");

                // The loading dialog opened here is closed in register's response and failure
                // callbacks.
                LoadingDialogController.getInstance().show(getActivity());
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());
                        // id and name stay "" when the Graph object is null or a field is missing,
                        // and register is still called with those values.
                        String id = "";
                        String name = "";

                        if (null != object) {
                            try {
                                id = object.getString("id");
                                name = object.getString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        register(id, name);


                    }
                });
                Bundle parameters = new Bundle();
                // email is requested as well, but only id and name are read in onCompleted.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                // The request runs in the background; onCompleted fires when it finishes.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.d("Login", "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("Login", "onError");
            }
        });
    }

    /**
     * Registers or logs in a Facebook user. It sends the Facebook id, the name, a device id and
     * Constants.TOKEN_GCM to apiRegister.
     */
    private void register(String id, String name) {
        String imeiReg = "";
        // DeviceUtil gives "" when no device id is stored; a timestamp id is sent then.
        if (!TextUtils.isEmpty(DeviceUtil.getImei(FacebookSdk.getApplicationContext()))) {
            Log.d("LOGIN", "IMEI: " + DeviceUtil.getImei(FacebookSdk.getApplicationContext()));
            imeiReg = DeviceUtil.getImei(FacebookSdk.getApplicationContext());
        } else {
            // Timestamp.getTime returns the same millisecond count it was built from, so the id is
            // that count as decimal text.
            imeiReg = "" + new Timestamp(System.currentTimeMillis()).getTime();
        }

        ApplicationTVV.getInstance().getEngine().apiRegister(id, name, imeiReg, Constants.TOKEN_GCM).enqueue
                (new Callback<AllModel>() {
                    @Override
                    public void onResponse(Call<AllModel> call, Response<AllModel> response) {
                        // The dialog is closed before the body is checked, so both the error and
                        // success paths close it.
                        LoadingDialogController.getInstance().dismiss();
                        if (null == response.body()) {
                            showAlert("Có lỗi xảy ra ở quá trình đăng ký");
                            return;
                        }

                        AllModel mAll = response.body();
                        // On success the user is saved and its id and remember token are copied
                        // into static Constants. All of this happens before getStoryFollow, which
                        // ends by finishing the activity.
                        if (mAll.getStatus() == Constant.RESPONSE_SUCCESS) {
                            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_USER",
                                    mAll.getUser());

                            Constants.KEY_USER_ID = mAll.getUser().getId();
                            Constants.KEY_REMEMBER_TOKEN = mAll.getUser().getRememberToken();

                            //Save rememberToken and badge
                            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN",
                                    mAll.getUser().getRememberToken());
                            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_BAGDE",
                                    mAll.getUser().getBagde());
                            getStoryFollow();
                        } else {
                            // Any other status shows the server's message.
                            showAlert(mAll.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AllModel> call, Throwable t) {
                        Log.d("Login", "onFailure");
                        LoadingDialogController.getInstance().dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook callback registered in setUpLoginFB would never
        // get its onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btRegister)
    public void onRegister(View view) {
        // Opens the registration screen in place of this one through the fragment controller.
        controller().switchFragment(RegisterFrag.class, getOption("RegisterFrag"));
    }

    private void onLogin() {
        // The trimmed length check rejects both empty and whitespace-only input. The untrimmed
        // text is what gets sent: "  bob " passes and is sent as "  bob ".
        if (edUser.getText().toString().trim().length() < 1) {
            showAlert("Bạn chưa nhập tên tài khoản");
            return;
        } else if (edPass.getText().toString().trim().length() < 1) {
            showAlert("Bạn chưa nhập mật khẩu");
            return;
        }
        LoadingDialogController.getInstance().show(getActivity());

        Log.d("LOGIN", "edUser" + edUser.getText().toString()
                + "Constant.KEY_clientname: " + Constant.KEY_clientname + "Constant.KEY_clientversion: " + Constant.KEY_clientversion
                + "Constant.KEY_platformversion: " + Constant.KEY_platformversion);

        // First step of the password route. It uses getmEngineTTV, not getEngine, and sends the
        // credentials with the client and platform constants.
        ApplicationTVV.getInstance().getmEngineTTV().apiCheckLoginWebTTV(
                edUser.getText().toString(),
                edPass.getText().toString(),
                Constant.KEY_clientname,
                Constant.KEY_clientversion,
                Constant.KEY_platformname,
                Constant.KEY_platformversion)
                .enqueue(new MyRetrofitCallback<UserTTV>() {
                    @Override
                    public void onMySuccess(String s, Call<UserTTV> call, Response<UserTTV> response) {

                        Log.d("LOGIN", "onMySuccess apiCheckLoginWebTTV");
                        UserTTV mUser = response.body();
                        if (null != mUser) {
                            // Only a success status goes on to onLoginApp, with the nested user
                            // item. Otherwise the server's message is shown if present, or a fixed
                            // failure text.
                            if (mUser.getStatus() == Constant.RESPONSE_SUCCESS) {
                                onLoginApp(mUser.getUser());
                            } else if (mUser.getMessage() != null) {
                                // Appending "" turns the message into a plain String for
                                // showAlert.
                                showAlert(mUser.getMessage() + "");
                            } else {
                                showAlert("Đăng nhập thất bại");

                            }
                        } else {
                            showAlert("Đăng nhập thất bại");
                        }

                    }

                    @Override
                    public void onMyFailure(Call<UserTTV> call, Throwable t) {
                        Log.d("LOGIN", "onMyFailure apiCheckLoginWebTTV");
                        // The toast needs an attached activity, so it is skipped once the fragment
                        // has left it.
                        if (null != getActivity()) Toast.makeText(getActivity(), "Đăng nhập thất bại", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void onLoginApp(UserTTV.UserTTVItem mUserTTV) {
        // The screen may have been closed while the password was checked; the login goes on.
        if (null != getActivity()) LoadingDialogController.getInstance().show(getActivity());
        // The user item is changed in place, getting the GCM token and device id before it is sent
        // to apiLoginTTV.
        mUserTTV.setToken_adr(Constants.TOKEN_GCM);
        Log.d("LOGIN", "TOKEN-GCM: " + Constants.TOKEN_GCM);
        // DeviceUtil gives "" when no device id is stored; a timestamp id is sent then.
        if (!TextUtils.isEmpty(DeviceUtil.getImei(FacebookSdk.getApplicationContext()))) {
            Log.d("LOGIN", "IMEI: " + DeviceUtil.getImei(FacebookSdk.getApplicationContext()));
            mUserTTV.setImei(DeviceUtil.getImei(FacebookSdk.getApplicationContext()));
        } else {
            mUserTTV.setImei("" + new Timestamp(System.currentTimeMillis()).getTime());
        }

        ApplicationTVV.getInstance().getEngine().apiLoginTTV(mUserTTV).enqueue(new MyRetrofitCallback<UserWrap>() {
            @Override
            public void onMySuccess(String s, Call<UserWrap> call, Response<UserWrap> response) {

                Log.d("LOGIN", "onMySuccess apiLoginTTV");

                UserWrap mUserWrap = response.body();
                // The success path stores the same keys and Constants as register, then fetches
                // the followed stories.
                if (mUserWrap.getStatus() == Constant.RESPONSE_SUCCESS) {
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_USER",
                            mUserWrap.getUser());
                    Constants.KEY_USER_ID = mUserWrap.getUser().getId();
                    Constants.KEY_REMEMBER_TOKEN = mUserWrap.getUser().getRememberToken();

                    //Save rememberToken and badge
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN",
                            mUserWrap.getUser().getRememberToken());

                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_BAGDE",
                            mUserWrap.getUser().getBagde());

                    getStoryFollow();

                } else {
                    // A non-success status shows the server's message.
                    showAlert(mUserWrap.getMessage());
                }
            }

            @Override
            public void onMyFailure(Call<UserWrap> call, Throwable t) {
                Log.d("LOGIN", "onMyFailure apiLoginTTV");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the three views set up in initView; the skip and register buttons are handled
        // through the binding class instead.
        switch (view.getId()) {
            case R.id.btLogin:
                onLogin();
                break;

            case R.id.fb:
                // The visible fb button triggers the LoginButton, so the SDK login runs with the
                // callback registered in setUpLoginFB.
                loginButton.performClick();
                break;

            case R.id.btClose:
                getActivity().finish();
                break;
        }
    }

    /**
     * Fetches the stories the account follows. The device id is joined with a fixed suffix and
     * hashed by HashUtil.genHash. The hash and the device id then build the URL through
     * ApiManager.getFollow.
     */
    private void getStoryFollow() {
        String mImeiNumber = DeviceUtil.getImei(getActivity());
        String mSecretKey = mImeiNumber + "FOLLOW_HASH_SALT";
        String key = HashUtil.genHash(mSecretKey);
        String url = ApiManager.getFollow(mImeiNumber, key);
        ApplicationTVV.getInstance().getEngine().getStoryFollow(url).enqueue(new MyRetrofitCallback<StoriesOPO>() {
            @Override
            public void onMySuccess(String s, Call<StoriesOPO> call, Response<StoriesOPO> response) {
                if (null == response.body()) {
                    getActivity().finish();
                    return;
                } else {
                    StoriesOPO mBookStore = response.body();

                    // With no stories there is nothing to store, so the activity closes straight
                    // away.
                    if (!CollectionUtils.isNotEmpty(mBookStore.getListStories())) {
                        if (null != getActivity()) getActivity().finish();
                        return;
                    }

                    // Each story is marked as followed and bookmarked. Stories already in the
                    // database, matched by id, get their follow status updated; new ones are
                    // added.
                    for (Story story : mBookStore.getListStories()) {
                        story.setFollow(1);
                        story.setBookmark(1);
                        if (mDatabaseHandler.checkStory(story.getId())) {
                            story.setFollow(1);
                            story.setBookmark(1);
                            mDatabaseHandler.updateStatusFollow(story);
                        } else
                            mDatabaseHandler.addStory(story);
                    }

                    // The activity closes only after every story is stored, which ends the login
                    // screen.
                    if (null != getActivity()) getActivity().finish();

                }
            }

            @Override
            public void onMyFailure(Call<StoriesOPO> call, Throwable t) {
                // The screen may have been closed while the list was asked for.
                if (null != getActivity()) getActivity().finish();
            }
        });

    }
}
