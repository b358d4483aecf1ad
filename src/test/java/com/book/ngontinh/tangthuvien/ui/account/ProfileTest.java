/*
 * Logs in, then drives ProfileAct's avatar dialog through two items. Item 1 starts a pick whose
 * result points into the Gallery provider. Item 0 starts a capture intent, and the test writes the
 * EXTRA_OUTPUT file itself. In both cases a 2048x1536 picture ends up as a bitmap 512 pixels wide
 * on the avatar view. The gallery test then logs in again through the engines to see that the
 * server holds an avatar link.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.logIn;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.api.UserTTV;
import com.book.ngontinh.tangthuvien.networks.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * ProfileAct shows the stored user; an image picked from the gallery becomes the avatar on the
 * server and on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The gallery: one picture, found by its file path as the media store gives it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, not the test; it must be set
         * before the provider is queried.
         */
        static String sPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row with only the DATA column, whatever projection, selection or order
            // was asked for, so any query on the picked URI gives the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{sPath});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a PNG, matching the picture this test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: inserting gives null, and deleting or updating changes 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        logIn("lamnguyet", "matkhau123");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 2048x1536 ARGB picture is written as PNG into the app's cache directory.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A camera-sized picture.
            Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.sPath = picture.getAbsolutePath();
        // Registers the provider under the authority "gallery", which the result URI below names.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // Android 15 never grants shared storage writes, and the avatar needs none.

        ProfileAct profile = Robolectric.buildActivity(ProfileAct.class).setup().get();
        assertEquals("Lâm Nguyệt", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
        ImageView avatar = profile.findViewById(R.id.ivAvatar);
        avatar.performClick();
        // Item 1 of the avatar dialog starts the pick.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Answers the pick with RESULT_OK and a Gallery URI; ProfileAct gets the file path from
        // the provider's DATA column.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));

        // Decoding and upload finish off the main thread, so the test waits for a bitmap on the
        // view. 2048 / 4 gives the 512 width checked next.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // Decoded at a quarter of its size, still more than the 512 px uploaded.
        assertEquals(512, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        Engine engine = ApplicationTVV.getInstance().getEngine();
        UserTTV web = ApplicationTVV.getInstance().getmEngineTTV()
                .apiCheckLoginWebTTV("lamnguyet", "matkhau123", "android_client", "1.0", "android", "1.0").execute().body();
        // A fresh login returns the user with a non-null avatar link, which shows the upload
        // reached the server.
        assertNotNull(engine.apiLoginTTV(web.getUser()).execute().body().getUser().getAvatar_link());
    }

    @Test
    public void highResolutionCameraPhotoBecomesTheAvatar() throws Exception {
        logIn("lamnguyet", "matkhau123");
        // Unlike the gallery test, this one grants shared storage writes before the camera path
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A camera app.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        // A camera activity with a default-category capture filter is registered, so the capture
        // intent has an activity to resolve to.
        IntentFilter shoot = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoot.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, shoot);
        // The public Pictures directory is created before the profile screen builds its capture
        // intent.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

        ProfileAct profile = Robolectric.buildActivity(ProfileAct.class).setup().get();
        ImageView avatar = profile.findViewById(R.id.ivAvatar);
        avatar.performClick();
        // Item 0 of the avatar dialog starts the capture.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shot = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Writes a 2048x1536 JPEG to the EXTRA_OUTPUT URI's path, as the camera app would. The
        // result then carries null data, because the photo is already in that file.
        try (FileOutputStream out = new FileOutputStream(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(shot, Activity.RESULT_OK, null);

        // The camera photo goes through the same decoding, so the view again waits for a bitmap
        // 512 pixels wide.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // Decoded at a quarter of its size, still more than the 512 px uploaded.
        assertEquals(512, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }
}
