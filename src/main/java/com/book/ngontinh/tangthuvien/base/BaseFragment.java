/*
 * Base fragment. onCreate runs onCreateBaseFragment, then builds a child FragmentController if
 * getContainerId returns a non-zero id. onCreateView inflates and binds the layout, calls
 * initPresenter and initView, and caches the view for reuse; reloadView runs on every view
 * creation. Subclasses hook in through protected no-op methods, because the lifecycle overrides
 * are final. BaseView calls go to the optional empty layout and a Snackbar, and nested navigation
 * uses the enclosing tab container and this fragment's own child container.
 */
package com.book.ngontinh.tangthuvien.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.book.ngontinh.tangthuvien.widgets.EmptyLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import javax.inject.Inject;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, EmptyLayout.OnRetryListener {

    /**
     * Kept across view destruction, so a fragment coming back from the back stack reuses the same
     * view and bindings instead of inflating again.
     */
    protected View contentView;
    /**
     * When true, every onCreateView inflates and binds a fresh view.
     */
    protected boolean isReloadContent = false;
    protected Unbinder unbinder;

    @Inject
    protected T mPresenter;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btBack)
    ImageView btBack;

    protected AlertDialog.Builder alert;


    /**
     * Stays null unless getContainerId returned a non-zero id when onCreate ran.
     */
    private FragmentController mFragmentController = null;

    @Optional
    @OnClick(R.id.btBack)
    public void onBack() {
        // Relies on the fragment being attached when the button is clicked, since getActivity is
        // null otherwise.
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateBaseFragment runs first, so getContainerId may depend on state set there.
        onCreateBaseFragment();
        initFragmentController();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a cached view and no reload requested, only reloadView runs. A layout id of -1
        // skips inflation, so a fragment that returns -1 and has no earlier view returns null and
        // has no UI.
        if (contentView == null || isReloadContent) {
            if (getLayoutId() != -1) {
                contentView = inflater.inflate(getLayoutId(), container, false);
                // Binding comes before initPresenter and initView so both can use the bound
                // fields.
                unbinder = ButterKnife.bind(this, contentView);
                initPresenter();
                initView(contentView);
            }
        }

        reloadView(contentView);

        return contentView;
    }

    // thiet lap lai tieu de
    protected void setTitle(String title) {
        tvTitle.setText(title);
    }

    protected void hidenBack() {
        btBack.setVisibility(View.INVISIBLE);
    }

    protected void showBack() {
        btBack.setVisibility(View.VISIBLE);
    }

    protected void onCreateBaseFragment() {

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreatedBaseFragment();
    }

    protected void onActivityCreatedBaseFragment() {

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes any touch that reaches the root view unhandled by its children,
        // so the touch does not fall through to views drawn beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        onViewCreatedBaseFragment(view);
    }

    protected void onViewCreatedBaseFragment(View view) {

    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected void reloadView(View view) {

    }

    protected abstract void initPresenter();

    protected abstract void initView(View view);

    protected abstract int getLayoutId();


    public void onAnimationEnd() {
        Logger.d("onAnimationEnd");
    }

    public void onResumeFragment() {
        Logger.d("");
    }

    public void onBackPressed() {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // When the framework gives no animation but a resource id was passed, the animation is
        // loaded here so the end listener below can still be attached.
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        if (anim != null) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Forwards to the overridable onAnimationEnd, so subclasses can wait for the
                    // transition to finish; the callback never fires when there is no animation.
                    BaseFragment.this.onAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return anim;
    }

    /**
     * Default options for pushing a screen: animated, recorded on the back stack, not a replace
     * transaction, and keyed by the given tag.
     */
    protected FragmentController.Option getOption(String tag) {
        return new FragmentController.Option.Builder()
                .setTag(tag)
                .useAnimation(true)
                .addBackStack(true)
                .isTransactionReplace(false)
                .getOption();
    }

    /**
     * Returns the hosting activity's controller, not this fragment's child one, and is null until
     * the activity sets it.
     */
    protected FragmentController controller() {
        return getBaseActivity().getFragmentController();
    }

    public void showAlert(CharSequence message) {
        View view = getView();
        if (view != null) {
            Snackbar snackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            View sbView = snackBar.getView();
            // Recolors the Snackbar's own text view to white.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackBar.setText(message);
            snackBar.show();
        }
    }

    public void showDialog(String message) {
        // alert is not created here, so a subclass must assign it before calling this.
        alert.setTitle(getString(R.string.app_info));
        alert.setMessage(message).setCancelable(true).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    @Override
    public void showLoading() {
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
        // Hides the soft keyboard before showing the Snackbar.
        Utils.hideSoftKeyboard(getBaseActivity());
        showAlert(message);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onBackPress() {
        return false;
    }

    public boolean isActivityAvailable() {
        // Reports false when the fragment is detached or the activity is finishing, which callers
        // use to skip navigation.
        return getBaseActivity() != null && !getBaseActivity().isFinishing();
    }

    /**
     * Climbs the parent chain and returns the nearest BaseFragmentTabContainer. It returns null at
     * the top of the chain or at the first parent that is neither a container nor a BaseFragment.
     */
    public BaseFragmentTabContainer getFragmentTabContainer() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof BaseFragmentTabContainer) {
                return (BaseFragmentTabContainer) parentFragment;
            } else if (parentFragment instanceof BaseFragment) {
                return ((BaseFragment) parentFragment).getFragmentTabContainer();
            }
        }
        return null;
    }

    protected final void initFragmentController() {
        int containerId = getContainerId();
        if (containerId != 0) {
            mFragmentController = new FragmentController(getChildFragmentManager(), containerId);
        }
    }

    public FragmentController getFragmentController() {
        return mFragmentController;
    }

    public final void switchScreenOnContainer(BaseFragment fragment,
                                              FragmentController.Option option)
            throws NullPointerException {
        // If the activity is unavailable, the switch is dropped with only a log entry; if it is
        // available but no child controller exists, requireNonNull throws.
        if (isActivityAvailable()) {
            FragmentController fragmentController = getFragmentController();
            Objects.requireNonNull(fragmentController, "Fragment controller null");
            fragmentController.switchFragmentWithInstance(fragment, option);
        } else {
            Logger.e("Activity unavailable");
        }
    }

    public void switchScreenOnContainer(BaseFragment fragment) throws NullPointerException {
        Objects.requireNonNull(fragment, "Instance fragment is null");
        // This option only sets the tag to the fragment's simple class name; all other settings
        // are the Option builder's defaults.
        switchScreenOnContainer(fragment, new FragmentController.Option.Builder()
                .setTag(fragment.getClass().getSimpleName())
                .getOption());
    }

    /**
     * Zero means no child container, so no controller is built; override it to host child
     * fragments.
     */
    protected int getContainerId() {
        return 0;
    }
}
