package com.book.ngontinh.tangthuvien.ui.read;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Steps the reader's tests share: a story as the server lists it and the intents the story
 * screens open the reader and the download screen with.
 */
public final class ReadScreens {

    /**
     * Static helpers only; never instantiated.
     */
    private ReadScreens() {
    }

    public static Story story(int id) throws Exception {
        // The id is sent as a string. A failed call gives a null body, and this line throws.
        return ApplicationTVV.getInstance().getEngine().apiAuthor("" + id).execute().body().getStory();
    }

    /** The reader opened on a story's kept place, as the story screen's Read button does. */
    public static Intent readNow(Story story, Chapter chapter) {
        // The story and chapter go into app data as well as into the extras, the way the story
        // screen hands them over.
        ApplicationTVV.getInstance().setData("STORY", story);
        ApplicationTVV.getInstance().setData("KEY_CURRENT_CHAPTER", chapter);
        return new Intent(ApplicationTVV.getInstance(), ReadAct.class)
                .putExtra("STORY_ID", story.getId()).putExtra("STORY", story).putExtra("READ_NOW", 1);
    }

    /** The intent the story screen's Read button opens the reader with. */
    public static Intent readFromStoryScreen(int storyId) throws Exception {
        // The app keeps it weakly: held here until the screen has read it.
        Story story = story(storyId);
        ApplicationTVV.getInstance().setData("STORY", story);
        // The real story screen is built and left until it shows the story's name, so its Read
        // button acts on the loaded story.
        StoryDetailAct detail = Robolectric.buildActivity(StoryDetailAct.class).setup().get();
        waitUntil(() -> text(detail, R.id.tvName).equals(story.getName()));
        detail.findViewById(R.id.btRead).performClick();
        // Only the intent is returned; the reader itself is started by open().
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The reader opened on a chapter of the list, as the chapter list screen does. */
    public static Intent fromChapterList(Story story, int index) throws Exception {
        List<Chapter> chapters = ApplicationTVV.getInstance().getEngine()
                .getChapter(ApiManager.postChapters("" + story.getId(), "0", "all", "")).execute().body().getChapters();
        // The chosen chapter and the full list are set the way the chapter list screen sets them.
        ApplicationTVV.getInstance().setObjectTemp(chapters.get(index));
        ApplicationTVV.getInstance().setListObjectTemp(chapters);
        ApplicationTVV.getInstance().setData("STORY", story);
        ApplicationTVV.getInstance().setData("KEY_CURRENT_CHAPTER", chapters.get(index));
        return new Intent(ApplicationTVV.getInstance(), ReadAct.class)
                .putExtra("STORY_ID", story.getId()).putExtra("STORY", story).putExtra("FROM_CHAP_SCREEN", 1);
    }

    public static ActivityController<ReadAct> open(Intent intent) {
        // visible() attaches the window; isShown and height checks need it.
        return Robolectric.buildActivity(ReadAct.class, intent).setup().visible();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
