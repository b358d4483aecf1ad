/*
 * Hosts the shop screen: a two-column grid of items under a header whose left button goes back. On
 * view setup it builds the adapter over its own item list, registers itself for taps, and asks the
 * presenter to load items. The presenter later calls setItems, which refills that same list and
 * notifies the adapter. Tapping an item reads the saved user; with no user it opens login, and
 * otherwise it asks for confirmation before asking the presenter to buy. Purchase results come
 * back as alerts, and the failure alert can open a web page for the saved user.
 */
package com.book.ngontinh.tangthuvien.ui.general.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.ItemShop;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment<ShopContract.Presenter> implements ShopContract.View, HeaderViewStyle2.ICallBack, ShopAdapter.ICallBack {

    @BindView(R.id.header_view)
    HeaderViewStyle2 mHeaderView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ShopAdapter mAdapter;
    /**
     * Shared with the adapter by reference; setItems changes it in place rather than replacing it,
     * so the adapter sees the new items.
     */
    private List<ItemShop> mItemList = new ArrayList<>();

    public ShopFragment() {
    }

    public static ShopFragment newInstance() {
        Bundle args = new Bundle();
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(View rootView) {
        mAdapter = new ShopAdapter(mItemList, getContext());
        mAdapter.setCallBack(this);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);

        mHeaderView.setCallBack(this);

        // Requested only after the adapter exists, since setItems notifies it.
        mPresenter.getItems();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopPresenter(this);

    }

    @Override
    public void setItems(List<ItemShop> list) {
        // Results can arrive after the screen is gone; they are dropped then, as in the alert
        // methods below.
        if (!isActivityAvailable()) return;

        Logger.d(CollectionUtils.isNotEmpty(list) ? list.size() + "" : "NULL");
        // A null or empty result clears the grid rather than keeping the old items.
        mItemList.clear();
        if(CollectionUtils.isNotEmpty(list)) {
            mItemList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAlertSuccess(String message) {
        if (!isActivityAvailable()) return;

        // Not cancelable, so the user must press OK, which only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("Tàng thư viện")
                .setMessage(message + " Nếu không thấy vật phẩm bạn mua hoạt động. Hãy khởi động lại app.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showAlertFail(String message) {
        if (!isActivityAvailable()) return;

        // OK opens the web page and CANCEL just dismisses; since the dialog is not cancelable,
        // back and outside taps do nothing.
        new AlertDialog.Builder(getContext())
                .setTitle("Tàng thư viện")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openWeb();
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        })
                .show();
    }

    /**
     * Any exception while reading the saved user or opening the page, including one from a missing
     * user, is logged and leaves the screen as it is.
     */
    private void openWeb() {
        User user = null;
        try {
            user = (User) SharePreferencesLoader.getInstance()
                    .getValueFromPreferences("KEY_USER", null, new User());
            // The page gets the saved user's id as a query parameter, and its URL bar,
            // pull-to-refresh and menu icon are hidden.
            new FinestWebView.Builder(getActivity()).theme(R.style.FinestWebViewTheme)
                    .showUrl(false)
                    .showSwipeRefreshLayout(false)
                    .showIconMenu(false)
                    .show("https://m.shop.example/nap-xu-mobile?user_id=" + user.getId());
        } catch (Exception e) {
            Log.d("CommentFrag", "GET USER ERROR");
        }
    }

    @Override
    public void onClickLeft() {
        if (isActivityAvailable()) {
            // Back from the header goes through the host activity's back handling.
            getBaseActivity().onBackPressed();
        }
    }

    /**
     * The other header buttons have no action on this screen.
     */
    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickLeft2() {

    }

    @Override
    public void onClickRight2() {

    }

    @Override
    public void onItemClick(ItemShop itemShop) {
        Logger.d(itemShop.getName() + "");

        User user = null;
        try {
            // If reading fails, the user stays null and the tap leads to login.
            user = (User) SharePreferencesLoader.getInstance()
                    .getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception e) {
            Log.d("CommentFrag", "GET USER ERROR");
        }
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginAct.class));
        } else {
            Logger.d("Buy item : " + itemShop.getName());
            // Copied into a final local so the dialog listener can use it.
            final User finalUser = user;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Tàng Thư Viện");
            builder.setMessage("Bạn chắc chắn muốn mua vật phẩm này")
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Sends the item id and the saved remember token; the result arrives
                            // later through the alert methods.
                            mPresenter.buyItem(itemShop.getId(), finalUser.getRememberToken());
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
