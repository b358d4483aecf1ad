/*
 * Shows the rating layout with close and send buttons; a tap on either closes the dialog, and send
 * first posts the rating. The post reads the stored user, truncates the stars to an integer,
 * builds the request hash and URL, and sends them asynchronously through the app's Retrofit
 * engine. A toast reports the reply: the success string when the status equals
 * Constant.RESPONSE_SUCCESS, otherwise the server's message or "Fail".
 */
package com.book.ngontinh.tangthuvien.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.component.dialog.base.BaseAlertDialog;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog that rates one story with stars and an optional review, posted as a rating comment
 * (type 1, count_rate = the stars) through post_comment_v2; without a stored user it opens the
 * login screen instead.
 */
public class RatingDialog extends BaseAlertDialog implements View.OnClickListener {

    private final Context mContext;
    private final String mStoryId;
    private RatingBar rbRating;
    private EditText etContent;

    public RatingDialog(Context context, String storyId) {
        // No title; BaseAlertDialog inflates the layout when the dialog is first shown and then
        // calls findViews.
        super(context, null, R.layout.view_dialog_rating);
        mContext = context;
        mStoryId = storyId;
    }

    @Override
    protected void findViews(View rootView) {
        rbRating = rootView.findViewById(R.id.rbRating);
        etContent = rootView.findViewById(R.id.etContent);
        Utils.setOnClick(rootView.findViewById(R.id.btClose), this);
        Utils.setOnClick(rootView.findViewById(R.id.btSend), this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSend) {
            onRate();
        }
        // Runs for both buttons after onRate has only queued the request, so the reply toast
        // appears once the dialog is gone and uses the stored context.
        dismiss();
    }

    private void onRate() {
        // A null user opens the login screen and nothing is sent.
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        if (user == null) {
            LoginAct.launch(mContext);
            return;
        }
        String content = etContent.getText().toString();
        // Truncated, not rounded: 3.5 stars sends "3".
        String countRate = String.valueOf((int) rbRating.getRating());
        // Same hash as a comment post: text, story, user, parent 0 and type 1.
        String hash = HashUtil.genHash(Constants.KEY_REMEMBER_TOKEN + content + mStoryId + user.getId() + 0 + 1 + "COMMENT_HASH_SALT_PLACEHOLDER");
        // The parent "0" and type "1" here must match the 0 and 1 put into the hash above.
        String url = ApiManager.postCommentV2(content, mStoryId, String.valueOf(user.getId()), "0", "1", countRate, hash);
        // Retrofit on Android delivers these callbacks on the main thread, which is why toasts can
        // be shown from them.
        ApplicationTVV.getInstance().getEngine().postCommentV2(url).enqueue(new Callback<CommentOPO>() {
            @Override
            public void onResponse(Call<CommentOPO> call, Response<CommentOPO> response) {
                CommentOPO data = response.body();
                if (data != null && data.getStatus() == Constant.RESPONSE_SUCCESS) {
                    Toast.makeText(mContext, R.string.rating_success, Toast.LENGTH_LONG).show();
                } else {
                    // A reply without a body, such as an HTTP error, shows "Fail"; otherwise the
                    // server's own message is shown.
                    Toast.makeText(mContext, data != null ? data.getMessage() : "Fail", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommentOPO> call, Throwable t) {
                Toast.makeText(mContext, "Fail", Toast.LENGTH_LONG).show();
            }
        });
    }
}
