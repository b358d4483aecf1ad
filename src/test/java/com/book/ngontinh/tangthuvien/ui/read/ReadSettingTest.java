/*
 * Checks the reader's settings dialog: text size, colours, typeface, orientation, brightness and
 * page mode each take effect on the open chapter as soon as they are chosen. The settings are also
 * expected to carry over to the next chapter and to a reader started after the first was
 * destroyed. In page mode the chapter is split across a ViewPager, and the page helper finds the
 * page showing a given text among the pager's created children. The last test checks that the
 * pages hold the chapter's whole text, with nothing left out or repeated, and that no line falls
 * below its page.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.open;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.readNow;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.story;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.text;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.TextPagerAdapter;
import com.book.ngontinh.tangthuvien.models.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Reading settings: applied at once, kept for the next chapter and the next start. */
@RunWith(RobolectricTestRunner.class)
public class ReadSettingTest {

    /** The text view of the page showing this text, or null. */
    private static TextView page(ReadAct act, String text) {
        // Only pages the ViewPager has created are its children, so a page far from the current
        // one is not found and the helper returns null.
        ViewPager pager = act.findViewById(R.id.pages);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView page = pager.getChildAt(i).findViewById(R.id.tvContent);
            // Pages can lack tvContent, as the trailing ad page does, so such children are
            // skipped.
            if (page != null && page.getText().toString().contains(text)) return page;
        }
        return null;
    }

    @Test
    public void settingsApplyAtOnceAndStayForTheNextChapter() throws Exception {
        ReadAct act = open(readNow(story(1), new Chapter())).get();
        TextView content = act.findViewById(R.id.tvContent);
        waitUntil(() -> content.getText().toString().contains("Mùa xuân năm ấy"));
        // The text size before any change, in pixels, is the baseline for the increase check.
        float size = content.getTextSize();

        act.findViewById(R.id.btFontSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btIncrease).performClick();
        assertTrue(content.getTextSize() > size);
        dialog.findViewById(R.id.bgBlack).performClick();
        // The black background sets the text colour to #c5c5c5 straight away, without closing the
        // dialog.
        assertEquals(Color.parseColor("#c5c5c5"), content.getCurrentTextColor());
        Object palatino = content.getTypeface();
        ((RadioGroup) dialog.findViewById(R.id.rgFont)).getChildAt(1).performClick();
        // Identity is compared, since picking another font sets a different Typeface object.
        assertNotSame(palatino, content.getTypeface());
        dialog.findViewById(R.id.rbNgang).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        SeekBar brightness = dialog.findViewById(R.id.sbBrightness);
        // A right-arrow key press moves the seek bar one step, a change made as if by the user.
        brightness.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        dialog.findViewById(R.id.rbPage).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.viewContentPage).getVisibility());
        dialog.findViewById(R.id.btClose).performClick();
        // The window brightness is the seek bar's progress on a 0–255 scale divided by 255,
        // applied once the dialog is closed.
        assertEquals(brightness.getProgress() / 255f, act.getWindow().getAttributes().screenBrightness, 0.001f);
        // In page mode the chapter's text moves onto pages, so the page helper is polled instead
        // of reading tvContent.
        waitUntil(() -> page(act, "Mùa xuân năm ấy") != null);

        act.findViewById(R.id.btNext).performClick();
        waitUntil(() -> page(act, "Ba ngày sau") != null);
        // The next chapter's page keeps the enlarged size and the black background's text colour
        // chosen for the previous chapter.
        assertEquals(content.getTextSize(), page(act, "Ba ngày sau").getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#c5c5c5"), page(act, "Ba ngày sau").getCurrentTextColor());
    }

    @Test
    public void settingsAreRestoredOnTheNextStart() throws Exception {
        ActivityController<ReadAct> first = open(readNow(story(1), new Chapter()));
        waitUntil(() -> text(first.get(), R.id.tvContent).contains("Mùa xuân năm ấy"));
        float size = ((TextView) first.get().findViewById(R.id.tvContent)).getTextSize();
        first.get().findViewById(R.id.btFontSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btIncrease).performClick();
        dialog.findViewById(R.id.bgOther).performClick();
        dialog.findViewById(R.id.rbPage).performClick();
        dialog.findViewById(R.id.rbNgang).performClick();
        // Dismissing without the close button still keeps the choices for the next start.
        dialog.dismiss();
        first.pause().stop().destroy();
        // The closed reader no longer follows the system brightness.
        assertTrue(shadowOf(ApplicationTVV.getInstance().getContentResolver())
                .getContentObservers(Settings.System.CONTENT_URI).isEmpty());

        ReadAct act = open(readNow(story(1), new Chapter())).get();
        waitUntil(() -> page(act, "Mùa xuân năm ấy") != null);
        // One increase step raises the text size by exactly 1 pixel over the size the first reader
        // started with.
        assertEquals(size + 1, page(act, "Mùa xuân năm ấy").getTextSize(), 0.01f);
        // bgOther's text colour, #51452F, is restored along with page mode and landscape
        // orientation.
        assertEquals(Color.parseColor("#51452F"), page(act, "Mùa xuân năm ấy").getCurrentTextColor());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
    }

    @Test
    public void pagesTogetherHoldTheWholeChapter() throws Exception {
        StringBuilder longText = new StringBuilder();
        // Sixty paragraphs make a chapter long enough to need several pages, so page breaks can be
        // checked.
        for (int i = 1; i <= 60; i++) {
            longText.append("Đoạn ").append(i).append(": gió thu thổi qua con phố cũ, lá vàng rơi đầy lối nhỏ.\n\n");
        }
        com.book.ngontinh.tangthuvien.TestApplicationTVV.getServer().addChapter(1, "Chương dài", longText.toString());
        ActivityController<ReadAct> first = open(readNow(story(1), new Chapter()));
        waitUntil(() -> text(first.get(), R.id.tvContent).contains("Mùa xuân năm ấy"));
        first.get().findViewById(R.id.btFontSize).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbPage).performClick();
        ReadAct act = first.get();
        // Three moves reach the added long chapter after chapters 2 and 3; for i = 2 the wait is
        // for "Đoạn 60", its last paragraph, so the whole text has arrived.
        for (int i = 0; i < 3; i++) {
            act.findViewById(R.id.btNext).performClick();
            final String want = i == 2 ? "Đoạn 60" : "Chương " + (i + 2);
            waitUntil(() -> text(act, R.id.tvContentTmp).contains(want));
        }

        TextPagerAdapter adapter = (TextPagerAdapter) ((ViewPager) act.findViewById(R.id.pages)).getAdapter();
        // Pagination runs after the text arrives, so the test waits until the adapter holds more
        // than three pages.
        waitUntil(() -> adapter.getCount() > 3);
        StringBuilder joined = new StringBuilder();
        // The last page is the ad page.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            joined.append(adapter.getItem(i).getArguments().getString("KEY_CONTENT"));
        }
        // The pages joined in order equal the full text in tvContentTmp, so no text is lost or
        // repeated at a page break.
        assertEquals(text(act, R.id.tvContentTmp), joined.toString());
        // A page's text area holds all the lines given to it: none falls below it at the page break.
        waitUntil(() -> page(act, "Đoạn 1:") != null && page(act, "Đoạn 1:").getHeight() > 0);
        TextView opening = page(act, "Đoạn 1:");
        // The bottom of the line holding the last character must fit in the page's text area, its
        // height minus top and bottom padding.
        assertTrue(opening.getLayout().getLineBottom(opening.getLayout().getLineForOffset(opening.getText().length() - 1))
                <= opening.getHeight() - opening.getTotalPaddingTop() - opening.getTotalPaddingBottom());
    }
}
