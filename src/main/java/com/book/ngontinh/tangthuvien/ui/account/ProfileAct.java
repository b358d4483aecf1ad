/*
 * Shows the signed-in user's name, title and avatar from the user saved in preferences, and lets
 * the user replace the avatar with a new photo or a gallery image. Tapping the avatar opens a
 * chooser dialog. The camera path writes to a temp file whose path is kept in mPhotoPath, and the
 * gallery path resolves the picked image to a file path. onActivityResult sends each result to
 * galleryAddPic or onSelectFromGalleryResult. Both decode a downsampled bitmap and pass it to
 * uploadImageToServer, which is gated on the write-storage permission: a bitmap picked before the
 * grant waits in mPendingAvatar until onRequestPermissionsResult uploads it.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.component.widget.TtvTextView;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileAct extends BaseActivity implements View.OnClickListener {

    private final String TAG = ProfileAct.class.getSimpleName();
    /**
     * Request codes for the gallery and camera activities, matched against requestCode in
     * onActivityResult.
     */
    public static final int SELECT_FILE = 1;
    public static final int REQUEST_CAMERA = 0;
    private TtvTextView tvTitle;
    private CircleImageView ivAvatar;
    /**
     * Path of the image being uploaded: set by createImageFile for a photo, or from the MediaStore
     * data column for a gallery pick. It outlives the camera activity, so galleryAddPic can find
     * the shot afterwards.
     */
    private String mPhotoPath;
    private String mPhotoName;
    private File mPhotoFile;
    /**
     * Code of the runtime write-storage request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * Gate for uploads, set by checkPermissionWriteFile and onRequestPermissionsResult; while
     * false, uploadImageToServer only parks the bitmap.
     */
    private boolean checkPermission = false;
    /** The picked avatar waiting for the write permission; uploaded once it is granted. */
    private Bitmap mPendingAvatar;


    public ProfileAct() {
    }

    /**
     * The cast requires context to be an Activity; any other Context throws ClassCastException
     * once the activity has been started.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ProfileAct.class));
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_user;
    }

    @Override
    protected void initFragmentController() {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so these calls run
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }


    private User mUser;

    @Override
    protected void onCreateBaseActivity() {
        // When no user is stored, the views keep their layout defaults and only the avatar click
        // stays active.
        mUser = (User) SharePreferencesLoader.getInstance()
                .getValueFromPreferences("KEY_USER", null, new User());
        View btClose = findViewById(R.id.btClose);
        TtvTextView tvName = findViewById(R.id.tvName);
        tvTitle = findViewById(R.id.tvTitle);
        ivAvatar = findViewById(R.id.ivAvatar);
        Utils.setOnClick(btClose, this);
        Utils.setOnClick(ivAvatar, this);
        if (mUser != null) {
            tvName.setText(mUser.getFullName());
            Glide.with(this).load(mUser.getAvatar_link()).placeholder(R.drawable.default_avatar).into(ivAvatar);
            // Title priority is rank (rendered as HTML), then usertitle as plain text, then a
            // fixed default text; e.g. rank "" with usertitle "X" shows "X".
            if (mUser.getRank() != null && !mUser.getRank().equalsIgnoreCase("")) {
                tvTitle.setText(Html.fromHtml(mUser.getRank()));
            } else {
                if (mUser.getUsertitle() != null && !mUser.getUsertitle().equalsIgnoreCase("")) {
                    tvTitle.setText(mUser.getUsertitle());
                } else tvTitle.setText("Bá Tánh Bình Dân");
            }
            // A non-empty opentag overrides the plain name set above with opentag + fullName +
            // closetag rendered as HTML; e.g. "<b>", "An", "</b>" shows a bold "An".
            if (mUser.getOpentag() != null && !mUser.getOpentag().equalsIgnoreCase(""))
                tvName.setText(Html.fromHtml(String.format("%s%s%s", mUser.getOpentag(), mUser.getFullName(), mUser.getClosetag())));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btClose:
                finish();
                break;
            case R.id.ivAvatar:
                selectImage();
                break;
        }
    }

    private void selectImage() {
        // The click handler compares the tapped label with these same literals, so renaming an
        // item means changing its equals check too.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no app able to take pictures, the tap does nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        try {
                            mPhotoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File: no camera is started on a
                            // file from an earlier attempt.
                            ex.printStackTrace();
                            mPhotoFile = null;
                            Toast.makeText(ProfileAct.this, "Không tạo được tệp ảnh", Toast.LENGTH_SHORT).show();
                        }
                        if (mPhotoFile != null) {
                            // The camera saves the full-size shot into this file. The result is
                            // then read from mPhotoPath, not from the returned intent.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(mPhotoFile));
                            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                        }
                    }

                } else if (items[item].equals("Choose from Library")) {
                    // The picked image comes back under SELECT_FILE and is resolved in
                    // onSelectFromGalleryResult.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * createTempFile appends its own unique part to the timestamped prefix, so two shots taken in
     * the same second still get distinct names. Sets mPhotoName and mPhotoPath as side effects;
     * galleryAddPic needs both to be non-null.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mPhotoName = "JPEG_" + timeStamp + "_";

        // Tao duong dan luu anh
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                mPhotoName,     /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any other result code, such as a cancelled camera or picker, leaves the avatar
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                galleryAddPic();
            }

        }
    }

    private void galleryAddPic() {
        // Broadcasts a media scan so the new photo shows up in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

        // The photo is decoded in ARGB_8888 at a fraction of its size (see sampleSize), not whole:
        // a 4000x3000 shot would take about 48 MB.
        if (mPhotoPath != null && mPhotoName != null) {
            mPhotoFile = new File(mPhotoPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(mPhotoPath);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            uploadImageToServer(BitmapFactory.decodeFile(mPhotoPath, options));
        }
    }

    private void onSelectFromGalleryResult(Intent data) {

        // Asks the provider for the image's data column, a file path that BitmapFactory can
        // decode.
        Uri selectedImageUri = data.getData();
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
        // A provider without a row for the picked image gives nothing to upload.
        if (cursor == null) return;
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        int column_index = cursor.getColumnIndex(projection[0]);
        // The column can hold null, for example for an image with no file path; then nothing is
        // uploaded.
        mPhotoPath = cursor.getString(column_index);
        cursor.close();

        if (mPhotoPath != null) {
            mPhotoName = new File(mPhotoPath).getName();
            if (mPhotoPath != null && mPhotoName != null) {
                mPhotoFile = new File(mPhotoPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize(mPhotoPath);
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                uploadImageToServer(BitmapFactory.decodeFile(mPhotoPath, options));
            }
        }

    }

    /**
     * The largest power of two by which the image at path can be shrunk and still keep 512 px on
     * its longer side, the most FileUtils.optimizeFile uploads; 1 for smaller images.
     */
    private static int sampleSize(String path) {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. For
        // 4000x3000: 4000/2 = 2000 ≥ 512 gives 2, 4000/4 = 1000 gives 4, 4000/8 = 500 stops, so 4
        // is returned and the image decodes at 1000x750. An undecodable file leaves the bounds at
        // -1, and the result is 1.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int size = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (size * 2) >= 512) {
            size *= 2;
        }
        return size;
    }

    private void uploadImageToServer(final Bitmap bm) {
        // The permission request is asynchronous; when it has to ask, this call returns at once,
        // and the image is uploaded once the permission is granted.
        checkPermissionWriteFile();
        if (checkPermission == false) {
            mPendingAvatar = bm;
            return;
        }
        File file = FileUtils.optimizeFile(bm, "avatar");

        Map<String, RequestBody> map = new HashMap<>();
        // The user id comes from the static Constants.KEY_USER_ID, not from mUser; TitleAct
        // updates that static when the title changes.
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), Constants.KEY_USER_ID + "");
        map.put("user_id", id);
        if (file == null) {
            return;
        }
        RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);


        // Upload image
        map.put("avatar\"; filename=\"" + file.getName(), filePart);

        ApplicationTVV.getInstance().getEngine().apiUpload(map).enqueue(new MyRetrofitCallback<ResponseBody>() {
            @Override
            public void onMySuccess(String result, Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v("Upload", "success");
                // Only the on-screen image changes; the avatar link in the stored user is not
                // updated, so reopening the profile loads the saved link again.
                ivAvatar.setImageBitmap(bm);
            }

            @Override
            public void onMyFailure(Call<ResponseBody> call, Throwable t) {
                // Failure is only logged; the avatar keeps its previous image and the user gets no
                // message.
                Log.v("Upload", "Fail");
            }
        });
    }

    /**
     * Sets checkPermission to true when write access is already held, on API levels below 23
     * where it is granted at install time, or from 33 on, where it is never granted and the app's
     * own cache that the avatar is written to needs none; otherwise it starts the runtime request.
     */
    private void checkPermissionWriteFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            boolean permissionCheck = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
            if (permissionCheck == false) {
                // The answer arrives asynchronously in onRequestPermissionsResult under
                // REQUEST_WRITE_STORAGE.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
            } else {
                checkPermission = true;
            }
        } else {
            checkPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission = true;
                    // checkPermission is already true, so the repeated uploadImageToServer call
                    // gets past the gate. The pending bitmap is then cleared so it is uploaded
                    // only once.
                    if (mPendingAvatar != null) {
                        uploadImageToServer(mPendingAvatar);
                        mPendingAvatar = null;
                    }
                } else {
                    // After a denial the pending bitmap stays in mPendingAvatar until a later
                    // grant, or is replaced by the next pick.
                    checkPermission = false;
                    Toast.makeText(this, "Ứng dụng cần cho phép quyền truy cập thẻ nhớ để thay đổi avatar.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
