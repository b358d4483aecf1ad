/*
 * Shows the stories the user follows, kept in the local database and filled in from the server.
 * The list is read again on view creation, on start and when the tab becomes visible. An empty
 * result asks the presenter for the server's list, and updateData writes that list into the
 * database and shows it again. Removing a story clears its follow flags and sends the remaining
 * ids to the server. Setting up the view may also jump straight to a detail or reading screen, and
 * it asks the server for the latest app version, offering or forcing an update.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.follow;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.BuildConfig;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.StoryRecyclerAdapter;
import com.book.ngontinh.tangthuvien.component.widget.GLImageView;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Remember;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.bookcase.base.BaseBookcaseFragment;
import com.book.ngontinh.tangthuvien.ui.read.ReadAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.DeviceUtil;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFragment extends BaseBookcaseFragment implements FollowContract.View, StoryRecyclerAdapter.ICallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<Story> mListStory = new ArrayList<>();
    private StoryRecyclerAdapter mAdapter;
    private DatabaseHandler mDatabaseHandler;

    private FollowContract.Presenter mPresenter;
    /**
     * The remembered story chosen in openReadScreen and then read by readOffline.
     */
    private Story mStory;
    /**
     * A single Chapter object that readOffline fills to pass on the last read chapter.
     */
    private Chapter chapter = new Chapter();
    /**
     * The last version reply, kept in a field so the update dialog's button handlers can still
     * read it when tapped.
     */
    VersionModel model;

    @OnClick(R.id.btSync)
    public void onSync(android.view.View view) {
        // Asks for confirmation before fetching the followed list from the server; the message
        // asks whether to sync the followed stories list, and No only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("TTV")
                .setMessage("Bạn có muốn đồng bộ danh sách truyện theo dõi")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getStoryFollow();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    public static FollowFragment newInstance() {

        Bundle args = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_follow;
    }

    @Override
    protected void initView(android.view.View view) {
        mDatabaseHandler = new DatabaseHandler(getActivity());
        mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST);
        mAdapter.registerCallBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // Both run each time the view is built. The first may leave this screen for another one.
        // The second starts a network request whose reply can arrive after the view is gone.
        openReadScreen();
        checkVersion();
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        // Uses the handler without a null check, so it relies on initView having created it first.
        showStories(mDatabaseHandler.getStoriesFollow());
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FollowPresenter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab that becomes visible reloads from the database; the null check in refresh covers
        // calls made before initView.
        if (isVisibleToUser) {
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    private void refresh() {
        if (mDatabaseHandler != null) {
            showStories(mDatabaseHandler.getStoriesFollow());
        }
    }

    @Override
    public void showStories(List<Story> stories) {
        mListStory.clear();
        if (CollectionUtils.isNotEmpty(stories)) {
            Logger.d("Follow size: " + stories.size());
            mListStory.addAll(stories);
        }

        // An empty local list asks the server each time, so every refresh with no followed stories
        // sends a new request. An empty reply makes updateData return early, which ends the chain.
        if (mListStory.size() == 0) {
            getStoryFollow();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateData(List<Story> stories) {
        // The reply is asynchronous, so if the activity is gone the database is left untouched.
        if (!isActivityAvailable()) {
            return;
        }

        if (!CollectionUtils.isNotEmpty(stories)) {
            return;
        }

        // Every fetched story is marked followed and bookmarked. A story already stored under its
        // id gets its flags updated, and an unknown one is inserted whole. For example, if the
        // server returns ids 3 and 9 and only 3 is stored, 3 is updated and 9 is added.
        for (Story story : stories) {
            story.setFollow(1);
            story.setBookmark(1);
            if (mDatabaseHandler.checkStory(story.getId())) {
                story.setFollow(1);
                story.setBookmark(1);
                mDatabaseHandler.updateStatusFollow(story);
            } else {
                mDatabaseHandler.addStory(story);
            }
        }

        if (stories.size() > 0) {
            // Shows what the database now holds for followed stories rather than the fetched list
            // itself.
            showStories(mDatabaseHandler.getStoriesFollow());
        }
    }

    @Override
    public void changeModeDelete(boolean isDelete) {
        super.changeModeDelete(isDelete);
        mAdapter.removeMode(isDelete);
    }

    @Override
    public void onClickItem(int position, android.view.View view) {
        Story story = mListStory.get(position);
        Intent intent = new Intent(getContext(), StoryDetailAct.class);
        ApplicationTVV.getInstance().setData("STORY", story);
        startActivity(intent);
    }

    @Override
    public void onClickRemove(int position) {
        Logger.d("onClickRemove: " + position);
        // Positions at or beyond the list size are ignored.
        if (mListStory.size() > 0 && mListStory.size() > position) {
            Story story = mListStory.get(position);
            story.setFollow(0);
            story.setBookmark(0);
            // Must be saved before sendListStoryFollow, which reads the followed ids back from the
            // database; saving later would resend the removed id.
            mDatabaseHandler.updateStatusFollow(story);

            mListStory.remove(position);
            mAdapter.notifyDataSetChanged();

            sendListStoryFollow();
        }
    }

    /**
     * Sends the ids of every story still followed, as strings, together with the device
     * identifier. For example, followed ids 3, 7 and 9 with 7 just removed give the list 3, 9.
     */
    private void sendListStoryFollow() {
        List<Story> stories = mDatabaseHandler.getStoriesFollow();
        ArrayList<String> ids = new ArrayList<>();
        for (Story s : stories) {
            ids.add(String.valueOf(s.getId()));
        }
        mPresenter.sendListStoryFollow(DeviceUtil.getImei(getActivity()), ids);
    }

    private void getStoryFollow() {
        // The check code is a hash of the device identifier joined with a fixed suffix, and the
        // request URL carries both the identifier and this code.
        String code = HashUtil.genHash(DeviceUtil.getImei(getActivity()) + "YOUR_FOLLOW_HASH_SALT");
        String api = ApiManager.getFollow(DeviceUtil.getImei(getActivity()), code);
        mPresenter.getStoryFollow(api);
    }

    private void openReadScreen() {
        // A notification click, flagged as 1 in a shared constant, opens the detail screen if a
        // story is already stored under STORY. The flag is then reset so this fires once, and the
        // reading-screen logic is skipped.
        if (Constants.CLICK_NOTIFICATION == 1) {
            Story story = (Story) ApplicationTVV.getInstance().getData("STORY");
            if (story != null) {
                Log.d("FollowFragment", "openReadScreen story id: " + story.getId());
                StoryDetailAct.launch(getActivity());
                Constants.CLICK_NOTIFICATION = 0;
                return;
            }
        }

        // On the very first run both flags are set, so the read-screen check below already passes.
        // Later runs use whatever values are stored.
        if (!SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_OPEN_FIRST", false)) {
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_OPEN_FIRST", true);
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_OPEN_READ_SCREEN", true);
        }

        Remember remember = (Remember) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_REMEMBER", null, new Remember());
        // Opens the reader only if a remembered story exists and the open-read preference is on.
        if (remember != null && remember.getStory() != null && SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_OPEN_READ_SCREEN", false)) {
            mStory = remember.getStory();
            // Offline reading needs the first chapter file at storage/id/id_0.json; for id 15 that
            // is 15/15_0.json under the storage directory. Without it the reader opens online.
            if (FileUtils.isFileExists(FileIOUtils.storageFile() + "/" + remember.getStory().getId() + "/" + remember.getStory().getId() + "_0" + ".json")) {
                readOffline();
            } else {
                readOnline();
            }
        }
    }

    private void readOnline() {
        // Starts the reader with no extras and nothing put in the data store, unlike readOffline.
        Intent intent = new Intent(getActivity(), ReadAct.class);
        startActivity(intent);
    }

    private void readOffline() {
        Intent intent = new Intent(getContext(), ReadAct.class);
        intent.putExtra("STORY_ID", mStory.getId());
        intent.putExtra("STORY", mStory);
        intent.putExtra("KEY_OFFLINE", 1);

        // The chapter position comes from the story's database row, not from the remembered copy,
        // and is written onto the remembered story before it is passed on.
        Story story = mDatabaseHandler.getStory(mStory.getId());
        mStory.setChap_index(story.getChap_index());
        mStory.setChap_name(story.getChap_name());
        mStory.setChap_readed_last(story.getChap_readed_last());
        mStory.setContent_title_of_chapter(story.getContent_title_of_chapter());

        // The chapter id is the story's last read chapter, so the reader also gets that chapter as
        // a Chapter object under KEY_CURRENT_CHAPTER.
        chapter.setId(story.getChap_readed_last());
        chapter.setName(story.getChap_name());
        chapter.setTitle(story.getContent_title_of_chapter());

        ApplicationTVV.getInstance().setData("STORY", mStory);
        ApplicationTVV.getInstance().setData("KEY_CURRENT_CHAPTER", chapter);
        startActivity(intent);
    }


    private void checkVersion() {
        // Asynchronous request; the callbacks below may run after the user has left this screen.
        ApplicationTVV.getInstance().getEngine().apiCheckVersion().enqueue(new Callback<VersionModel>() {
            @Override
            public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
                model = response.body();
                // No body, or a status of 0, ends handling before the ads type or version data are
                // stored.
                if (model == null) return;
                if (model.getStatus() == 0) {
                    return;
                }

                // The ads type and the version reply are published app-wide even when no update is
                // needed.
                Constants.ADS_TYPE = model.getAd_type();

                ApplicationTVV.getInstance().setData(Constants.KEY_VERSION, model);

                // server reports a version newer than this build; the reply may come after the
                // user left the screen, and then there is no activity to ask in
                if (model.getVersion() > BuildConfig.VERSION_CODE && isActivityAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getActivity().getResources().getString(R.string.app_title));

                    // A forced update cannot be dismissed: No finishes the activity and Yes goes
                    // to the store.
                    if (model.getForce_update() == 1) {
                        builder.setMessage(model.getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Uses the server's store link when one is given.
                                        // Otherwise it uses the store app URI for this package,
                                        // and falls back to the store web page when no app handles
                                        // that URI.
                                        if (model.getStore_android() != null) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(model.getStore_android())));
                                        } else {
                                            final String appPackageName = getActivity().getPackageName();
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().finish();
                                    }
                                });
                    } else {
                        // Optional update: Yes goes to the store the same way, and No only closes
                        // the dialog.
                        builder.setMessage(model.getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        if (model.getStore_android() != null) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(model.getStore_android())));
                                        } else {
                                            final String appPackageName = getActivity().getPackageName();
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                    }

                    builder.create().show();
                }
            }

            @Override
            public void onFailure(Call<VersionModel> call, Throwable t) {
                Log.d("Fail", "Fail");
                // Shows a notice that the system is under maintenance, but only while attached to
                // an activity.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Hệ thống đang bảo trì", Toast.LENGTH_LONG).show();
            }
        });
    }
}
