/*
 * Hosts the story detail screen as a full-screen activity that places StoryDetailFrag in its
 * container. It chooses the story in onCreateBaseActivity. A notification launch builds a Story
 * from the intent extras and stores it under "STORY" in the application-wide data store. Any other
 * launch reads the Story already stored under that key.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.models.Story;

public class StoryDetailAct extends BaseActivity {

    public static final String KEY_STORY = "KEY_STORY";

    private Story story;

    /**
     * Passes no extras, so the story must already be stored under "STORY"; the context must be an
     * Activity or the cast throws ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, StoryDetailAct.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before super.onCreate so they are in
        // place before any content is added to the window.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_detail;
    }

    @Override
    protected void onCreateBaseActivity() {
        Bundle bundle = getIntent().getExtras();
        String fragmentTag = "StoryDetailFrag";
        // getInt returns 0 for a missing key, so only an explicit GCM_STORY of 1 counts; a null
        // bundle, as from launch, takes the shared-store path.
        boolean isFromGCM = (bundle != null ? bundle.getInt("GCM_STORY") : 0) == 1;
        if (isFromGCM) {
            story = new Story();
            story.setId(bundle.getInt("STORY_ID"));
            story.setName(bundle.getString("KEY_STORY_NAME"));
            ApplicationTVV.getInstance().setData("STORY", story);

            if (null == story) {
                finish();
            }
            story.setFromNotification(1);
        } else {
            story = (Story) ApplicationTVV.getInstance().getData("STORY");
        }

        FragmentController.Option option = new FragmentController.Option.Builder()
                .setTag(fragmentTag)
                .useAnimation(false)
                .addBackStack(false)
                .isTransactionReplace(true)
                .getOption();
        FragmentController fc = new FragmentController(getSupportFragmentManager(), R.id.container);
        fc.switchFragment(StoryDetailFrag.class, option);
        super.setFragmentController(fc);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initFragmentController() {

    }
}
