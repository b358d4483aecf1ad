/*
 * Shows one ranking of users, chosen by an integer type from 0 to 3. The type is stored in the
 * arguments bundle and read back on creation. initView picks the title from it and sets up the
 * list, and the first request runs 300 ms after initPresenter. Pull-to-refresh and onRetry run the
 * same getData, and each response replaces the whole list.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.TopAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopFrag extends BaseFragment {
    /**
     * Bundle key under which the ranking type is stored.
     */
    private static final String KEY_TYPE = "KEY_TYPE";

    @BindView(R.id.rvTop)
    XRecyclerView rvTop;

    private TopAdapter mAdapter;

    private int type;
    private List<User> listData = new ArrayList<>();

    public static TopFrag newInstance(int type) {
        TopFrag topFrag = new TopFrag();
        topFrag.setData(type);
        return topFrag;
    }

    /**
     * The field serves immediate use. Writing the type into the arguments is what lets
     * onCreateBaseFragment restore it.
     */
    private void setData(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        setArguments(args);
    }

    /**
     * A screen the system recreates after a rotation or a restore gets its type back from the
     * arguments.
     */
    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();
        // Instances made through newInstance always carry these arguments.
        type = getArguments().getInt(KEY_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top;
    }

    @Override
    protected void initView(View v) {
        // A type outside 0–3 sets no title here.
        if (type == 0) {
            setTitle("Top đại gia");
        } else if (type == 1) {
            setTitle("Top converter tháng");
        } else if (type == 2) {
            setTitle("Top người dùng");
        } else if (type == 3) {
            setTitle("Top tiêu phí vàng tháng");
        }

        mAdapter = new TopAdapter(rvTop);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        rvTop.setLayoutManager(llm);
        rvTop.setRefreshProgressStyle(22);
        rvTop.setLoadingMoreProgressStyle(7);
        rvTop.setArrowImageView(R.drawable.iconfont_downgrey);
        rvTop.setPullRefreshEnabled(true);
        mAdapter.setDatas(listData);
        rvTop.setAdapter(mAdapter);

        // Pulling down requests the ranking again; the load-more callback has an empty body.
        rvTop.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initPresenter() {
        // The first request waits 300 ms on a Handler bound to the thread that calls
        // initPresenter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 300);
    }

    private void getData() {
        // The loading view shows before every request, including refreshes and retries.
        showLoading();
        // Requests the top list with an offset of "10" and page 0 for the current type.
        Call<Wrapper<User>> call = ApplicationTVV.getInstance().getEngine().apiGetTop("10", 0, type);
        call.enqueue(new MyRetrofitCallback<Wrapper<User>>() {
            @Override
            public void onMySuccess(String from, retrofit2.Call<Wrapper<User>> call, Response<Wrapper<User>> response) {
                Wrapper<User> body = response.body();
                // The new list replaces the old one instead of being appended.
                listData = body.getUsers();
                mAdapter.setDatas(listData);
                hideLoading();
                // refreshComplete runs on both paths so the pull-to-refresh indicator stops
                // whether the request succeeds or fails.
                rvTop.refreshComplete();
            }

            @Override
            public void onMyFailure(retrofit2.Call<Wrapper<User>> call, Throwable t) {
                // Failure shows the network error view; onRetry below sends the same request
                // again.
                showNetError();
                rvTop.refreshComplete();
            }
        });
    }

    @Override
    public void onRetry() {
        // The base retry handling runs first, then the ranking is requested again.
        super.onRetry();
        getData();
    }
}
