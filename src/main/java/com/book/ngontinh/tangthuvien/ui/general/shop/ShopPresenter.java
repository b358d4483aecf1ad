/*
 * Runs the shop screen's network work: it loads the item list and sends purchase requests through
 * the app's shared engine, reporting results to the view. Each request's call is kept in a field
 * so cancelRequest can stop whatever is still running. Item loading shows and hides the view's
 * loading state, while a purchase uses the global loading dialog and ends in one of the view's
 * alerts.
 */
package com.book.ngontinh.tangthuvien.ui.general.shop;

import android.util.Log;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.BuyItemOPO;
import com.book.ngontinh.tangthuvien.models.api.GetItemsOPO;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;

import retrofit2.Call;
import retrofit2.Response;

public class ShopPresenter implements ShopContract.Presenter {

    private ShopContract.View mView;
    private Call<GetItemsOPO> mCallGetItemBeen;;
    private Call<BuyItemOPO> mCall;

    public ShopPresenter(ShopContract.View view) {
        mView = view;
    }

    @Override
    public void cancelRequest() {
        // Both calls are set to null after cancel, so a repeated cancel does nothing.
        if (mCallGetItemBeen != null) {
            mCallGetItemBeen.cancel();
            mCallGetItemBeen = null;
        }

        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    @Override
    public void getData() {
    }

    @Override
    public void getItems() {
        mView.showLoading();
        // A new load replaces the stored call, so only the latest one can be cancelled.
        mCallGetItemBeen = ApplicationTVV.getInstance().getEngine().getItems();
        mCallGetItemBeen.enqueue(new MyRetrofitCallback<GetItemsOPO>(){

            @Override
            public void onMySuccess(String tag, Call<GetItemsOPO> call, Response<GetItemsOPO> response) {
                GetItemsOPO mainObj = response.body();
                // A missing body or a non-success status leaves the list as it was; loading is
                // hidden in every case.
                if(mainObj != null && mainObj.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.setItems(mainObj.getItems());
                }
                mView.hideLoading();
            }

            @Override
            public void onMyFailure(Call<GetItemsOPO> call, Throwable t) {
                mView.hideLoading();
            }
        });

    }

    @Override
    public void buyItem(int itemId, String rememberToken) {
        // Whole seconds since the epoch, e.g. 12345678 ms becomes "12345".
        long headerId = System.currentTimeMillis() / 1000;
        String ts = headerId + "";
        Log.d("SHOP_TS",  ts);
        // The hash input joins a token constant, the item id, the timestamp and a fixed suffix in
        // that order; any change to the order or parts changes the hash.
        String valueHash = Constants.KEY_REMEMBER_TOKEN + itemId + ts + "HASH_SALT_PLACEHOLDER";
        String hash = HashUtil.genHash(valueHash);
        Log.d("SHOP_HASH",  hash);
        String json = ApiManager.buyItem(itemId, ts, hash);
        Log.d("SHOP_JSON",  json);
        // Shown before the request is queued and dismissed in both callbacks.
        LoadingDialogController.getInstance().show(mView.getContext());
        mCall = ApplicationTVV.getInstance().getEngine().buyItem(json);
        mCall.enqueue(new MyRetrofitCallback<BuyItemOPO>() {
            @Override
            public void onMySuccess(String tag, Call<BuyItemOPO> call, Response<BuyItemOPO> response) {
                BuyItemOPO opo = response.body();
                // A response without a body gets a generic alert; otherwise the status picks the
                // success or fail alert, carrying the server's message.
                if(opo != null) {
                    if(opo.getStatus() == Constant.RESPONSE_SUCCESS) {
                        mView.showAlertSuccess(opo.getMessage());
                    } else {
                        mView.showAlertFail(opo.getMessage());
                    }
                }else {
                    mView.showAlert("Null. Xảy ra lỗi vui lòng thử lại");
                }
                LoadingDialogController.getInstance().dismiss();
            }

            @Override
            public void onMyFailure(Call<BuyItemOPO> call, Throwable t) {
                LoadingDialogController.getInstance().dismiss();
                mView.showAlert("onMyFailure: Xảy ra lỗi vui lòng thử lại");
            }
        });
    }
}
