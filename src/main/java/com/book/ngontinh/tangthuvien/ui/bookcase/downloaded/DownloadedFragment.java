/*
 * Lists the stories marked as downloaded in the local database and lets the user open or remove
 * them. The list is read again from the database when the view is created, when the fragment
 * starts and when the tab becomes visible. Each reload replaces the whole list and then tells the
 * adapter to redraw. Removing a story clears its downloaded flag in the database, takes it off the
 * list and deletes its folder under the storage directory. The presenter is created, but the data
 * comes straight from the database handler.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.downloaded;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.StoryRecyclerAdapter;
import com.book.ngontinh.tangthuvien.component.widget.GLImageView;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.bookcase.base.BaseBookcaseFragment;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends BaseBookcaseFragment implements DownloadedContract.View, StoryRecyclerAdapter.ICallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the same list object handed to the adapter in initView, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<Story> mListStory = new ArrayList<>();
    private StoryRecyclerAdapter mAdapter;
    /**
     * Created in initView and null until then, which refresh checks for.
     */
    private DatabaseHandler mDatabaseHandler;

    private DownloadedContract.Presenter mPresenter;

    public static DownloadedFragment newInstance() {

        Bundle args = new Bundle();
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        refresh();
    }

    @Override
    protected void initView(View view) {
        mDatabaseHandler = new DatabaseHandler(getActivity());
        mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST);
        mAdapter.registerCallBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_downloaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before initView has run; refresh then does nothing because
        // the handler is still null.
        if (isVisibleToUser) {
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * Shared by the three lifecycle paths, and skipped while the database handler has not been
     * created.
     */
    private void refresh() {
        if (mDatabaseHandler != null) {
            showStories(mDatabaseHandler.getStoriesDownloaded());
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DownloadedPresenter(this);
    }

    @Override
    public void changeModeDelete(boolean isDelete) {
        super.changeModeDelete(isDelete);
        mAdapter.removeMode(isDelete);
    }

    /**
     * A null or empty result leaves the list empty and still triggers a redraw, so stories no
     * longer marked as downloaded vanish from the screen.
     */
    @Override
    public void showStories(List<Story> stories) {
        mListStory.clear();
        if (CollectionUtils.isNotEmpty(stories)) {
            Logger.d("Downloaded size: " + stories.size());
            mListStory.addAll(stories);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(int position, android.view.View view) {
        Story story = mListStory.get(position);
        Intent intent = new Intent(getContext(), StoryDetailAct.class);
        // The story reaches the next screen through the application-wide data store under the key
        // STORY, not as an intent extra.
        ApplicationTVV.getInstance().setData("STORY", story);
        startActivity(intent);
    }

    @Override
    public void onClickRemove(int position) {
        Logger.d("onClickRemove: " + position);
        // Positions at or past the end are ignored, for example a stale position 3 after the list
        // has shrunk to 3 items.
        if (mListStory.size() > 0 && mListStory.size() > position) {
            Story story = mListStory.get(position);
            // The flag is cleared and saved before the item leaves the list, and the local
            // reference keeps the story so removeFile can still use it after removal.
            story.setDownloaded(0);
            mDatabaseHandler.updateStatusDownloaded(story);
            mListStory.remove(position);
            mAdapter.notifyDataSetChanged();

            removeFile(story);
        }
    }

    private void removeFile(Story story) {
        try {
            // The folder name is the story id as text: id 42 gives the storage directory, a
            // separator, then 42.
            String idStory = story.getId() + "";
            FileUtils.deleteDir(new File(FileIOUtils.storageFile() + File.separator + idStory));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
