/*
 * Shows the account's purchase history as a vertical list. initView sets up the RecyclerView with
 * a HistoryAdapter and gives it whatever historyList holds at that point. initPresenter then calls
 * getData, which asks the engine for the history without blocking. When a non-null body arrives,
 * the callback stores the wrapper's list in historyList and passes it to the same adapter, so the
 * list refreshes in place.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.HistoryAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.models.api.HistoryShop;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HistoryFrag extends BaseFragment {

    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;

    private HistoryAdapter mAdapter;
    private List<HistoryShop> historyList;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_history;
    }

    @Override
    protected void initView(View view) {
        // The adapter is given the RecyclerView itself as well as being set on it below. Its data
        // can be replaced later through setDatas.
        mAdapter = new HistoryAdapter(rvHistory);
        LinearLayoutManager mLayout = new LinearLayoutManager(getActivity());
        mLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistory.setLayoutManager(mLayout);
        // historyList is only assigned in the network callback, so this passes the list as it is
        // when the view is built.
        mAdapter.setDatas(historyList);
        rvHistory.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        getData();

    }

    private void getData() {
        User mUser = new User();
        // Reads the stored user under "KEY_USER", with a fresh User as the default. If the read
        // throws, it is only logged and the fresh User stays.
        try {
            mUser = (User) SharePreferencesLoader.getInstance()
                    .getValueFromPreferences("KEY_USER", null, mUser);
        } catch (Exception e) {
            Log.d("CommentFrag", "GET USER ERROR");
        }
        // The request is asynchronous, so the results reach the adapter through the callback
        // below.
        ApplicationTVV.getInstance().getEngine().apiGetHistoryBuyItem()
                .enqueue(new MyRetrofitCallback<Wrapper<HistoryShop>>() {
                    @Override
                    public void onMySuccess(String s, Call<Wrapper<HistoryShop>> call, Response<Wrapper<HistoryShop>> response) {
                        Wrapper<HistoryShop> wrapper = response.body();
                        // A null body ends the callback, so the adapter keeps its earlier data.
                        // The failure callback below does the same.
                        if (null == wrapper) {
                            return;
                        } else {
                            // The field is updated before the adapter so that both refer to the
                            // same latest list.
                            HistoryFrag.this.historyList = wrapper.getHistories();
                            mAdapter.setDatas(HistoryFrag.this.historyList);
                        }
                    }

                    @Override
                    public void onMyFailure(Call<Wrapper<HistoryShop>> call, Throwable t) {

                    }
                });
    }
}
