/*
 * Hosts SearchStoryFrag in the container, swapped in by a replace transaction with no animation
 * and no back stack entry. initPresenter writes log lines with the private "Story" directory path
 * and internal memory sizes, and creates an empty "myfile" in that directory.
 */
package com.book.ngontinh.tangthuvien.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SearchStoryAct extends BaseActivity {

    /**
     * The context must be an Activity. Any other Context throws ClassCastException at the
     * transition call, after the activity has already started.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchStoryAct.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    @Override
    protected void initPresenter() {
        // getDir returns the private directory, creating it if needed.
        File directory = getDir("Story", Context.MODE_PRIVATE);

        File myPath = new File(directory, "myfile");
        directory.getPath();

        Log.d(SearchStoryAct.class.getSimpleName(), directory.getPath());
        Log.d(SearchStoryAct.class.getSimpleName(), FileUtils.getAvailableInternalMemorySize());
        Log.d(SearchStoryAct.class.getSimpleName(), FileUtils.getTotalInternalMemorySize());

        try {
            // Opening the stream creates or truncates the file; it is closed at once.
            new FileOutputStream(myPath).close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreateBaseActivity() {
        // The tag is the fragment's simple class name. Without a back stack entry, Back leaves the
        // activity instead of removing the fragment.
        FragmentController.Option.Builder builder = new FragmentController.Option.Builder()
                .setTag(SearchStoryFrag.class.getSimpleName())
                .useAnimation(false)
                .addBackStack(false)
                .isTransactionReplace(true);

        FragmentController.Option option = builder.getOption();

        FragmentController fragmentController = new FragmentController(getSupportFragmentManager(), R.id.container);
        fragmentController.switchFragment(SearchStoryFrag.class, option);
        setFragmentController(fragmentController);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_story;
    }

    @Override
    protected void initFragmentController() {

    }
}
