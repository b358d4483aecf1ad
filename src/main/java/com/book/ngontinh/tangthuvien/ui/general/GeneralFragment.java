/*
 * Menu screen for the general tab: a list of four rankings plus game and shop buttons. initView
 * hands a static list to GeneralAdapter, with this fragment as the callback. A tapped row's type
 * goes to a new TopFrag, and the shop button opens ShopFragment, both inside the same tab
 * container. Navigation happens only when the activity is available, is a MainActivity and has a
 * container.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.general.shop.ShopFragment;
import com.book.ngontinh.tangthuvien.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GeneralFragment extends BaseFragment implements
        GeneralContract.View,
        GeneralAdapter.ICallBack {

    /**
     * Built once when the class loads and shared by every instance. Each entry's number is the
     * type TopFrag uses for its title and request, so the third row, type 0, opens "Top đại gia".
     * Rows are ordered by type 1, 2, 0, 3, so a row's position and its type differ.
     */
    private static List<ItemGeneral> mItemList = new ArrayList<>();

    static {
        mItemList.add(new ItemGeneral(1, "Bảng xếp hạng converter"));
        mItemList.add(new ItemGeneral(2, "Bảng xếp hạng người dùng"));
        mItemList.add(new ItemGeneral(0, "Bảng xếp hạng đại gia"));
        mItemList.add(new ItemGeneral(3, "Bảng xếp hạng tiêu phí"));
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GeneralContract.Presenter mPresenter;
    private GeneralAdapter mAdapter;

    public static GeneralFragment newInstance() {
        Bundle bundle = new Bundle();
        GeneralFragment generalFragment = new GeneralFragment();
        generalFragment.setArguments(bundle);
        return generalFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new GeneralAdapter(mItemList);
        mAdapter.setCallBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        // The presenter only receives this view; nothing here calls it.
        mPresenter = new GeneralPresenter(this);
    }

    @OnClick(R.id.btn_game)
    public void onClickGame() {
        Logger.d("OnClick Game");

        // A fresh builder replaces the inherited alert field before showDialog shows the
        // still-in-development message.
        alert = new AlertDialog.Builder(getActivity());

        showDialog("Chức năng này đang được phát triển");
    }

    @OnClick(R.id.btn_shop)
    public void onClickShop() {
        Logger.d("OnClick Shop");
        // Ends early when no usable activity is attached.
        if (!isActivityAvailable()) {
            return;
        }
        if (getBaseActivity() instanceof MainActivity) {
            BaseFragmentTabContainer baseFragmentTabContainer = getFragmentTabContainer();
            if (baseFragmentTabContainer != null) {
                baseFragmentTabContainer.switchScreenOnContainer(ShopFragment.newInstance());
            }
        }
    }

    @Override
    public void onItemClick(ItemGeneral itemGeneral) {
        Logger.d(itemGeneral.getName());
        if (!isActivityAvailable()) {
            return;
        }
        if (getBaseActivity() instanceof MainActivity) {
            BaseFragmentTabContainer baseFragmentTabContainer = getFragmentTabContainer();
            if (baseFragmentTabContainer != null) {
                // The row's type decides which ranking TopFrag loads.
                baseFragmentTabContainer.switchScreenOnContainer(TopFrag.newInstance(itemGeneral.getType()));
            }
        }
    }
}
