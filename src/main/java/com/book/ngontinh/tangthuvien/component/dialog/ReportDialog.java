/*
 * Shows a report form for a story chapter and, when Send is tapped, posts the typed text with the
 * story, chapter and user ids to the server. The ids and optional title come from the constructor,
 * findViews binds the layout's close and send buttons, title and input field, and onClick routes
 * taps. Send notifies the registered ICallBack first, starts the request through onReport and then
 * dismisses the dialog at once, so the success or failure callbacks arrive after the dialog is
 * closed. With no callback registered the request still runs, but its result is only logged.
 */
package com.book.ngontinh.tangthuvien.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.component.dialog.base.BaseAlertDialog;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class ReportDialog extends BaseAlertDialog implements View.OnClickListener {

    private final String TAG = "ReportDialog";
    private int mParamsUserId;
    private int mParamsStoryId;
    private int mParamsChapterId;
    private EditText etContent;
    /**
     * Kept so the loading dialog and the failure string can still be reached after the dialog may
     * already be dismissed.
     */
    private Context mContext;
    private TextView tvTitleReport;
    private String titleReport;

    public ReportDialog(Context context, int mParamsUserId, int mParamsStoryId, int mParamsChapterId) {
        super(context, null, R.layout.view_dialog_report);
        this.mParamsUserId = mParamsUserId;
        this.mParamsStoryId = mParamsStoryId;
        this.mParamsChapterId = mParamsChapterId;
        this.mContext = context;
    }

    public ReportDialog(Context context, int mParamsUserId, int mParamsStoryId, int mParamsChapterId, String titleReport) {
        super(context, null, R.layout.view_dialog_report);
        this.mParamsUserId = mParamsUserId;
        this.mParamsStoryId = mParamsStoryId;
        this.mParamsChapterId = mParamsChapterId;
        this.mContext = context;
        this.titleReport = titleReport;
        // tvTitleReport is only assigned in findViews, so here it is usually still null;
        // findViews shows titleReport then.
        if (titleReport != null && tvTitleReport != null) {
            tvTitleReport.setText(titleReport);
        }
    }

    @Override
    protected void findViews(View rootView) {
        View btClose = rootView.findViewById(R.id.btClose);
        View btSend = rootView.findViewById(R.id.btSend);
        etContent = rootView.findViewById(R.id.etContent);
        tvTitleReport = rootView.findViewById(R.id.tvTitleReport);
        if (titleReport != null) tvTitleReport.setText(titleReport);
        Utils.setOnClick(btClose, this);
        Utils.setOnClick(btSend, this);
    }

    /**
     * Optional listener; every use checks it for null, so registering one is not required.
     */
    private ICallBack mCallBack;

    public void registerCallBack(ICallBack listener) {
        mCallBack = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btClose:
                dismiss();
                break;
            case R.id.btSend:
                if (mCallBack != null) {
                    // Fires before the request starts, even when the content is empty and nothing
                    // is sent.
                    mCallBack.onClickReport();
                }
                onReport();
                dismiss();
                break;
        }
    }

    private void onReport() {
        String content = etContent.getText().toString();
        // Empty text stops here with no request and no loading dialog, though onClick still
        // dismisses the dialog.
        if (Utils.isEmpty(content)) return;
        // The int ids are turned into strings, and ApiManager.postReport builds the request
        // parameters as one string, which the engine's postReport call sends.
        String params = ApiManager.postReport(content, String.valueOf(mParamsStoryId), String.valueOf(mParamsChapterId), String.valueOf(mParamsUserId));
        Log.d(TAG, "Report params: " + params);
        LoadingDialogController.getInstance().show(mContext);
        ApplicationTVV.getInstance().getEngine().postReport(params).enqueue(new MyRetrofitCallback<BaseOPO>() {

            @Override
            public void onMySuccess(String message, Call<BaseOPO> call, Response<BaseOPO> response) {
                Log.d(TAG, "Report success");
                if (mCallBack != null) {
                    mCallBack.onReportSuccess(response.body().getMessage());
                }
            }

            @Override
            public void onMyFailure(Call<BaseOPO> call, Throwable t) {
                Log.d(TAG, "Report fail");
                if (mCallBack != null && mContext != null) {
                    // The failure message comes from the report_fail string resource, not from the
                    // Throwable.
                    mCallBack.onReportFail(mContext.getString(R.string.report_fail));
                }
            }
        });
    }

    public interface ICallBack {
        void onClickReport();

        void onReportSuccess(String message);

        void onReportFail(String message);
    }
}
