/*
 * Hosts the category or rank browser: a header, a TabLayout and a ViewPager whose pages come from
 * AdvanceAdapter. The type arrives through the arguments set by newInstance and picks both the
 * header title and the adapter's tab set. The header's right button toggles between grid and list
 * mode. The choice is saved under the KEY_MODE_VIEW preference, which initView reads back. It is
 * also broadcast locally with ACTION_MODE_VIEW so StoriesFragment pages listening for that action
 * can swap their layout.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.categories;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.google.android.material.tabs.TabLayout;

public class AdvanceFragment extends BaseFragment<BasePresenter> implements HeaderViewStyle2.ICallBack {
    /**
     * These are public because StoriesFragment uses them as its intent filter action and extra
     * key.
     */
    public static final String KEY_MODE_VIEW_BROADCAST = "KEY_MODE_VIEW_BROADCAST";
    public static final String ACTION_MODE_VIEW = "ACTION_MODE_VIEW";
    private static final String KEY_ADVANCE_TYPE = "KEY_ADVANCE_TYPE";
    @BindView(R.id.header_view) HeaderViewStyle2 headerView;
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;
    private boolean isGrid = true;
    private AdvanceAdapter mAdapter;
    private int mAdvanceType = AdvanceAdapter.TYPE_CATEGORY;

    public static AdvanceFragment newInstance(int advanceType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ADVANCE_TYPE, advanceType);
        AdvanceFragment fragment = new AdvanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();
        Bundle arguments = getArguments();
        // Without the argument the type stays TYPE_CATEGORY.
        if (arguments != null && arguments.containsKey(KEY_ADVANCE_TYPE)) {
            mAdvanceType = arguments.getInt(KEY_ADVANCE_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stories_by_categories;
    }

    @Override
    protected void initView(View view) {
        // Any type other than the two constants leaves the header title unset.
        switch (mAdvanceType){
            case AdvanceAdapter.TYPE_CATEGORY: headerView.setTitle("Thể loại"); break;
            case AdvanceAdapter.TYPE_RANK: headerView.setTitle("Bảng xếp hạng");break;
        }
        headerView.setCallBack(this);
        // Defaults to true, so grid mode is used until the button is first pressed.
        isGrid = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_MODE_VIEW", true);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);
        // Using the child fragment manager makes the StoriesFragment pages belong to this
        // fragment, so they go with it.
        mAdapter = new AdvanceAdapter(getChildFragmentManager(),mAdvanceType);
        viewPager.setAdapter(mAdapter);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initPresenter() {

    }

    @Override public void onClickLeft() {
        // Back is forwarded only while attached to a MainActivity; otherwise the tap does nothing.
        if(isActivityAvailable() && getBaseActivity() instanceof MainActivity){
            ((MainActivity) getBaseActivity()).onBackPressed();
        }
    }

    @Override public void onClickRight() {
        // Each tap flips the mode, saves it, updates the icon and broadcasts it. Receivers read
        // the extra with a default of true, so the extra must be present for list mode to take
        // effect.
        isGrid = !isGrid;
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_MODE_VIEW", isGrid);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);
        Intent intent = new Intent(ACTION_MODE_VIEW);
        intent.putExtra(KEY_MODE_VIEW_BROADCAST, isGrid);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * The second pair of header buttons has no action here.
     */
    @Override public void onClickLeft2() {}

    @Override public void onClickRight2() {}
}
