/*
 * Lists the titles the user can choose and sets the tapped one through the API. initPresenter
 * requests the list, and onCreateBaseActivity wires rvTitle to a vertical TitleAdapter over
 * listData. A tap sends the title's id. A success status stores the returned user under KEY_USER
 * and its remember token under KEY_TOKEN, updates the static user id and token in Constants, and
 * replaces the list with the returned titles. Each tap ends with the server's message in a toast.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.TitleAdapter;
import com.book.ngontinh.tangthuvien.adapters.base.IOnRVItemClickListener;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.models.api.Title;
import com.book.ngontinh.tangthuvien.models.api.TitleOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TitleAct extends BaseActivity implements IOnRVItemClickListener{
    /**
     * Filled by TitleAct_ViewBinding from R.id.rvTitle.
     */
    @BindView(R.id.rvTitle)
    RecyclerView rvTitle;

    /**
     * Starts empty, so the adapter and the bounds check in onRVItemClick work before the first
     * response.
     */
    private List<Title> listData = new ArrayList<>();
    private TitleAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void initFragmentController() {

    }

    @Override
    protected void initPresenter() {
        getData();
    }

    @Override
    protected void onCreateBaseActivity() {
        setTitle("Danh hiệu");
        mAdapter = new TitleAdapter(rvTitle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTitle.setLayoutManager(layoutManager);
        mAdapter.setDatas(listData);
        mAdapter.setOnRVItemClickListener(this);
        rvTitle.setAdapter(mAdapter);
    }

    private void getData() {
        ApplicationTVV.getInstance().getEngine().apiGetTitle().enqueue(new MyRetrofitCallback<Wrapper<Title>>() {
            @Override
            public void onMySuccess(String result, Call<Wrapper<Title>> call, Response<Wrapper<Title>> response) {
                Wrapper<Title> wrapperObj = response.body();
                // Replaces the reference rather than the contents, so the click handler and the
                // adapter both use the server's list.
                listData = wrapperObj.getTitles();
                mAdapter.setDatas(listData);
            }

            @Override
            public void onMyFailure(Call<Wrapper<Title>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // Ignores positions past the current list, such as a tap landing after the list was
        // replaced by a shorter one.
        if(position >= listData.size()) return;
        final Title title = listData.get(position);
        LoadingDialogController.getInstance().show(this);
        ApplicationTVV.getInstance().getEngine().apiSetTitle(title.getId()).enqueue(new MyRetrofitCallback<TitleOPO>() {
            @Override
            public void onMySuccess(String result, Call<TitleOPO> call, Response<TitleOPO> response) {
                TitleOPO titleOPO = response.body();
                // MyRetrofitCallback sends a null body to onMyFailure, and dismisses the loading
                // dialog after this returns.
                if(titleOPO == null) return;
                if(titleOPO.getStatus() == Constant.RESPONSE_SUCCESS){
                    SharePreferencesLoader sharePreferencesLoader = SharePreferencesLoader.getInstance();
                    // ProfileAct reads the user from this key, so it shows the new rank or title
                    // the next time it opens.
                    sharePreferencesLoader.saveValueToSharedPreferences("KEY_USER", titleOPO.getUser());
                    // ProfileAct sends this static id as user_id when uploading an avatar.
                    Constants.KEY_USER_ID = titleOPO.getUser().getId();
                    Constants.KEY_REMEMBER_TOKEN = titleOPO.getUser().getRememberToken();
                    sharePreferencesLoader.saveValueToSharedPreferences("KEY_TOKEN", titleOPO.getUser().getRememberToken());

                    // The adapter and later clicks both take the new titles.
                    listData = titleOPO.getTitles();
                    mAdapter.setDatas(listData);
                }
                // The toast shows the server's message for both success and failure statuses.
                LoadingDialogController.getInstance().dismiss();
                Toast.makeText(TitleAct.this, titleOPO.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onMyFailure(Call<TitleOPO> call, Throwable t) {
                LoadingDialogController.getInstance().dismiss();
            }
        });
    }
}
