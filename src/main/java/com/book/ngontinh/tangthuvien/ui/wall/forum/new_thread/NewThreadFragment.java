/*
 * Shows a form with a subject and a body for a new forum thread, and passes both to
 * NewThreadPresenter when save is pressed. Save first reads the stored user from shared
 * preferences; when no user comes back, it opens the login screen instead of saving. The presenter
 * is created in initPresenter and reports back through showMessage and back. back returns through
 * the hosting activity's back handling.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.new_thread;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

public class NewThreadFragment extends BaseFragment implements NewThreadContract.View {

    private NewThreadContract.Presenter mPresenter;

    @BindView(R.id.et_subject)
    EditText etSubject;

    @BindView(R.id.et_content)
    EditText etContent;

    public static NewThreadFragment newInstance() {
        Bundle args = new Bundle();
        NewThreadFragment fragment = new NewThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_new_thread;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewThreadPresenter(this);
    }

    @OnClick(R.id.btn_back)
    @Override
    public void back() {
        // Does nothing unless isActivityAvailable passes, because back runs from the presenter's
        // network callback as well as from the button.
        if (isActivityAvailable()) {
            getBaseActivity().onBackPressed();
        }
    }

    @OnClick(R.id.btn_save)
    public void saveThread() {
        String subject = etSubject.getText().toString();
        String content = etContent.getText().toString();

        User user = null;
        // If reading or casting the stored value throws, user stays null, so the login path is
        // taken just as when nothing is returned.
        try {
            user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());

        } catch (Exception ex) {
            Log.d("CommentFrag", "GET USER ERROR");
        }

        if (user == null) {
            Intent i = new Intent(getActivity(), LoginAct.class);
            startActivity(i);
        } else {
            mPresenter.save(subject, content);
        }
    }
}
