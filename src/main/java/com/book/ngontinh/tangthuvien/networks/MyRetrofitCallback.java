/*
 * Adapts Retrofit callbacks so that subclasses get one success path and one failure path, and the
 * shared loading dialog is dismissed in every outcome.
 */
package com.book.ngontinh.tangthuvien.networks;

import android.util.Log;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyRetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.d("MyRetrofitCallback", "onResponse: " + response.code());
        // Retrofit gives a null body for non-2xx statuses, so those responses reach onMyFailure
        // with a Throwable that carries no message.
        if (response.body() != null) {
            onMySuccess("Response", call, response);
            LoadingDialogController.getInstance().dismiss();
        } else {
            LoadingDialogController.getInstance().dismiss();
            onMyFailure(call, new Throwable());
        }
    }

    public abstract void onMySuccess(String result, Call<T> call, Response<T> response);

    public abstract void onMyFailure(Call<T> call, Throwable t);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network or conversion errors: the subclass runs first, then the dialog closes and
        // ApplicationTVV.checkNetwork is called.
        onMyFailure(call, t);
        LoadingDialogController.getInstance().dismiss();
        ApplicationTVV.checkNetwork();
    }

}
