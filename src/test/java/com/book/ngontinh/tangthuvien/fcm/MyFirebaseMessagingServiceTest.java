/*
 * Feeds RemoteMessages straight into a Robolectric-built MyFirebaseMessagingService and reads the
 * posted notification back from the shadow NotificationManager. When a "story" data field holds a
 * Story as Gson JSON, the notification's content intent is launched as StoryDetailAct, and the
 * screen then fills in from the server. When only "message" is given, the intent carries no
 * extras.
 */
package com.book.ngontinh.tangthuvien.fcm;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push messages: a notification whose tap opens the story the message names. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static Notification receive(RemoteMessage message) {
        // setupService creates the service and runs its lifecycle start, then onMessageReceived is
        // called directly as the messaging library would call it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) ApplicationTVV.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Checking the count first makes sure get(0) is the notification from this message alone.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aStorysMessageNotifiesAndItsTapOpensTheStory() throws Exception {
        Story story = new Story();
        story.setId(2);
        story.setName("Gió Thu Phố Cũ");
        // The story field is the Gson JSON of a Story with only its id and name set.
        Notification n = receive(new RemoteMessage.Builder("ttv@fcm.googleapis.com")
                .addData("story", new Gson().toJson(story)).addData("message", "Gió Thu Phố Cũ có chương mới").build());
        assertEquals("ttv_notification", n.getChannelId());
        assertEquals("Gió Thu Phố Cũ có chương mới", shadowOf(n).getContentText());

        // getSavedIntent gives the Intent wrapped in the PendingIntent; building StoryDetailAct
        // from it replays the user's tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        StoryDetailAct act = Robolectric.buildActivity(StoryDetailAct.class, tap).setup().get();
        TextView author = act.findViewById(R.id.tvAuthor);
        // The author line comes from the server later, so it is waited for; the name is checked
        // only afterwards.
        waitUntil(() -> author.getText().toString().equals("Tác giả: Tô Vân"));
        assertEquals("Gió Thu Phố Cũ", ((TextView) act.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aMessageWithoutAStoryStillNotifies() {
        Notification n = receive(new RemoteMessage.Builder("ttv@fcm.googleapis.com")
                .addData("message", "Chúc mừng năm mới").build());
        assertEquals("Chúc mừng năm mới", shadowOf(n).getContentText());
        // Null extras show that no story data is put on the intent when the message names none.
        assertNull(shadowOf(n.contentIntent).getSavedIntent().getExtras());
    }
}
