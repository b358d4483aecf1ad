/*
 * Checks a new thread's subject and body, sends them to the server through the application's
 * network engine, and turns the reply into a message on the view. A success status shows a
 * confirmation and closes the screen. Any other status shows the server's own message, and a
 * transport failure shows a fixed error text. The call in flight is kept so that cancelRequest can
 * stop it.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.new_thread;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.models.api.CreateThreadOPO;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class NewThreadPresenter implements NewThreadContract.Presenter {

    private NewThreadContract.View mView;
    private Call<CreateThreadOPO> mCall;

    public NewThreadPresenter(NewThreadContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getData() {

    }

    @Override
    public void cancelRequest() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public void save(String name, String content) {
        // validate has already shown its own message, so an invalid form just ends here without
        // sending a request.
        if (!validate(name, content)) {
            return;
        }


        // This replaces any earlier call reference, so cancelRequest only reaches the latest
        // request.
        mCall = ApplicationTVV.getInstance().getEngine().createThread(name, 1, content);
        mCall.enqueue(new MyRetrofitCallback<CreateThreadOPO>() {
            @Override
            public void onMySuccess(String message, Call<CreateThreadOPO> call, Response<CreateThreadOPO> response) {
                CreateThreadOPO threadOPO = response.body();
                if (threadOPO.getStatus() == Constant.RESPONSE_SUCCESS) {
                    mView.showMessage("Tạo chủ đề thành công");
                    mView.back();
                } else {
                    mView.showMessage(threadOPO.getMessage());
                }
            }

            @Override
            public void onMyFailure(Call<CreateThreadOPO> call, Throwable t) {
                mView.showMessage("Xảy ra lỗi khi tạo chủ đề");
            }
        });
    }

    private boolean validate(String subject, String content) {
        // Each field must be at least 10 characters after trimming: "  short title " trims to 11
        // and passes, while "hello" fails. The subject is checked first, so when both fields are
        // too short only the subject's message appears.
        if (StringUtils.isEmptyOrNull(subject) || subject.trim().length() < 10) {
            mView.showMessage("Vui lòng nhập tiêu đề lớn hơn 10 ký tự");
            return false;
        } else if (StringUtils.isEmptyOrNull(content) || content.trim().length() < 10){
            mView.showMessage("Vui lòng nhập nội dung lớn hơn 10 ký tự");
            return false;
        }

        return true;
    }
}
