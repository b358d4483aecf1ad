/*
 * Shows a vertical list of news banners fetched from the app's API engine, and tapping a row opens
 * that banner's link in an in-app web view. initView wires the adapter to the empty listData.
 * initPresenter starts the fetch after a short delay. getData shows loading and enqueues the
 * request. On success it replaces listData and hands it to the adapter, while a failure or a null
 * body shows the network error view, from which onRetry fetches again.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.news;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.NewsAdapter;
import com.book.ngontinh.tangthuvien.adapters.base.IOnRVItemClickListener;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.api.Banner;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewsFrag extends BaseFragment {
    private NewsAdapter mAdapter;
    /**
     * The click handler reads this list by adapter position, so getData reassigns it together with
     * setDatas to keep the two in step.
     */
    private List<Banner> listData = new ArrayList<>();
    @BindView(R.id.rvNews)
    RecyclerView rvNews;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View root) {
        setTitle("Tin tức");
        mAdapter = new NewsAdapter(rvNews);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvNews.setLayoutManager(manager);
        rvNews.setAdapter(mAdapter);
        mAdapter.setDatas(listData);
        mAdapter.setOnRVItemClickListener(new IOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // The position indexes listData, which only holds the same items as the adapter
                // because getData updates both together.
                Banner data = listData.get(position);
                new FinestWebView.Builder(getActivity())
                        .theme(R.style.FinestWebViewTheme)
                        .showUrl(false)
                        .showSwipeRefreshLayout(true)
                        .showIconMenu(true)
                        .show(data.getLink());
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The first request runs 300 ms after setup, posted through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 300);
    }

    private void getData() {
        showLoading();
        ApplicationTVV.getInstance().getEngine().apiGetNews().enqueue(new MyRetrofitCallback<List<Banner>>() {
            @Override
            public void onMySuccess(String message, Call<List<Banner>> call, Response<List<Banner>> response) {
                // A null body ends like a failed request.
                if (response.body() == null) {
                    showNetError();
                    return;
                }
                // The field is replaced rather than filled, so the click handler in initView sees
                // the new list.
                listData = response.body();
                mAdapter.setDatas(listData);
                hideLoading();
            }

            @Override
            public void onMyFailure(Call<List<Banner>> call, Throwable t) {
                showNetError();
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry reruns the whole fetch, including showLoading.
        getData();
    }
}
