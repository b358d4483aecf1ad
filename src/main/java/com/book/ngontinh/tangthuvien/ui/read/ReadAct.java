/*
 * Hosts the reading screen and picks which reading fragment to open from the intent flags.
 * onCreateBaseActivity gathers the chapter, chapter list and story from application-held data and
 * the intent. It then takes one route: offline reading from a stored JSON file, reading from the
 * chapter screen, reading right away, or resuming the chapter remembered in preferences. Each
 * route replaces the container content through the fragment controller, using the options built in
 * initFragmentController, so that method must run before any route opens. The activity also passes
 * volume key presses to a registered listener and lets the current fragment handle back presses
 * first.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Remember;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.ChapterOffline;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ReadAct extends BaseActivity<BasePresenter> {
    /**
     * Set through registerClickVolume; while it is null, the volume keys keep their normal system
     * behavior.
     */
    private iOnClickVolume iOnClickVolume;

    private final String TAG = "ReadAct";
    private FragmentController fragmentController;
    private FragmentController.Option option;
    private Chapter chapter;
    private List<Chapter> listChap;
    private Story mStory;
    /**
     * Flags read from intent extras, where 1 means set and a missing extra gives 0.
     */
    private int fromChapterScreen, readNow, readOffline;
    private int mCurIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The current fragment gets the first chance; when its onBackPress returns true, the press
        // is consumed and the activity stays open.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void initFragmentController() {
        // Replace with no back stack, so each reader that opens takes the place of the previous
        // one, and back leaves the activity instead of returning to it.
        option = new FragmentController.Option.Builder().setTag("ReadFrag")
                .useAnimation(false)
                .addBackStack(false)
                .isTransactionReplace(true)
                .getOption();
        fragmentController = new FragmentController(getSupportFragmentManager(), R.id.container);
        setFragmentController(fragmentController);
    }

    @Override
    protected void onCreateBaseActivity() {

        FileIOUtils.deleteVideoCacheFolder();
        // The application object carries the chapter handed over by the previous screen; a value
        // that is not a Chapter is ignored.
        Object objectTemp = ((ApplicationTVV) getApplication()).getObjectTemp();
        if (objectTemp != null) {
            if (objectTemp instanceof Chapter) {
                chapter = (Chapter) objectTemp;
            }
        }

        List objectList = ((ApplicationTVV) getApplication()).getListObjectTemp();
        if (objectList != null) {
            // Unchecked assignment: the elements are assumed to be Chapter objects.
            listChap = objectList;
        }

        mStory = (Story) ApplicationTVV.getInstance().getData("STORY");
        // Whatever getData returns here replaces the chapter taken from the temp object above,
        // null included.
        chapter = (Chapter) ApplicationTVV.getInstance().getData("KEY_CURRENT_CHAPTER");


        Intent intent = getIntent();
        // Likewise, the intent's STORY extra replaces the story read from application data, even
        // when the extra is absent.
        mStory = (Story) intent.getSerializableExtra("STORY");
        fromChapterScreen = intent.getIntExtra("FROM_CHAP_SCREEN", 0);
        readNow = intent.getIntExtra("READ_NOW", 0);

        readOffline = intent.getIntExtra("KEY_OFFLINE", 0);
        // The offline flag is tested first, so it takes priority over the other two flags.
        if(readOffline == 1)
        {
            openReadOffline();
        }
        else if (fromChapterScreen == 1) {

            if (validateData()) {
                // The last argument tells ReadFrag how it was entered: 0 from the chapter screen,
                // 2 for read now, 1 for a resumed chapter.
                openRead(chapter, listChap, mStory.getId(), mStory, 0, option);
            }
        } else if (readNow == 1) {

            // No chapter list is passed on this route, and mStory must be non-null here or getId
            // throws.
            openRead(chapter, null, mStory.getId(), mStory, 2, option);
        } else {
            // With no flag set, it resumes from the record saved under KEY_REMEMBER: without a
            // story it does nothing, and without a chapter or list it shows an error toast.
            Remember remember = (Remember) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_REMEMBER", null, new Remember());
            Log.i("ReadFrag", "Open MainAct");
            if (remember != null && remember.getStory() != null) {
                if(remember.getCurChapter() != null && remember.getListChapter() != null)
                    openRead(remember.getCurChapter(), remember.getListChapter(), remember.getStoryID(), remember.getStory(), 1, option);
                else
                    Toast.makeText(this, "Chương đã lưu bị lỗi", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openRead(Chapter chapter, List<Chapter> chapters, int storyID, Story story, int intoScreen, FragmentController.Option option) {
        fragmentController.switchFragmentWithInstance(ReadFrag.newInstance(chapter, chapters, storyID, story, intoScreen), option);
    }

    private void openReadOffline()
    {
        // Offline reading needs a current chapter to look up, so without one the activity closes.
        if(this.chapter == null)
        {
            finish();
            return;
        }
        String tempStory = mStory.getId() + "_tmp";
        // Deletes the story's temp folder first; any failure while deleting is ignored, so reading
        // still goes on.
        try {
            File fDir = new File(FileIOUtils.storageFile() + File.separator + tempStory);
            FileUtils.deleteDir(fDir);
        } catch (Exception e) {

        }
        // The file is <storage>/<id>/<id>_0.json, so story 42 reads .../42/42_0.json; when that
        // file is missing, the method returns without opening a fragment.
        String pathChapJson = FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mStory.getId() + "_" + "0" + ".json";
        if (!FileUtils.isFileExists(pathChapJson)) {
            return;
        }
        ChapterOffline chapterOffline;
        Gson gson = new Gson();
        try (BufferedReader reader = new BufferedReader(new FileReader(pathChapJson))) {
            chapterOffline = gson.fromJson(reader, new TypeToken<ChapterOffline>() {
            }.getType());
            listChap = chapterOffline.getChapters();
            // Swaps the passed chapter for the entry with the same id and records that position as
            // the story's chapter index; with no match, the passed chapter and the old index stay.
            for (int i = 0; i < listChap.size(); i++) {
                Chapter tmp = listChap.get(i);
                if (tmp.getId() == this.chapter.getId()) {
                    this.chapter = tmp;
                    mStory.setChap_index(i);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fragmentController.switchFragmentWithInstance(ReadOfflineFrag.newInstance(this.chapter, listChap, mStory.getId(), mStory, 0), option);
    }

    private boolean validateData() {
        // Fills only the first null among story, chapter and list from saved data (none when
        // nothing was saved), and returns whether there is a story to open.
        Remember remember = (Remember) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_CHAP_DATA", null, new Remember());
        if (remember == null) remember = new Remember();
        String mess = null;
        if (mStory == null) {
            mStory = remember.getStory();
            mess = "Story null";

        } else if (chapter == null) {
            chapter = remember.getCurChapter();
            mess = "Chapter null";

        } else if (listChap == null) {
            listChap = remember.getListChapter();
            mess = "Listchap null";

        } else if (fromChapterScreen == 0) {
            mess = "Screen error";
        }
        if (mess != null) {
            Toast.makeText(this, mess, Toast.LENGTH_LONG).show();

        }
        // Only the story is checked, so the chapter or the list may still be null when this
        // returns true.
        return mStory != null;
    }



    @Override
    protected void initPresenter() {

    }

    /**
     * Keeps only the most recent listener; a later call replaces the earlier one.
     */
    public void registerClickVolume(iOnClickVolume iOnClickVolume) {
        this.iOnClickVolume = iOnClickVolume;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed once a reading fragment has registered its listener, and
        // left to the system before that.
        if (iOnClickVolume == null) return super.onKeyDown(keyCode, event);
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) { //Check For Down Volume Button

            iOnClickVolume.onClickVolumeDown();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            iOnClickVolume.onClickVolumeUp();
            return true;
        }
        // Keys other than the two volume keys fall through to normal handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_activity;
    }

    /**
     * Callbacks for the two volume keys, called from onKeyDown once a listener is registered.
     */
    public interface iOnClickVolume {
        void onClickVolumeDown();

        void onClickVolumeUp();
    }
}
