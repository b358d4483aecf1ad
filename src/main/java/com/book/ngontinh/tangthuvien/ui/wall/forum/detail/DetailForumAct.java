/*
 * Shows the detail screen of one forum thread in full screen, with no title bar. It reads the
 * thread id, post count and subject from the launching Intent and puts a DetailForumFragment built
 * from them into the R.id.container view. onCreateBaseActivity uses the controller created in
 * initFragmentController, so that controller must exist before it runs.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.controller.FragmentController;

public class DetailForumAct extends BaseActivity {


    /**
     * Intent extra keys the launcher must use. Missing int extras read as 0, and a missing subject
     * reads as null.
     */
    public static final String KEY_THREAD_ID = "KEY_THREAD_ID";
    public static final String KEY_COUNT_POST = "KEY_COUNT_POST";
    public static final String KEY_SUBJECT = "KEY_SUBJECT";

    private int mThreadId;

    private int mCountPost;

    private String mSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so these calls come
        // before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_detail;
    }

    @Override
    protected void initFragmentController() {
        setFragmentController(new FragmentController(getSupportFragmentManager(), R.id.container));
    }

    @Override
    protected void onCreateBaseActivity() {
        Intent i = getIntent();
        mThreadId = i.getIntExtra(KEY_THREAD_ID, 0);
        mCountPost = i.getIntExtra(KEY_COUNT_POST, 0);
        mSubject = i.getStringExtra(KEY_SUBJECT);
        // The fragment replaces the container's content with no animation and no back stack entry,
        // so Back leaves the activity instead of popping the fragment.
        FragmentController.Option option = new FragmentController.Option.Builder()
                .setTag("StoryDetailFrag")
                .useAnimation(false)
                .addBackStack(false)
                .isTransactionReplace(true)
                .getOption();
        getFragmentController().switchFragmentWithInstance(DetailForumFragment.newInstance(mThreadId, mSubject, mCountPost), option);
    }

    @Override
    protected void initPresenter() {

    }

}
