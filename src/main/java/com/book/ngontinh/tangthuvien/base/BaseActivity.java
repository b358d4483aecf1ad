/*
 * Base activity that every screen extends. onCreate inflates the layout from getLayoutId and binds
 * the optional empty layout, title and back button. It then calls initPresenter,
 * initFragmentController and onCreateBaseActivity, in that order. BaseView calls go to the empty
 * layout for loading and network-error states, and to a Toast for messages. Back presses reach the
 * current BaseFragment before default handling, and the static isVisible flag follows the most
 * recent onResume or onPause.
 */
package com.book.ngontinh.tangthuvien.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.ui.splash.SplashAct;
import com.book.ngontinh.tangthuvien.utils.CommonUtil;
import com.book.ngontinh.tangthuvien.utils.FragmentUtil;
import com.book.ngontinh.tangthuvien.widgets.EmptyLayout;
import com.jaeger.library.StatusBarUtil;

import javax.inject.Inject;

public abstract class BaseActivity <T extends BasePresenter> extends AppCompatActivity implements BaseView, EmptyLayout.OnRetryListener {

    /**
     * Static, so it is shared by all subclass instances: with two activities alive, whichever one
     * last ran onResume or onPause decides the value.
     */
    public static int isVisible; /*1: Visable, 2: Invisable */
    @Inject
    protected T mPresenter;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btBack)
    ImageView btBack;

    /**
     * Stays null until a subclass sets it, typically from initFragmentController;
     * BaseFragment.controller reads it through getFragmentController.
     */
    private FragmentController fragmentController;

    @Optional
    @OnClick(R.id.btBack)
    public void onBack() {
        onBackPressed();
    }


    public static int getIsVisible() {
        return isVisible;
    }

    public static void setIsVisible(int isVisible) {
        BaseActivity.isVisible = isVisible;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because requestWindowFeature is only
        // accepted before any content is added to the window.
        hidenStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // A non-null bundle means the system is recreating this activity. Instead of restoring it,
        // the app relaunches SplashAct and this instance finishes before binding, so the presenter
        // and the subclass hooks never run here.
        if (savedInstanceState != null) { // check restart
            Intent intent = new Intent(this, SplashAct.class);
            intent.setAction(Intent.ACTION_MAIN);
            startActivity(intent);
            finish();
            return;
        }

        // Must follow setContentView so the views exist; a field whose id is missing from the
        // layout stays null.
        ButterKnife.bind(this);
        initPresenter();
        initFragmentController();
        onCreateBaseActivity();
        // Paints the status bar white with zero alpha once the subclass has built its UI.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
    }

    /** Hide status bar (no title, fullscreen) below API 23 */
    protected void hidenStatusBar() {
        // On API 23 and above the window keeps its title and status bar, and only the white color
        // set in onCreate applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // thiet lap lai tieu de
    protected void setTitle(String title) {
        // Requires a layout with R.id.tvTitle; otherwise tvTitle is null here.
        tvTitle.setText(title);
    }

    protected void hidenBack() {
        btBack.setVisibility(View.INVISIBLE);
    }

    protected void showBack() {
        btBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The fragment's hook cannot cancel the press: the activity's default back handling always
        // runs afterwards.
        Fragment fragment = FragmentUtil.getCurrentFragment(this);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * Hide keyboard when tapping outside edit text
     * */
    public final void hideKeyboardWhenTapOut() {
        hideKeyboardWhenTapOut(getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first from the given root. Every view that is not an EditText gets
     * a touch listener that hides the keyboard, replacing any touch listener it already had;
     * ViewGroups recurse into each child.
     */
    public final void hideKeyboardWhenTapOut(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if( !(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtil.hideKeyboard(BaseActivity.this);
                    // Returning false leaves the touch unconsumed, so the view still gets its
                    // normal click and scroll handling.
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hideKeyboardWhenTapOut(innerView);
            }
        }
    }

    @Override
    public void onRetry() {

    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void onCreateBaseActivity();

    protected abstract void initFragmentController();

    @Override
    public void showLoading() {
        // The empty layout is optional, so on screens without it the loading and error calls do
        // nothing.
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    @Override
    public void showNetError() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_NET);
            // Registers this activity so the layout's retry action calls onRetry, which is empty
            // unless a subclass overrides it.
            mEmptyLayout.setRetryListener(this);
        }
    }

    @Override
    public void cancelLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public FragmentController getFragmentController() {
        return fragmentController;
    }

    public void setFragmentController(FragmentController fragmentController) {
        this.fragmentController = fragmentController;
    }

    @Override
    public void finish() {
        super.finish();
        // The hold and slide-right exit animations apply to every finish, including the one in the
        // restart path of onCreate.
        overridePendingTransition(R.anim.hold, R.anim.slide_right_exit);
    }
}
