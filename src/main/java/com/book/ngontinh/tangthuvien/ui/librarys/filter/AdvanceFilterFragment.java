/*
 * Shows five filter groups filled from string-array resources and turns the user's choices into
 * numeric values for a story search. Status, rank, time and chapter are set up as single choice,
 * while category uses FilterGroupView's default mode. When Done is pressed, filterChoiceDone maps
 * selected positions to category ids and zero-based option indexes and opens StoriesFilterFragment
 * in the surrounding tab container; Back hands off to MainActivity's back handling. No presenter
 * is created.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.filter;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.constants.CateUtils;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.widgets.FilterGroupView;

import java.util.ArrayList;
import java.util.Arrays;

public class AdvanceFilterFragment extends BaseFragment<BasePresenter>{

    @BindView(R.id.filter_status)
    FilterGroupView filterStatus;

    @BindView(R.id.filter_category)
    FilterGroupView filterCategory;

    @BindView(R.id.filter_rank)
    FilterGroupView filterRank;

    @BindView(R.id.filter_time)
    FilterGroupView filterTime;

    @BindView(R.id.filter_chap)
    FilterGroupView filterChap;

    /**
     * The arguments Bundle is empty; all choices are read from the views when Done is pressed.
     */
    public static AdvanceFilterFragment newInstance() {
        Bundle args = new Bundle();
        AdvanceFilterFragment fragment = new AdvanceFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_advance_filter;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(View view) {
        String[] stringArray = getResources().getStringArray(R.array.filter_status);
        filterStatus.setSource(Arrays.asList(stringArray), FilterGroupView.TYPE_SINGLE_CHOICE);

        String[] category = getResources().getStringArray(R.array.filter_category);
        // No choice type is passed, so category uses FilterGroupView's default; filterChoiceDone
        // handles any number of selected categories.
        filterCategory.setSource(Arrays.asList(category));

        String[] rank = getResources().getStringArray(R.array.filter_rank);
        filterRank.setSource(Arrays.asList(rank), FilterGroupView.TYPE_SINGLE_CHOICE);

        String[] time = getResources().getStringArray(R.array.filter_time);
        filterTime.setSource(Arrays.asList(time), FilterGroupView.TYPE_SINGLE_CHOICE);

        String[] chap = getResources().getStringArray(R.array.filter_chap);
        filterChap.setSource(Arrays.asList(chap), FilterGroupView.TYPE_SINGLE_CHOICE);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        if (isActivityAvailable()) {
            // Nothing happens when the host is any other activity.
            if (getBaseActivity() instanceof MainActivity)
            ((MainActivity) getBaseActivity()).onBackPressed();
        }
    }

    @OnClick(R.id.btn_done)
    public void filterChoiceDone() {
        if (isActivityAvailable()) {
            // The list from getSelected is rewritten in place, turning positions into ids before
            // it is passed on.
            ArrayList<Integer> categories = filterCategory.getSelected();
            for (int i = 0; i < categories.size(); i++) {
                // Each selected 1-based index is replaced in place by its category's id from
                // CateUtils; for example index 2 becomes 50.
                Integer value = Integer.valueOf(CateUtils.getCateByPosition(categories.get(i) - 1).getMode().toString());
                categories.set(i, value);
            }
            // Defaults used when a group has no selection; time defaults to 3, the same value as
            // picking its fourth option.
            int rank = 0;
            int time = 3;
            int status = 0;
            int chap = 0;
            if (CollectionUtils.isNotEmpty(filterRank.getSelected())) {
                // Selections are 1-based positions made 0-based, so picking the second rank option
                // sends 1.
                rank = filterRank.getSelected().get(0) - 1;
            }
            if (CollectionUtils.isNotEmpty(filterTime.getSelected())) {
                time = filterTime.getSelected().get(0) - 1;
            }
            if (CollectionUtils.isNotEmpty(filterStatus.getSelected())) {
                status = filterStatus.getSelected().get(0) - 1;
            }
            if (CollectionUtils.isNotEmpty(filterChap.getSelected())) {
                chap = filterChap.getSelected().get(0) - 1;
            }
            // With no tab container the choices are dropped and the screen stays as it is.
            BaseFragmentTabContainer fragmentTabContainer = getFragmentTabContainer();
            if (fragmentTabContainer != null) {
                // The fixed 5 is passed as the type filter of StoriesFilterFragment.newInstance.
                fragmentTabContainer.switchScreenOnContainer(StoriesFilterFragment.newInstance(categories, rank, status, time, 5, chap));
            }
        }
    }
}
