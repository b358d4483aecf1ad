/*
 * Hosts one tab's stack of child fragments in R.id.container, inflated from
 * R.layout.fragment_container. The first time the activity-created hook runs, it shows
 * getFirstFragmentForTab without animation and without a back-stack entry. popFragment later steps
 * back through the child back stack.
 */
package com.book.ngontinh.tangthuvien.base;

import android.view.View;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.utils.Logger;

public abstract class BaseFragmentTabContainer extends BaseFragment {

    /**
     * Instance field that keeps the root screen from being pushed again when the hook runs a
     * second time for the same container.
     */
    private boolean isViewInitialize;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreateBaseFragment() {

    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {

    }

    @Override
    protected void onActivityCreatedBaseFragment() {
        if (!isViewInitialize) {
            isViewInitialize = true;
            Logger.d("Container Fragment > GO");
            // getFirstFragmentForTab is called twice, once here for the tag and once below for the
            // instance shown; the tag depends only on the class name.
            FragmentController.Option option = new FragmentController.Option.Builder()
                    .setTag(getFirstFragmentForTab().getClass().getSimpleName())
                    .useAnimation(false)
                    .addBackStack(false)
                    .getOption();
            switchScreenOnContainer(getFirstFragmentForTab(), option);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    protected abstract BaseFragment getFirstFragmentForTab();

    public boolean popFragment() {
        Logger.d("Pop fragment: " + getChildFragmentManager().getBackStackEntryCount());
        // Returns false when only the root screen is left, since it was added without a back-stack
        // entry, so the caller must handle the back press itself.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }
}
