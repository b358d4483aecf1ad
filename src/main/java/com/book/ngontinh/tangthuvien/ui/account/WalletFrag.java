/*
 * Shows the user's two balances and their transaction history. initView sets up the history list
 * and the inherited alert builder, and initPresenter loads the stored user and requests their
 * wallet. The request goes through a Retrofit client built here against ApiManager.SERVER_MOBILE
 * with a Gson converter. A response with a body fills the list and both balance texts. Tapping a
 * balance shows a dialog saying how that currency is earned.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.WalletAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.models.api.Wallet;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.Engine;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WalletFrag extends BaseFragment {

    @BindView(R.id.tvXu)
    TextView tvXu;
    @BindView(R.id.tvGold)
    TextView tvGold;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    /**
     * Null until the first wallet response; the adapter is given this null in initView.
     */
    private List<Wallet.History> historyList;
    private WalletAdapter mAdapter;

    public WalletFrag() {

    }

    @OnClick(R.id.tvXu)
    public void onXu(View view) {
        showDialog("Bạn có thể kiếm Thạch bằng cách convert hoặc dịch truyện tại tangthuvien.vn");
    }

    @OnClick(R.id.tvGold)
    public void onGold(View view) {
        showDialog("Bạn có thể kiếm VÀNG bằng cách nạp tiền");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_wallet;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new WalletAdapter(rvHistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistory.setLayoutManager(layoutManager);
        mAdapter.setDatas(historyList);
        rvHistory.setAdapter(mAdapter);
        alert = new AlertDialog.Builder(getActivity());
    }

    @Override
    protected void initPresenter() {
        getData();
    }

    private void getData() {
        // The preferences read is wrapped so that an error is logged here instead of being thrown.
        User mUser = null;
        try {
            mUser = (User) SharePreferencesLoader.getInstance()
                    .getValueFromPreferences("KEY_USER", null, new User());
        } catch (Exception e) {
            Log.d("CommentFrag", "GET USER ERROR");
        }

        // A new client is built on each call, and Gson maps the JSON body into Wallet.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiManager.SERVER_MOBILE)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Engine engine = retrofit.create(Engine.class);
        engine.apiGetWallet(mUser.getId())
                .enqueue(new MyRetrofitCallback<Wallet>() {
                    @Override
                    public void onMySuccess(String result, Call<Wallet> call, Response<Wallet> response) {
                        Wallet wallet = response.body();
                        // A null body leaves the previous balances and history on screen.
                        if (wallet == null) return;
                        historyList = wallet.getData().getHistory();
                        mAdapter.setDatas(historyList);
                        // Appending "" turns the value into a string, so setText treats it as text
                        // rather than as a resource id when the getter returns an int.
                        tvXu.setText(wallet.getData().getXu() + "");
                        tvGold.setText(wallet.getData().getGold() + "");
                    }

                    @Override
                    public void onMyFailure(Call<Wallet> call, Throwable t) {

                    }
                });
    }
}
