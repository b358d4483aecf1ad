/*
 * Registration form: checks that username, password and email are non-blank and that both password
 * fields match, showing the first failing rule in a dialog. It then sends the three fields to the
 * TTV engine's register call while a loading dialog is up. A success status shows the server's
 * message in an info dialog whose OK leaves the screen. A failure status, an empty body or a
 * network failure shows the server's message or a generic failure text.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.BaseModel;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterFrag extends BaseFragment implements View.OnClickListener {
    private ImageView btClose;
    private Button btRegister;

    private EditText edUser;
    private EditText edPass;
    private EditText edEmail;
    private EditText edPassAgain;

    public RegisterFrag() {
    }

    @Override
    protected void initView(View view) {
        btClose = view.findViewById(R.id.btClose);
        btClose.setOnClickListener(this);
        btRegister = view.findViewById(R.id.btRegister);
        btRegister.setOnClickListener(this);
        edUser = view.findViewById(R.id.edUserName);
        edPass = view.findViewById(R.id.edPassword);
        edEmail = view.findViewById(R.id.edEmail);
        edPassAgain = view.findViewById(R.id.edPassAgain);
        // Sets the inherited alert field to a builder on the host activity.
        alert = new AlertDialog.Builder(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_register;
    }

    @Override
    protected void initPresenter() {

    }

    private void onRegister() {
        // The blank checks trim, so "   " counts as empty, but the request sends the untrimmed
        // text; " an " passes and is sent with its spaces.
        if (edUser.getText().toString().trim().length() < 1) {
            showDialog("Bạn chưa nhập tên tài khoản");

        } else if (edPass.getText().toString().trim().length() < 1) {
            showDialog("Bạn chưa nhập mật khẩu");

        } else if (edEmail.getText().toString().trim().length() < 1) {
            showDialog("Bạn chưa nhập email");

        } else if (!edPassAgain.getText().toString().equals(edPass.getText().toString())) {
            showDialog("Mật khẩu phải giống nhau");
        } else {
            // Shown before the request and dismissed in both callbacks, so it covers exactly one
            // round trip.
            LoadingDialogController.getInstance().show(getActivity());
            ApplicationTVV.getInstance().getmEngineTTV().apiRegisterTTV(edUser.getText().toString(), edPass.getText().toString(),edEmail.getText().toString()).
                    enqueue(new MyRetrofitCallback<BaseModel>() {
                        @Override
                        public void onMySuccess(String result, Call<BaseModel> call, Response<BaseModel> response) {
                            LoadingDialogController.getInstance().dismiss();
                            BaseModel baseModel = response.body();
                            if (baseModel != null) {
                                // The status is compared against Constant.RESPONSE_SUCCESS; any
                                // other value counts as a refusal and shows the server's message
                                // when it has one.
                                if (baseModel.getStatus() == Constant.RESPONSE_SUCCESS) {
                                    showMes(baseModel.getMessage());
                                } else {
                                    if (baseModel.getMessage() != null) {
                                        showDialog(baseModel.getMessage() + "");
                                    } else showDialog("Đăng ký thất bại");
                                }

                            } else showDialog("Đăng ký thất bại");
                        }

                        @Override
                        public void onMyFailure(Call<BaseModel> call, Throwable t) {
                            LoadingDialogController.getInstance().dismiss();
                            showDialog("Đăng ký thất bại");
                        }
                    });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btClose:
                // Closing goes through the activity's back handling, as the OK button in showMes
                // does after a successful registration.
                getActivity().onBackPressed();
                break;
            case R.id.btRegister:
                onRegister();
                break;
        }
    }

    /**
     * Unlike showDialog, this dialog's OK button also presses back, so the form closes after a
     * successful registration.
     */
    private void showMes(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_info));
        builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getActivity().onBackPressed();
            }
        });
        builder.show();
    }
}
