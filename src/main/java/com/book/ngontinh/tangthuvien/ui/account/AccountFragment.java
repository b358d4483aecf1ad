/*
 * Shows the account tab's menu as a list addressed by section and position, and routes each tap to
 * a target: login, profile, settings, story lists, wallet, purchase history, payment, policy,
 * store rating, contact, email or logout. The signed-in user is read from stored preferences when
 * the view is created and again at each start, then handed to the adapter at each resume. Because
 * of this, a login or logout done on another screen shows when the tab returns. Entries that need
 * an account open the login screen when no user is stored. Inner screens are switched into this
 * tab's container only when the host is MainActivity.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.BuildConfig;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.AccountAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.account.setting.SettingAct;
import com.book.ngontinh.tangthuvien.ui.librarys.all.SeeAllFragment;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.facebook.login.LoginManager;
import com.jaeger.library.StatusBarUtil;
import com.thefinestartist.finestwebview.FinestWebView;

public class AccountFragment extends BaseFragment implements AccountContract.View, AccountAdapter.IClickItem {

    private AccountContract.Presenter mPresenter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private AccountAdapter adapter;
    /**
     * Null means signed out. Each entry that needs an account checks this field and opens the
     * login screen instead when it is null.
     */
    private User mUser;


    public static AccountFragment newInstance() {

        // The bundle is empty because the fragment takes no parameters.
        Bundle args = new Bundle();

        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initView(View v) {
        // The adapter is built with this first read; onStart reads the user again later.
        mUser = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        hidenBack();
        setTitle(getString(R.string.account_string));
        adapter = new AccountAdapter(getActivity(), mUser);
        // Taps come back through onclickItem as a section and position pair.
        adapter.registerClickItem(this);
        recycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {

    }

    @Override
    protected void onActivityCreatedBaseFragment() {

    }

    @Override
    protected void onCreateBaseFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so the user read here is the one onResume passes to the
        // adapter.
        mUser = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list for the current user, signed in or not, each time the fragment resumes.
        adapter.reloadData(mUser);
    }

    private void setStatusBarColor(String color) {
        if (getActivity() == null) return;
        StatusBarUtil.setColor(getActivity(), Color.parseColor(color), 0);
    }

    /**
     * Opens the top-up page directly when in-app payment is hidden, otherwise lets the user pick a payment method.
     */
    private void openPayment() {
        // Version data comes from the application object under KEY_VERSION; the only caller,
        // onclickItem, has already checked it is not null.
        final VersionModel versionModel = (VersionModel) ApplicationTVV.getInstance().getData(Constants.KEY_VERSION);
        // When getHidenInApp is 1, the choice dialog is skipped and the top-up page opens at once,
        // with the user's id as the user_id query value (id 42 gives user_id=42).
        if (versionModel.getHidenInApp() == 1) {
            new FinestWebView.Builder(getActivity())
                    .theme(R.style.FinestWebViewTheme)
                    .showUrl(false)
                    .showSwipeRefreshLayout(false)
                    .showIconMenu(false)
                    .show("https://m.reader.example/nap-xu-mobile?user_id=" + mUser.getId());
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Chọn hình thức thanh toán");
        // Index 0 is the bank, card and visa option and index 1 closes the dialog.
        builder.setItems(new CharSequence[]{"Ngân hàng, thẻ cào, visa", "Đóng"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // When getIap is 1, this option only shows a notice that it is
                            // awaiting approval. Otherwise it opens the same top-up page as the
                            // direct path above.
                            if (versionModel.getIap() == 1) {
                                showAlert("Hình thức này hiện đang chờ cấp phép");
                            } else {
                                new FinestWebView.Builder(getActivity())
                                        .theme(R.style.FinestWebViewTheme)
                                        .showUrl(false)
                                        .showSwipeRefreshLayout(false)
                                        .showIconMenu(false)
                                        .show("https://m.reader.example/nap-xu-mobile?user_id=" + mUser.getId());
                            }
                        } else if (which == 1 || which == 2) {
                            dialog.dismiss();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Dispatches on the adapter's section and position. Pairs not handled, such as position 0 in
     * sections 1 to 4, do nothing; for example, section 2 position 1 is the gold top-up entry.
     */
    @Override
    public void onclickItem(int section, int position) {
        if (section == 0) {
            if (position == 0) {
                Log.d("AccountFragment", "Tai khoan");
                // A signed-in user goes to the profile screen and a signed-out user goes to login.
                if (mUser != null)
                    ProfileAct.launch(getActivity());
                else {
                    LoginAct.launch(getActivity());

                }
            }
        } else if (section == 1) {
            if (position == 1) {
                Log.d("AccountFragment", "Cai dat");
                SettingAct.launch(getActivity());
            } else if (position == 2) {
                Log.d("AccountFragment", "Đổi danh hiệu");
                if (mUser != null) {
                    Intent intent = new Intent(getActivity(), TitleAct.class);
                    startActivity(intent);
                } else
                    LoginAct.launch(getActivity());
            } else if (position == 3) {
                if (mUser != null) {
                    Log.d("AccountFragment", "Truyen da dang");
                    // The list is pushed into this tab's container only when an activity is
                    // available and it is MainActivity; otherwise the tap does nothing.
                    if (isActivityAvailable() && getBaseActivity() instanceof MainActivity) {
                        BaseFragmentTabContainer fragmentTabContainer = getFragmentTabContainer();
                        if (fragmentTabContainer != null) {
                            // The second argument picks the list kind and the third is the user id
                            // as text (id 42 gives "42"). The switch option is built by getOption
                            // from "SeeAllFragment".
                            fragmentTabContainer.switchScreenOnContainer(SeeAllFragment.newInstance
                                    ("Truyện đã đăng", "STORY_BY_CONVERTER",
                                            "" + mUser.getId()), getOption("SeeAllFragment"));
                        }
                    }
                } else
                    LoginAct.launch(getActivity());
            } else if (position == 4) {
                if (mUser != null) {
                    Log.d("AccountFragment", "Truyen da binh luan");
                    if (isActivityAvailable() && getBaseActivity() instanceof MainActivity) {
                        BaseFragmentTabContainer fragmentTabContainer = getFragmentTabContainer();
                        if (fragmentTabContainer != null) {
                            // Unlike the posted-stories entry, this passes no option, so the
                            // default tag applies, and it uses "none" where that entry passes a
                            // user id.
                            fragmentTabContainer.switchScreenOnContainer(SeeAllFragment
                                    .newInstance("TRUYỆN ĐÃ BÌNH LUẬN", "Comment", "none"));
                        }
                    }
                } else
                    LoginAct.launch(getActivity());
            }
        } else if (section == 2) {
            if (position == 1) {
                Log.d("AccountFragment", "Nap vang");
                if (mUser != null) {
                    // Checks run in order. Missing version data shows a no-internet or maintenance
                    // toast. A getIsnap value other than 1 shows the text from getMessage_nap.
                    // Only when both pass does openPayment run.
                    VersionModel data = (VersionModel) ApplicationTVV.getInstance().getData(Constants.KEY_VERSION);
                    if (data == null) {
                        Toast.makeText(getActivity(), "Không có internet hoặc hệ thống đang bảo trì",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (data.getIsnap() != 1) {
                        Toast.makeText(getActivity(), data.getMessage_nap(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    openPayment();
                } else
                    LoginAct.launch(getActivity());
            } else if (position == 2) {
                if (mUser != null) {
                    Log.d("AccountFragment", "Vang cua ban");
                    if (isActivityAvailable() && getBaseActivity() instanceof MainActivity) {
                        BaseFragmentTabContainer fragmentTabContainer = getFragmentTabContainer();
                        if (fragmentTabContainer != null) {
                            // A new WalletFrag instance is created and switched in on each tap, as
                            // HistoryFrag is for the next entry.
                            fragmentTabContainer.switchScreenOnContainer(new WalletFrag());
                        }
                    }
                } else
                    LoginAct.launch(getActivity());
            } else if (position == 3) {
                if (mUser != null) {
                    if (isActivityAvailable() && getBaseActivity() instanceof MainActivity) {
                        BaseFragmentTabContainer fragmentTabContainer = getFragmentTabContainer();
                        if (fragmentTabContainer != null) {
                            fragmentTabContainer.switchScreenOnContainer(new HistoryFrag());
                        }
                    }
                    Log.d("AccountFragment", "Lich su mua hang");
                } else
                    LoginAct.launch(getActivity());
            }
        } else if (section == 3) {
            if (position == 1) {
                Log.d("AccountFragment", "Chinh sach");
                // Opens the privacy policy page with whichever app handles web links.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.reader.example/policy/privacy_mobile.html"));
                startActivity(i);

            } else if (position == 2) {
                Log.d("AccountFragment", "Rate");
                String appPackageName = getActivity().getPackageName();
                try {
                    // The market scheme targets the Google Play store app. If no activity handles
                    // it, the caught ActivityNotFoundException falls back to the same listing over
                    // https.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            } else if (position == 3) {
                Intent intent = new Intent(getActivity(), ContactAct.class);
                startActivity(intent);
            } else if (position == 4) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                // message/rfc822 limits the chooser to email apps. The subject is the Vietnamese
                // prefix followed by the Android release string, a space and this build's version
                // code.
                intent.setType("message/rfc822");

                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@support.example"});

                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Gửi từ Android " + Build.VERSION.RELEASE
                        + " " + BuildConfig.VERSION_CODE);

                // Wrapped so that a device with no email app shows a toast instead of failing to
                // start the chooser.
                try {
                    startActivity(Intent.createChooser(intent, "Gửi mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (section == 4) {
            if (position == 1) {
                Log.d("AccountFragment", "Dang xuat");
                // Logout happens only after the user confirms; NO just closes the dialog and
                // leaves the stored user in place.
                new AlertDialog.Builder(getContext())
                        .setTitle("Tàng Thư Viện")
                        .setMessage("Bạn chắc chắn muốn đăng xuất?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Logs out of Facebook and clears the stored user and token and
                                // the ones the requests send, so the next read of KEY_USER yields
                                // null. The list is then redrawn in its signed-out state.
                                LoginManager.getInstance().logOut();
                                SharePreferencesLoader.getInstance().remove("KEY_USER");
                                SharePreferencesLoader.getInstance().remove("KEY_TOKEN");
                                Constants.KEY_USER_ID = 0;
                                Constants.KEY_REMEMBER_TOKEN = "";
                                dialog.dismiss();
                                mUser = null;
                                adapter.reloadData(mUser);
                            }

                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }
}
