/*
 * Loads a chapter's text from a JSON file stored on the device and shows it in the page or list
 * reading views inherited from ReadFrag. Each chapter names a file through its location and an
 * index into the list parsed from that file. The file is read again only when the chapter's
 * position is 0 or refreshFile is set, so listContent carries over to the chapters in between.
 * Next and previous navigation move mCurIndex through mListChapter, update mCurChapter, call
 * storeRead, then load through onLoadData. With no file on disk, the download screen opens, or the
 * login screen when no user is read.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.ChapterContent;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.DownloadAct;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ReadOfflineFrag extends ReadFrag {

    /**
     * Entries parsed from the current chapter file, indexed by Chapter.getPosition(). Null after a
     * missing file, and kept across chapters until openFile runs again.
     */
    protected List<ChapterContent> listContent;


    /**
     * setData runs before the fragment has views, so it only stores values; the content loads
     * later from initView.
     */
    public static ReadOfflineFrag newInstance(Chapter mCurChapter, List<Chapter> mListChapter, int mStoryID, Story mStory, int typeScreen) {
        ReadOfflineFrag readOfflineFrag = new ReadOfflineFrag();
        readOfflineFrag.setData(mCurChapter, mListChapter, mStoryID, mStory, typeScreen);
        return readOfflineFrag;
    }

    @Override
    protected void setData(Chapter mCurChapter, List<Chapter> mListChapter, int mStoryID, Story mStory, int typeScreen) {
        this.mStoryID = mStoryID;
        this.mStory = mStory;
        this.mCurChapter = mCurChapter;
        this.typeScreen = typeScreen;
        this.mListChapter = mListChapter;
        // The starting index comes from the story, not from typeScreen.
        mCurIndex = mStory.getChap_index();
    }

    @Override
    protected void initView(View view) {
        // super.initView runs first so the inherited views are bound before getContentChapOffline
        // writes text into them.
        super.initView(view);
        getContentChapOffline();
    }

    /**
     * If reading the stored user throws, or yields null, the login screen opens instead of the
     * download screen. DownloadAct gets the story under the "STORY" extra.
     */
    private void onDownload() {
        User user = null;
        try {
            user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception e) {
            Log.d("CommentFrag", "GET USER ERROR");
        }
        if (user == null) {
            Intent intent = new Intent(getActivity(), LoginAct.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), DownloadAct.class);
        intent.putExtra("STORY", mStory);
        startActivity(intent);
    }

    protected void openFile() {
        // For example, story id 12 and location_file "a3" give <storage root>/12/a3.json.
        String path = FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mCurChapter.getLocation_file() + ".json";
        // With no file on disk, the download flow starts and listContent is dropped, so the
        // previous file's text is not shown under this chapter.
        if (!FileUtils.isFileExists(path)) {
            listContent = null;
            onDownload();
            return;
        }
        Gson gson = new Gson();
        // try-with-resources closes the reader. An IOException leaves listContent as it was before
        // the call.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            listContent = gson.fromJson(reader, new TypeToken<List<ChapterContent>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    protected void getContentChapOffline() {
        if (mCurChapter.getPosition() == 0 || refreshFile) {
            openFile();
        }
        // Text-to-speech ranges reset to 0, also while audio is paused, and playback stops so
        // audio does not keep reading the old chapter.
        indexBegin = 0;
        indexEnd = 0;
        if (isAudio) {
            if (tts != null) {
                tts.stop();
            }
        }
        if (listContent == null) {
            return;
        }
        // A position above the size returns without touching the views, but a position equal to
        // the size falls through to the error text below. For example, with 5 entries, position 5
        // shows the message and position 6 returns early.
        if (mCurChapter.getPosition() > listContent.size()) {
            return;
        }
        tvTutorial.setVisibility(View.VISIBLE);
        // The scroll to the top runs 100 ms later, after the new text below has been set.
        mViewContentList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewContentList.scrollTo(0, 0);
            }
        }, 100);
        // A negative position or one equal to the size gets a placeholder ChapterContent holding a
        // fixed error message, so content is not null on this branch.
        if (mCurChapter.getPosition() >= listContent.size() || mCurChapter.getPosition() < 0) {
            content = new ChapterContent();
            content.setContent("Có lỗi xảy ra khi load chương này. Làm ơn tải lại hoặc đọc chương tiếp theo.");
        } else {
            content = listContent.get(mCurChapter.getPosition());
        }
        if (content != null) {
            com.book.ngontinh.tangthuvien.utils.Log.d(TAG, "Chapter Content [OK]");
            // Order matters here: trim, then add a trailing ".", then replace "\r\n" before
            // "\n\n". Text with "\r\n\r\n" therefore becomes two breaks with no indent, while bare
            // "\n\n" becomes two breaks plus a three-space indent.
            mContent = content.getContent();
            mContent = mContent.trim();
            mContent = mContent + ".";
            mContent = mContent.replace("\r\n", "<br />");
            mContent = mContent.replace("\n\n", "<br /><br />&nbsp;&nbsp;&nbsp;");
            mContent = mContent.replace("\t", "&nbsp;&nbsp;&nbsp;");
            mContent = mContent.replace("Chương trình ủng hộ thương hiệu Việt của Tàng Thư Viện:", "<br />");
            // Extra text from the app's stored version data is added after the body when it is
            // present.
            VersionModel versionModel = (VersionModel) ApplicationTVV.getInstance().getData(Constants.KEY_VERSION);
            if (versionModel != null && versionModel.getQc() != null) {
                mContent += versionModel.getQc();
            }

            // The header goes before the body: chapter name, title, the converter line, then a
            // blank line.
            mContent = mCurChapter.getName() + ":&nbsp;" + mCurChapter.getTitle() + "<br /> Người đăng: " + content.getConverter() + "<br /><br />" + mContent;
            // Html.fromHtml turns the <br /> and &nbsp; markup into plain line breaks and spaces;
            // the result is a plain string without spans.
            mContent = Html.fromHtml(mContent).toString();
            // Text-to-speech reads the same plain text that is shown.
            speechText = mContent;
            // PAGE mode resets the pager to its first item after 100 ms without animation and
            // passes the screen size to handlePage. LIST mode sets the list text and refreshes the
            // text-to-speech ranges.
            switch (mReadStyle) {
                case PAGE:
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(0, false);
                        }
                    }, 100L);
                    tvContent.setText(mContent, TextView.BufferType.EDITABLE);
                    handlePage(mScreenWidth, mScreenHeight);
                    break;
                case LIST:
                    mTvContent.setText(mContent);
                    updateContentForTTS();
                    break;
                default:
                    break;
            }
        }
        // Next is enabled again even when the file holds nothing for this chapter.
        btNext.setEnabled(true);
        saveDataToLocal();
        // flagNextChap is cleared one second after the load. The Handler posts to the looper of
        // the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flagNextChap = false;
            }
        }, 1000);

        // A null entry in the file shows no like count.
        if (content != null && content.getCountLike() > 0) {
            ((TextView) tvLike).setText(String.valueOf(content.getCountLike()));
            tvLike.setVisibility(View.VISIBLE);
        } else {
            tvLike.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onLoadData(LOAD key) {
        // The key is not used. refreshFile is cleared after the load, so the next chapter reuses
        // listContent unless its position is 0.
        getContentChapOffline();
        refreshFile = false;
    }

    @Override
    protected void onNextChapter() {
        // countShowAds grows on every call. While countFirst is 0, an interstitial shows each
        // time. Otherwise one shows on every 20th call (20, 40, …), skipped for a user whose
        // hiden_ads is not 0.
        countShowAds++;
        if (countFirst == 0) {
            showInterstitial();
        } else {
            if (countShowAds % 20 == 0) {
                if (mUser != null) {
                    if (mUser.getHiden_ads() == 0) {
                        showInterstitial();
                    }
                } else {
                    showInterstitial();
                }
            }
        }

        // The index advances only below the last chapter. At the last one, the suggestion view
        // opens instead.
        if (mListChapter != null && mCurIndex < mListChapter.size() - 1) {
            mViewPager.setEnabled(false);
            com.book.ngontinh.tangthuvien.utils.Log.e(TAG,"onNextChapter");
            mCurIndex += 1;
            mCurChapter = mListChapter.get(mCurIndex);
            com.book.ngontinh.tangthuvien.utils.Log.d(TAG, "> Current index: " + mCurIndex);
            com.book.ngontinh.tangthuvien.utils.Log.d(TAG, "> Chapter name: " + mCurChapter.getName() + ": " + mCurChapter.getTitle());
            mTvTitle.setText(mCurChapter.getName());

            // storeRead gets the new chapter before its content loads.
            storeRead(mCurChapter);
            onLoadData(LOAD.NEXT);
        } else {
            openSuggestView();
        }
    }

    @Override
    protected void onPrevChapter() {
        if (mListChapter != null && mCurIndex > 0) {
            mViewPager.setEnabled(false);
            com.book.ngontinh.tangthuvien.utils.Log.e(TAG,"onPrevChapter");
            mCurIndex -= 1;

            // When the chapter being left has position 0, the previous chapter's entries sit in
            // another file. mCurChapter is therefore switched first so openFile builds that
            // chapter's path.
            if (mCurChapter.getPosition() == 0) {
                mCurChapter = mListChapter.get(mCurIndex);
                openFile();
            }
            mCurChapter = mListChapter.get(mCurIndex);

            com.book.ngontinh.tangthuvien.utils.Log.d(TAG, "> Current index: " + mCurIndex);
            com.book.ngontinh.tangthuvien.utils.Log.d(TAG, "> Chapter name: " + mCurChapter.getName() + ": " + mCurChapter.getTitle());
            mTvTitle.setText(mCurChapter.getName());

            storeRead(mCurChapter);
            onLoadData(LOAD.PREV);
        }
    }


}
