/*
 * Checks the nomination screen reached from a story's detail: the user's vote count on its button,
 * spending a vote, the month's nominator count and list, and what happens with no votes left or
 * when signed out. Votes are set up outside the UI. The test gives the user a gold balance on the
 * server and buys through the engine before the screen opens. openDecu is called a second time to
 * check what the screen loads after the push.
 */
package com.book.ngontinh.tangthuvien.ui.decu;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Nominations of a story: who nominated it, and spending the user's votes on it. */
@RunWith(RobolectricTestRunner.class)
public class DecuFragTest {

    private static DecuFrag openDecu(StoryDetailAct act) throws Exception {
        act.findViewById(R.id.btDecu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DecuFrag frag = (DecuFrag) act.getSupportFragmentManager().findFragmentByTag("DecuFrag");
        // The button reads "Có N phiếu" once the user's count has arrived, so waiting for that
        // prefix means the screen's data is in.
        waitUntil(() -> text(frag, R.id.btPhieu).startsWith("Có "));
        return frag;
    }

    private static String text(DecuFrag frag, int id) {
        return ((TextView) frag.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void spendsAVoteThenListsTheNominatorAndShowsTheRefusalWhenNoneIsLeft() throws Exception {
        User user = signIn();
        // One vote bought in the shop.
        TestApplicationTVV.getServer().setBalance(user.getId(), 10, 0);
        ApplicationTVV.getInstance().getEngine().buyItem(ApiManager.buyItem(1, "", "")).execute();
        StoryDetailAct act = open(1);
        DecuFrag frag = openDecu(act);
        assertEquals("Có 1 phiếu", text(frag, R.id.btPhieu));

        frag.getView().findViewById(R.id.btPush).performClick();
        // The count drops from 1 to 0 only after the server accepts the push, so it is polled for.
        waitUntil(() -> text(frag, R.id.btPhieu).equals("Có 0 phiếu"));

        DecuFrag again = openDecu(act);
        assertEquals("1", text(again, R.id.tvMonth));
        // The adapter holds two rows besides the nominators, so one nominator gives an item count
        // of 3, and 3 minus 2 is 1.
        assertEquals(1, ((RecyclerView) again.getView().findViewById(R.id.rvDecu)).getAdapter().getItemCount() - 2);

        again.getView().findViewById(R.id.btPush).performClick();
        // With no votes left the push ends in a dialog, which appears only after the push is
        // handled, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Bạn đã hết phiếu đề cử. Bạn có muốn mua thêm phiếu không?",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pushingSignedOutOpensLogin() throws Exception {
        StoryDetailAct act = open(1);
        // Signed out, the push starts the login screen rather than spending a vote.
        openDecu(act).getView().findViewById(R.id.btPush).performClick();
        // Lets ButterKnife take clicks again (it allows one a main-loop turn).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
