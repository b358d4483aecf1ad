/*
 * Shows a story's chapters as one list: a header, up to three already-read chapters, a second
 * header, then every chapter. On setup it reads the ids of read chapters stored for the story in
 * DBRecentHandler as a colon-separated string. It then loads the chapter list from a local JSON
 * file for the story, or through ChapterPresenter, whose result arrives in updateData. mChapterAll
 * holds the raw chapters and mItemList the merged rows the adapter draws; each rebuild clears
 * mItemList, refills it through mergerChapters and notifies the adapter. Tapping a row records the
 * chapter as read and opens the reader, and the search view hands the full list to a search screen
 * whose chosen id is matched back here.
 */
package com.book.ngontinh.tangthuvien.ui.chapper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.ChapterRecyclerAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.database.DBRecentHandler;
import com.book.ngontinh.tangthuvien.injector.component.DaggerChapterComponent;
import com.book.ngontinh.tangthuvien.injector.modules.ChapterModule;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Remember;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.ChapterOPO;
import com.book.ngontinh.tangthuvien.models.api.ChapterOffline;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.read.ReadAct;
import com.book.ngontinh.tangthuvien.ui.search.SearchChapterAct;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.facebook.FacebookSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ChapterFrag extends BaseFragment<BasePresenter> implements ChapterContract.View, View.OnClickListener, ChapterRecyclerAdapter.ICallBack {
    public final String TAG = "ChapterFrag";
    /**
     * Request code that onActivityResult matches to recognise a result from SearchChapterAct.
     */
    protected final static int REQUEST_CODE_SEARCH_CHAPTER = 1889;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton btSort;
    protected DBRecentHandler db;

    @Inject
    ChapterRecyclerAdapter mAdapter;

    /**
     * Rows the adapter shows, headers included, as built by mergerChapters; this list object is
     * only cleared and refilled, never replaced, because the adapter and ChapterModule are handed
     * this same instance.
     */
    protected List<Chapter> mItemList = new ArrayList<>();
    /**
     * Chapters in their current display order; onSort reverses it in place, and getListChapOffline
     * replaces it with the list read from file.
     */
    protected List<Chapter> mChapterAll = new ArrayList<>();
    protected Story mStory;
    /**
     * Colon-separated ids of read chapters, such as "12:15:", loaded from the recent-reading table
     * and extended on each tap.
     */
    protected String mRead;
    protected ChapterOPO chapterOPO;
    /**
     * Ids split from mRead once in initPresenter; later taps extend mRead but not this array, so
     * read marks only change on the next load.
     */
    protected String[] mChapterRead = new String[0];
    boolean fromReadScreen = false;

    @OnClick(R.id.fab)
    public void onSort() {
        mItemList.clear();
        // Reversing flips the chapter section, and the read section is rebuilt from the reversed
        // list too, so its up-to-three picks come from the other end; with no ChapterOPO (the
        // offline path) an empty news list is passed.
        Collections.reverse(mChapterAll);
        List<Chapter> mItems;
        if (chapterOPO == null) {
            mItems = ((ChapterPresenter) mPresenter).mergerChapters(mChapterAll, new ArrayList<Chapter>(), mChapterRead);
        } else {
            mItems = ((ChapterPresenter) mPresenter).mergerChapters(mChapterAll, chapterOPO.getChapterNews(), mChapterRead);
        }
        mItemList.addAll(mItems);
        mAdapter.notifyDataSetChanged();
    }

    public static ChapterFrag newInstance(Story story, boolean fromReadScreen) {
        ChapterFrag fragment = new ChapterFrag();
        fragment.setData(story, fromReadScreen);
        return fragment;
    }

    public void setData(Story mStory, boolean fromReadScreen) {
        this.mStory = mStory;
        this.fromReadScreen = fromReadScreen;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_detail_chapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the database helper on the application context held by FacebookSdk rather than on
        // the fragment's context.
        db = new DBRecentHandler(FacebookSdk.getApplicationContext());
    }

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.danh_sach_chuong));
        Utils.setOnClick(view.findViewById(R.id.viewSearch), this);
        // The adapter is built over mItemList, so clear/addAll on that list followed by
        // notifyDataSetChanged is what refreshes the screen.
        mAdapter = new ChapterRecyclerAdapter(getContext(), mItemList);
        mAdapter.registerCallBack(this);
        recyclerView.setAdapter(mAdapter);
        // One-time hint pointing at the sort button; the usage id lets the library remember that
        // it was already shown.
        new MaterialIntroView.Builder(getActivity()).enableDotAnimation(true).enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true).performClick(true)
                .setInfoText("Click vào đây để đảo ngược danh sách chương")
                .setTarget(btSort)
                .setUsageId("intro_sort") //THIS SHOULD BE UNIQUE ID
                .show();
    }

    @Override
    protected void initPresenter() {
        // Injection sets mPresenter and mAdapter from ChapterModule, which gets this view, the
        // RecyclerView and the shared mItemList; it has to run before any of the ChapterPresenter
        // casts below.
        DaggerChapterComponent.builder().chapterModule(new ChapterModule(this, recyclerView, mItemList)).build().inject(this);
        if (mStory != null) {
            mRead = db.chapterRecent(mStory.getId());
            // split(":") drops the trailing empty piece, so "12:15:" becomes ["12", "15"].
            if (Utils.notEmpty(mRead)) {
                mChapterRead = mRead.split(":");
            }
            // A downloaded story keeps its chapter list at <storage>/<id>/<id>_0.json; when that
            // file exists it is used and no request is made.
            String path = FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mStory.getId() + "_0.json";
            if (FileUtils.isFileExists(path)) {
                getListChapOffline(path);
            } else {
                ((ChapterPresenter) mPresenter).onLoadChapter(mStory.getId() + "");
            }
        }
    }

    protected void getListChapOffline(String path) {
        // No request runs on this path, so the loading indicator is dismissed straight away.
        hideLoading();
        Gson gson = new Gson();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            Type listType = new TypeToken<ChapterOffline>() {
            }.getType();
            ChapterOffline offline = gson.fromJson(reader, listType);
            // The parsed list replaces mChapterAll outright, and chapterOPO stays null, so onSort
            // later passes an empty news list.
            mChapterAll = offline.getChapters();
            mItemList.clear();
            List<Chapter> mItems;
            mItems = ((ChapterPresenter) mPresenter).mergerChapters(mChapterAll, new ArrayList<Chapter>(), mChapterRead);
            mItemList.addAll(mItems);
            mAdapter.notifyDataSetChanged();
            gotoPosition();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData(ChapterOPO chapters) {
        // The network callback can arrive after the fragment has left its activity; in that case
        // no views are touched.
        if (!isActivityAvailable()) {
            return;
        }
        mChapterAll.clear();
        mChapterAll.addAll(chapters.getChapters());
        this.chapterOPO = chapters;
        mItemList.clear();
        List<Chapter> mItems;

        mItems = ((ChapterPresenter) mPresenter).mergerChapters(chapters.getChapters(), chapters.getChapterNews(), mChapterRead);

        mItemList.addAll(mItems);
        mAdapter.notifyDataSetChanged();
        // After the first build, gotoPosition runs and then onSort reverses mChapterAll and
        // rebuilds, so on return the rows show in the reverse of the server order.
        gotoPosition();
        onSort();

    }

    /**
     * Hook run after each list build; empty here, and ChapterPopup overrides it to reverse the
     * list and scroll.
     */
    protected void gotoPosition() {

    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // ChapterPresenter sends the literal message "logout" after clearing the saved session;
        // here it becomes a jump to the login screen.
        if (message.equalsIgnoreCase("logout")) {
            startActivity(new Intent(getActivity(), LoginAct.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewSearch:
                Activity act = getActivity();
                if (act != null) {
                    Application application = act.getApplication();
                    if (application != null && application instanceof ApplicationTVV) {
                        ((ApplicationTVV) application).setObjectTemp(mChapterAll);
                        startActivityForResult(new Intent(getActivity(), SearchChapterAct.class), REQUEST_CODE_SEARCH_CHAPTER);
                    }
                }
                break;
        }
    }

    /**
     * Counts chapters opened from this fragment; from the second opening on, moveReadScreen clears
     * the story's from-notification flag.
     */
    int countClick = 0;

    @Override
    public void onClickItem(int position, View view) {
        if (mAdapter != null) {
            Chapter c = mAdapter.getChapter(position);
            Log.e(TAG, "[BEFORE] Read chapters: " + mRead);
            // Each id is stored with a trailing colon so initPresenter can split the string back;
            // an id already found in the string is not appended again.
            String id = c.getId() + ":";
            if (!mRead.contains(id)) {
                mRead = mRead + id;
                Log.e(TAG, "[AFTER] Read chapters: " + mRead);
            }
            // Writes mRead to the story's recent row, updating the row when it exists and
            // inserting one otherwise.
            if (db.checkExists(mStory.getId())) {
                int count = db.updateRecent(mStory.getId(), mRead);
                Log.d(TAG, "Update recent : " + count);
            } else {
                long count = db.insertRecent(mStory.getId(), mRead);
                Log.d(TAG, "Insert recent : " + count);
            }
            moveReadScreen(c);
        }
    }

    protected void moveReadScreen(Chapter c) {
        Activity act = getBaseActivity();
        if (act != null) {
            Application application = act.getApplication();
            // The reader receives the chosen chapter and full list through application-held
            // objects, as well as through setData and the Intent below.
            if (application != null && application instanceof ApplicationTVV) {
                ((ApplicationTVV) application).setObjectTemp(c);
                ((ApplicationTVV) application).setListObjectTemp(mChapterAll);
            }
        }
        if (countClick >= 1) {
            mStory.setFromNotification(0);
        }
        ApplicationTVV.getInstance().setData("STORY", mStory);
        ApplicationTVV.getInstance().setData("KEY_CURRENT_CHAPTER", c);
        Intent intent = new Intent(getContext(), ReadAct.class);
        intent.putExtra("STORY_ID", mStory.getId());
        intent.putExtra("STORY", mStory);
        intent.putExtra("FROM_CHAP_SCREEN", 1);
        // KEY_OFFLINE marks that the story's chapter file exists locally, using the same path test
        // as initPresenter.
        if (FileUtils.isFileExists(FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mStory.getId() + "_0.json")) {
            intent.putExtra("KEY_OFFLINE", 1);
        }
        // Current chapter, list and story are also saved to shared preferences under
        // KEY_CHAP_DATA.
        Remember remember = new Remember();
        remember.setCurChapter(c);
        remember.setListChapter(mChapterAll);
        remember.setStory(mStory);
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_CHAP_DATA", remember);
        countClick++;
        startActivity(intent);
    }

    /**
     * Receiver for a picked chapter; ChapterPopup calls it instead of opening the reader.
     */
    public interface IChapter {
        void callBackChapterFrag(Chapter c);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH_CHAPTER) {

            if (resultCode == Activity.RESULT_OK) {
                // The search screen returns only an id, read as 0 when the extra is absent; the
                // first chapter in mChapterAll with that id is opened, and nothing happens if none
                // matches.
                int id = data.getIntExtra("KEY_CHAPTER_ID", 0);
                for (int i = 0; i < mChapterAll.size(); i++) {
                    Chapter c = mChapterAll.get(i);
                    if (c.getId() == id) {
                        moveReadScreen(c);
                        break;
                    }

                }
            }
        }
    }
}
