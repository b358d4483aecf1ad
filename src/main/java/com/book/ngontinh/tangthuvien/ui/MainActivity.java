/*
 * Runs the app's main screen: a tab host with five tabs, each backed by a container fragment
 * class, plus a fragment controller on the main container for swapping in whole screens. On
 * creation it copies cached files, adds the tabs in a fixed order, then reads the stored user and
 * opens the login screen when none can be read. A back press first unwinds the activity-level back
 * stack. Failing that, it asks the current tab's container to pop, and only when neither can go
 * back does it ask the user to confirm leaving.
 */
package com.book.ngontinh.tangthuvien.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.account.AccountContainerFragment;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.bookcase.BookCaseContainerFragment;
import com.book.ngontinh.tangthuvien.ui.general.GeneralContainerFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.LibraryContainerFragment;
import com.book.ngontinh.tangthuvien.ui.wall.WallContainerFragment;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.FragmentTabHost;
import com.book.ngontinh.tangthuvien.widgets.TabView;

import java.util.Objects;

public class MainActivity extends BaseActivity {
    /**
     * Each tag names its tab spec, and onBackPressed uses the current tab's tag to look up that
     * tab's container fragment.
     */
    public static final String TAB_ACCOUNT = "TAB_ACCOUNT";
    public static final String TAB_WALL = "TAB_WALL";
    public static final String TAB_GENERAL = "TAB_GENERAL";
    public static final String TAB_LIBRARY = "TAB_LIBRARY";
    public static final String TAB_BOOK_CASE = "TAB_BOOK_CASE";

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateBaseActivity() {
        FileIOUtils.copyFileCacheToFolderFiles();
        // Called before any tab is added; it gives the host the support fragment manager and the
        // tabcontent view that the tab fragments are placed in.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        TabWidget tw = mTabHost.getTabWidget();
        // A null drawable removes the divider drawn between tab indicators.
        tw.setDividerDrawable(null);

        // Tabs appear in the order added (book case, library, general, wall, account), each with
        // its own indicator view and a container fragment class with no arguments.
        TabHost.TabSpec spec;
        spec = mTabHost.newTabSpec(TAB_BOOK_CASE);
        setIndicator(this, spec, "Tủ sách", R.drawable.selector_book_case);
        mTabHost.addTab(spec, BookCaseContainerFragment.class, null);

        spec = mTabHost.newTabSpec(TAB_LIBRARY);
        setIndicator(this, spec, "Thư viện", R.drawable.selector_library);
        mTabHost.addTab(spec, LibraryContainerFragment.class, null);

        spec = mTabHost.newTabSpec(TAB_GENERAL);
        setIndicator(this, spec, "Thương phố", R.drawable.selector_general);
        mTabHost.addTab(spec, GeneralContainerFragment.class, null);

        spec = mTabHost.newTabSpec(TAB_WALL);
        setIndicator(this, spec, "Tường", R.drawable.selector_wall);
        mTabHost.addTab(spec, WallContainerFragment.class, null);

        spec = mTabHost.newTabSpec(TAB_ACCOUNT);
        setIndicator(this, spec, "Tài khoản", R.drawable.selector_account);
        mTabHost.addTab(spec, AccountContainerFragment.class, null);

        User user;
        // A read that throws is treated like a missing user: both leave user null, so the login
        // screen is started on top of this activity, which is not finished.
        try {
            user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception ex) {
            user = null;
        }
        if (user == null) {
            Intent intent = new Intent(this, LoginAct.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initFragmentController() {
        // Screens switched through switchScreenOnContainer are placed in the main_container view
        // by the support fragment manager.
        FragmentController fragmentController = new FragmentController(getSupportFragmentManager(), R.id.main_container);
        setFragmentController(fragmentController);
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Configure UI of TabWidget using TabView.
     *
     * @param context view context
     * @param spec    TabSpec will take a custom layout.
     * @param title   title of tab.
     * @param resId   id resource of icon.
     * @return new TabSpec.
     */
    private TabHost.TabSpec setIndicator(Context context, TabHost.TabSpec spec, String title, int resId) {
        // Inflated without a parent, so the indicator view is attached only when the tab host adds
        // the spec.
        View tabView = LayoutInflater.from(context).inflate(R.layout.view_tab_indicator, null);
        TabView tabImageView = tabView.findViewById(R.id.tab_view);
        tabImageView.setTitle(title);
        tabImageView.setSrc(resId);
        // TabSpec.setIndicator returns the same spec, so the caller's spec already holds the view
        // and onCreateBaseActivity can ignore this return value.
        return spec.setIndicator(tabView);
    }


    @Override
    public void onBackPressed() {
        // Entries on the activity-level back stack are popped first by the default handling; the
        // current tab gets its turn only when that stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            String tabId = mTabHost.getCurrentTabTag();
            // The container is found under the current tab's tag. A false result from popFragment
            // brings up the exit prompt instead of closing the activity at once.
            BaseFragmentTabContainer fragmentTabContainer = (BaseFragmentTabContainer) getSupportFragmentManager().findFragmentByTag(tabId);
            boolean isPopFragment = fragmentTabContainer.popFragment();
            if (!isPopFragment) {
                showAlert();
            }
        }
    }

    public final void switchScreenOnContainer(BaseFragment fragment, FragmentController.Option option)
            throws NullPointerException {
        // Throws NullPointerException with the message "Fragment controller null" when
        // getFragmentController returns null.
        FragmentController controller = getFragmentController();
        Objects.requireNonNull(controller, "Fragment controller null");
        controller.switchFragmentWithInstance(fragment, option);
    }

    /**
     * @param fragment the instance fragment
     * @throws NullPointerException if the fragment controller or instance fragment is null
     */
    public void switchScreenOnContainer(BaseFragment fragment) throws NullPointerException {
        // The null check must come before getClass. The tag defaults to the simple class name: a
        // WalletFrag instance, for example, is switched in under the tag "WalletFrag".
        Objects.requireNonNull(fragment, "Instance fragment is null");
        switchScreenOnContainer(fragment,
                new FragmentController.Option.Builder()
                        .setTag(fragment.getClass().getSimpleName())
                        .getOption());
    }

    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled by back or an outside touch. Yes finishes this activity;
        // No only closes the dialog.
        builder.setMessage("Bạn muốn thoát ứng dụng?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
