/*
 * Shows who nominated a story and lets the signed-in user spend one nomination vote on it. When
 * the screen starts, getData loads the nominator list into the adapter and fills the vote count,
 * month and total labels. The push button runs tangPhieu, which signs and posts a single vote and,
 * on success, lowers the count held locally. The count from the last load is kept in
 * nomination_votes and shared by both requests, so the button shows that figure minus each
 * successful push since. showAlert serves both the buy-votes prompt and server error messages, and
 * its Yes button opens the shop in either case.
 */
package com.book.ngontinh.tangthuvien.ui.decu;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.DecuAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.general.shop.ShopFragment;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DecuFrag extends BaseFragment {

    @BindView(R.id.rvDecu)
    XRecyclerView rvDecu;
    /**
     * Created in initView and handed listDecu before any response arrives, so the list shows empty
     * until the first load replaces its data.
     */
    private DecuAdapter mAdapter;

    @BindView(R.id.btPhieu)
    Button btPhieu;
    /**
     * Set only through newInstance, and every request reads its id, so the fragment must be
     * created with a story.
     */
    private Story mStory;

    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvAll)
    TextView tvAll;
    /**
     * Vote count from the last load. It drops by one for each successful push, so the button label
     * updates without a reload.
     */
    private int nomination_votes;
    /**
     * Replaced by the server's list on each successful load, and the new reference is passed to
     * the adapter through setDatas.
     */
    private List<User> listDecu = new ArrayList<>();

    @OnClick(R.id.btPush)
    public void onPush(View view) {
        tangPhieu();
    }

    /**
     * Tapping the vote-count button offers to buy votes; it does not cast one.
     */
    @OnClick(R.id.btPhieu)
    public void onPhieu(View view) {
        showAlert(getString(R.string.string_mua_phieu));
    }

    public static DecuFrag newInstance(Story story) {
        DecuFrag decuFrag = new DecuFrag();
        decuFrag.setData(story);
        return decuFrag;
    }

    /**
     * The story is kept only in this field; nothing is written to the fragment arguments.
     */
    private void setData(Story story) {
        this.mStory = story;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_decu;
    }

    @Override
    protected void initView(View v) {
        setTitle(getString(R.string.de_cu));
        mAdapter = new DecuAdapter(rvDecu);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        rvDecu.setLayoutManager(llm);
        rvDecu.setRefreshProgressStyle(22);
        rvDecu.setLoadingMoreProgressStyle(7);
        rvDecu.setArrowImageView(R.drawable.iconfont_downgrey);
        rvDecu.setPullRefreshEnabled(true);
        // The empty list lets the adapter render before the first response.
        mAdapter.setDatas(listDecu);
        rvDecu.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        getData();
    }

    /**
     * Requests the nominators of the current story with an offset of "30" and page 0.
     */
    private void getData() {
        String offset = "30";

        retrofit2.Call<Wrapper<User>> call = ApplicationTVV.getInstance().getEngine().apiGetDecu(offset, 0, mStory.getId());
        call.enqueue(new MyRetrofitCallback<Wrapper<User>>() {
            @Override
            public void onMySuccess(String from, retrofit2.Call<Wrapper<User>> call, Response<Wrapper<User>> response) {
                Wrapper<User> body = response.body();
                listDecu = body.getUsers();
                mAdapter.setDatas(listDecu);
                // With 5 votes the button reads "Có 5 phiếu". Prefixing "" turns each value into a
                // String, so a numeric value shows as text and does not reach the setText overload
                // that takes a resource id.
                nomination_votes = body.getNomination_votes();
                btPhieu.setText("Có " + body.getNomination_votes() + " phiếu");
                tvMonth.setText("" + body.getNominated_month());
                tvAll.setText("" + body.getCount_nominated());
            }

            @Override
            public void onMyFailure(retrofit2.Call<Wrapper<User>> call, Throwable t) {

            }
        });
    }

    private void tangPhieu() {
        // Stays null when the saved user cannot be read, which sends the user to the login screen.
        User user = null;

        try {
            // Reads the user saved under KEY_USER, with a fresh User as the template. Any
            // exception is logged and leaves user null.
            user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception e) {
            Log.d("CommentFrag", "GET USER ERROR");
        }

        // Without a user no request is sent and the login screen opens.
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginAct.class));
            return;
        }

        // signature over the values sent with the request
        String hash = Constants.KEY_REMEMBER_TOKEN
                + mStory.getId()
                + "1"
                + user.getId()
                + "YOUR_API_SALT";

        // The hashed text is the token constant, story id, the count "1", user id and a fixed
        // trailing string, in that order. Story 42 and user 7 give the constant, then "4217", then
        // the trailing string. The "1" matches the amount passed to postDecu, so the two must
        // change together.
        String secure = HashUtil.genHash(hash);
        String urlDonate = ApiManager.postDecu(mStory.getId(), 1, user.getId(), secure);

        retrofit2.Call<BaseOPO> call = ApplicationTVV.getInstance().getEngine().apiPostDecuV2(urlDonate);
        call.enqueue(new MyRetrofitCallback<BaseOPO>() {
            @Override
            public void onMySuccess(String from, retrofit2.Call<BaseOPO> callD, Response<BaseOPO> response) {
                BaseOPO baseOPO = response.body();
                // An empty body ends quietly, with no dialog and no change to the count.
                if (baseOPO == null) {
                    return;
                }
                // A count of 5 becomes 4 and the label reads "Có 4 phiếu". The server total is not
                // read again.
                if (baseOPO.getStatus() == Constant.RESPONSE_SUCCESS) {
                    nomination_votes--;
                    btPhieu.setText("Có " + nomination_votes + " phiếu");
                } else {
                    // A refusal shows the server's message in the shop dialog, so Yes still leads
                    // to the shop.
                    showAlert(baseOPO.getMessage());
                }
            }

            @Override
            public void onMyFailure(retrofit2.Call<BaseOPO> call, Throwable t) {
                // Network failures show the buy-votes prompt.
                showAlert(getString(R.string.string_mua_phieu));
            }
        });
    }

    private void showAlert(String message) {
        // Uses getActivity(), so the fragment must still be attached when a callback arrives.
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
        alertDialogBuilderUserInput.setTitle(getString(R.string.app_info));
        alertDialogBuilderUserInput
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        // Yes replaces the current screen with the shop, using the options
                        // getOption builds for "ShopFragment".
                        controller().switchFragmentWithInstance(ShopFragment.newInstance(), getOption("ShopFragment"));
                    }
                })

                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.dismiss();
                            }
                        });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();

    }

}
