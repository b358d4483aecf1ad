package com.book.ngontinh.tangthuvien.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.book.ngontinh.tangthuvien.R;

/**
 * Puts fragments into one container of a fragment manager, the way an Option describes:
 * added on top or replacing, with or without the slide animation and the back stack.
 */
public class FragmentController {

    private final FragmentManager mFragmentManager;
    private final int mContainerId;

    public FragmentController(FragmentManager fragmentManager, int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    /**
     * Creates a new instance of the class with its no-argument constructor and shows it.
     */
    public void switchFragment(Class<? extends Fragment> fragmentClass, Option option) {
        // Throws if the class has no public no-argument constructor; to pass arguments, build the
        // fragment and call switchFragmentWithInstance.
        Fragment fragment = mFragmentManager.getFragmentFactory()
                .instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
        switchFragmentWithInstance(fragment, option);
    }

    /**
     * Shows the fragment in the container under the option's tag. A pushed screen slides in
     * from the right, a presented one from the bottom; popping plays the reverse.
     */
    public void switchFragmentWithInstance(Fragment fragment, Option option) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Set before add or replace, since custom animations apply only to operations added after
        // them.
        if (option.mUseAnimation) {
            if (option.mPresent) {
                // The covered screen holds still under the new one, and holds again when it comes
                // back on pop.
                transaction.setCustomAnimations(R.anim.slide_bottom_entry, R.anim.hold,
                        R.anim.hold, R.anim.slide_bottom_exit);
            } else {
                transaction.setCustomAnimations(R.anim.slide_right_entry, R.anim.hold,
                        R.anim.hold, R.anim.slide_right_exit);
            }
        }
        if (option.mTransactionReplace) {
            // Replace removes every fragment in the container; add leaves them underneath, still
            // attached.
            transaction.replace(mContainerId, fragment, option.mTag);
        } else {
            transaction.add(mContainerId, fragment, option.mTag);
        }
        if (option.mAddBackStack) {
            // The back stack entry is named by the tag, which is null unless setTag was called.
            transaction.addToBackStack(option.mTag);
        }
        // Commits even after the activity saved its state; such a change can be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * How a fragment is shown; by default it is added on top, animated and kept on the back
     * stack.
     */
    public static class Option {
        private String mTag;
        private boolean mUseAnimation = true;
        private boolean mAddBackStack = true;
        private boolean mTransactionReplace = false;
        private boolean mPresent = false;

        /**
         * Chained setters for an Option; getOption hands it out.
         */
        public static class Builder {
            private final Option mOption = new Option();

            public Builder setTag(String tag) {
                mOption.mTag = tag;
                return this;
            }

            public Builder useAnimation(boolean useAnimation) {
                mOption.mUseAnimation = useAnimation;
                return this;
            }

            public Builder addBackStack(boolean addBackStack) {
                mOption.mAddBackStack = addBackStack;
                return this;
            }

            public Builder isTransactionReplace(boolean transactionReplace) {
                mOption.mTransactionReplace = transactionReplace;
                return this;
            }

            /** Presented screens slide up from the bottom instead of in from the right. */
            public Builder isPresent(boolean present) {
                mOption.mPresent = present;
                return this;
            }

            /**
             * Returns the builder's own Option, so setters called afterwards still change it.
             */
            public Option getOption() {
                return mOption;
            }
        }
    }
}
