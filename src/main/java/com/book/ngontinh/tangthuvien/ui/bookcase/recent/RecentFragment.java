/*
 * Lists recently read stories from the local database, newest first, and lets the user open one,
 * remove one, or clear all of them. Every load path, whether the view being created, onStart or
 * the tab becoming visible, reads the database and ends in showStories. showStories refills one
 * shared list, sorts it by update time and notifies the adapter. A local broadcast with the action
 * ACTION_DELETE triggers a confirm dialog that wipes the recent history in both the database and
 * the list. Single removals only unflag the story as recent in the database.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.book.ngontinh.tangthuvien.utils.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentFragment extends BaseBookcaseFragment implements RecentContract.View,
        StoryRecyclerAdapter.ICallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DatabaseHandler mDatabaseHandler;
    private RecentContract.Presenter mPresenter;

    /**
     * The same list object is handed to the adapter in initView. It is only cleared, refilled or
     * trimmed in place and never reassigned.
     */
    private List<Story> mListStory = new ArrayList<>();
    private StoryRecyclerAdapter mAdapter;

    public static RecentFragment newInstance() {
        Bundle args = new Bundle();
        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_recent;
    }

    @Override
    protected void initView(View v) {
        // Created here rather than in a field initializer, which is why refresh has to check it
        // for null.
        mDatabaseHandler = new DatabaseHandler(getActivity());

        mAdapter = new StoryRecyclerAdapter(getContext(), mListStory,
                GLImageView.ModeView.LIST);
        mAdapter.registerCallBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initPresenter() {
        mPresenter = new RecentPresenter(this);
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        // Unregistered only in onDestroy, so it is dropped here first: a recreated view must not
        // register the same receiver a second time.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                mMessageReceiver, new IntentFilter("ACTION_DELETE"));
        showStories(mDatabaseHandler.getStoriesRecent());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before initView, which is the case refresh's null check
        // covers.
        if (isVisibleToUser) refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    private void refresh() {
        if (null != mDatabaseHandler) showStories(mDatabaseHandler.getStoriesRecent());
    }

    @Override
    public void showStories(List<Story> storyList) {
        // The list is cleared first, so a null or empty result leaves an empty list on screen
        // instead of stale rows.
        mListStory.clear();

        if (CollectionUtils.isNotEmpty(storyList)) {
            Logger.d("Recent size: " + storyList.size());
            mListStory.addAll(storyList);
            sortRecentByDate();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void sortRecentByDate() {
        Collections.sort(mListStory, new Comparator<Story>() {
            @Override
            public int compare(Story item1, Story item2) {

                if (null != item1.getTime_updated() && null != item2.getTime_updated()) {
                    // The pattern expects hour and minute followed by day, month and year; a story
                    // updated at 21:15 sorts after one updated at 08:00 on the same day.
                    DateFormat f = new SimpleDateFormat("HH:mm dd-MM-yyyy");
                    try {
                        return f.parse(item1.getTime_updated()).compareTo(f.parse(item2.getTime_updated()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // A null time on either story, or a parse failure, makes the pair compare as
                // equal.
                return 0;

            }
        });

        // The sort above is ascending by time, so reversing it puts the most recently updated
        // story first.
        Collections.reverse(mListStory);
    }

    public void showConfirmDeleteRecent() {
        // The dialog is shown only while the fragment is visible; a broadcast that arrives while
        // it is hidden is only logged.
        if (isVisible()) {
            new AlertDialog.Builder(getContext())
                    .setTitle("T\u00e0ng Th\u01b0 Vi\u1ec7n")
                    .setMessage("Bạn có muốn xóa toàn bộ lịch sử truyện vừa xem?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clears recent history in the database first, then empties the
                            // on-screen list to match, without reloading.
                            mDatabaseHandler.removeStoriesRecent();
                            mListStory.clear();
                            mAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            Logger.d("No visible");
        }
    }


    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to true, so an ACTION_DELETE intent without KEY_DELETE_BROADCAST
            // still asks for confirmation; only an explicit false skips it.
            if (intent.getBooleanExtra("KEY_DELETE_BROADCAST", true)) {
                showConfirmDeleteRecent();
            }
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void changeModeDelete(boolean isEdit) {
        super.changeModeDelete(isEdit);
        // Passes the edit flag on to the adapter so it can switch its rows into or out of remove
        // mode.
        mAdapter.removeMode(isEdit);
    }

    @Override
    public void onClickItem(int position, View view) {
        Story story = mListStory.get(position);
        Intent intent = new Intent(getContext(), StoryDetailAct.class);
        // The story is stored on the application object under the key STORY instead of in the
        // Intent, and this happens before startActivity so it is already in place when the detail
        // screen opens.
        ApplicationTVV.getInstance().setData("STORY", story);
        startActivity(intent);
    }

    @Override
    public void onClickRemove(int position) {
        Logger.d("onClickRemove: " + String.valueOf(position));
        // Positions at or beyond the size are ignored: with three stories, position 3 does
        // nothing.
        if (mListStory.size() >0 && mListStory.size() > position) {
            Story story = mListStory.get(position);
            // Sets the recent flag to 0 and saves it rather than deleting the story row, then
            // removes it only from the displayed list.
            story.setRecent(0);
            mDatabaseHandler.updateStatusRecent(story);
            mListStory.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
