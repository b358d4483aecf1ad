/*
 * Downloads every file of a story for offline reading and then opens the reader. It first asks for
 * storage permission. Once permission is granted, it lists the story's local files and asks the
 * server whether the story costs anything. The server's message is shown in a dialog; on
 * confirmation apiGetListFile asks for a file list, either a full download or a sync from the last
 * local file. Each listed file is fetched as a zip through ThinDownloadManager and unzipped into
 * the story folder. After every file completes, the story is marked downloaded in the local
 * database and moveReadScreen starts the reader. A failed file or a zero-status reply ends the
 * screen, the latter after an offer to pay.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.BaseModel;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Remember;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.Wrapper;
import com.book.ngontinh.tangthuvien.models.api.FileModel;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.ui.read.ReadAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.fenjuly.library.ArrowDownloadButton;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.thefinestartist.finestwebview.FinestWebView;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadAct extends BaseActivity {
    @BindView(R.id.arrow_download_button)
    ArrowDownloadButton downloadProgressView;
    /**
     * Created in a field initializer, so it is bound to this activity before onCreate runs.
     */
    final RxPermissions rxPermissions = new RxPermissions(this);
    private ThinDownloadManager downloadManager;
    /**
     * Up to five files are fetched at the same time.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 5;

    int progress;
    private DatabaseHandler db;
    private Story mStory;
    /**
     * Files already present in the story's local folder; their count decides whether
     * apiGetListFile syncs or downloads everything.
     */
    private List<File> jsonFiles;
    int count;
    /**
     * Count of files completed in the current batch; it is reset at the start of each
     * apiGetListFile and compared with the list size to detect the end.
     */
    int numberDownload;

    /**
     * Number of times storage permission has been denied; it caps the re-requests.
     */
    private int countCheckPermission;

    /**
     * Saved account, read in onCreate; its id goes into the top-up page address.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initFragmentController() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        db = new DatabaseHandler(this);

        try {
            // If reading the saved account throws, user stays null.
            user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER","", new User());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreateBaseActivity() {
        // Later steps build paths and requests from mStory's id, so the launching intent must
        // carry a Story under "STORY".
        mStory = (Story) getIntent().getSerializableExtra("STORY");

        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

        registerPermission();
    }

    private void registerPermission() {

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // Permission is needed before anything else, because listing and unzipping use
                    // external storage.
                    if (granted) {
                        checkStatusDownload();
                        apiCheckCost();
                        downloadProgressView.startAnimating();
                    } else {
                        // Each denial shows the hint and asks again, until the count reaches five.
                        if (countCheckPermission < 5) {
                            registerPermission();
                        }
                        countCheckPermission++;
                        Toast.makeText(this, "Vào cài đặt cấp quyền BỘ NHỚ cho TTV để sử dụng chức năng lưu file", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void checkStatusDownload() {
        // A missing folder is treated as an empty list, so jsonFiles is never null after this.
        jsonFiles = FileUtils.listFilesInDir(FileIOUtils.storageFile() + "/" + mStory.getId());
        if (jsonFiles == null) {
            jsonFiles = new ArrayList<>();
        }
    }

    /**
     * Only a reply with a message leads anywhere: it opens the confirm dialog. A null body, no
     * message or a network failure leaves the button animating with no further step.
     */
    private void apiCheckCost() {
        ApplicationTVV.getInstance().getEngine().apiCheckCostStory(mStory.getId()).enqueue(new MyRetrofitCallback<BaseModel>() {
            @Override
            public void onMySuccess(String tag, Call<BaseModel> call, Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel == null) {
                    return;
                }

                if (baseModel.getMessage() != null) {
                    showAlert(baseModel.getMessage());
                }
            }

            @Override
            public void onMyFailure(Call<BaseModel> call, Throwable t) {

            }
        });
    }

    /**
     * Cannot be dismissed without a choice. Yes starts fetching the file list; No closes the
     * screen.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        apiGetListFile();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shown when the server reports status 0. Yes opens the coin top-up page with the user's id in
     * an in-app web view and closes this screen; No just closes it.
     */
    private void showAlertPay(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        new FinestWebView.Builder(DownloadAct.this)
                                .theme(R.style.FinestWebViewTheme)
                                .showUrl(false)
                                .showSwipeRefreshLayout(false)
                                .showIconMenu(false)
                                .show("https://m.reader-site.example/nap-xu-mobile?user_id=" + user.getId());

                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * True when the story's locally stored time_fix is equal to or later than the one in mStory,
     * both parsed as "yyyy-MM-dd HH:mm:ss". For example, local "2020-01-02 00:00:00" against
     * server "2020-01-01 00:00:00" gives true. A parse error counts as not in sync.
     */
    private boolean checkSync() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Story story = db.getStory(mStory.getId());

        // Throws if the story is not in the local database, because getStory's result is used
        // without a null check. A missing time on either side counts as not in sync.
        if (story.getTime_fix() == null || mStory.getTime_fix() == null) return false;

        String timeLocal = story.getTime_fix();
        String timeServer = mStory.getTime_fix();

        try {
            Date dataLocal = formatter.parse(timeLocal);
            Date dataServer = formatter.parse(timeServer);

            if (dataLocal.after(dataServer) || dataLocal.equals(dataServer))
                return true;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    private void apiGetListFile() {

        // Reset before a new batch, so progress and the completion check count only this batch.
        numberDownload = 0;

        downloadProgressView.reset();
        downloadProgressView.startAnimating();

        String apiUrl;
        String remenber_token = Constants.KEY_REMEMBER_TOKEN;

        String key = "YOUR_HASH_SALT";

        // A sync request is used only when local data is current and more than two files exist. It
        // names the last file index as size minus two; for story 42 with 12 local files that is
        // "42_10". Otherwise the whole story is requested.
        if (checkSync()) {
            if (jsonFiles.size() > 2) {

                String nameMax = mStory.getId() + "_" + (jsonFiles.size() - 2);

                String hash;

                // The hash covers the remember token, story id, last file name and key, in that
                // order, so the server can check the request.
                hash = remenber_token + mStory.getId() + nameMax + key;
                hash = HashUtil.genHash(hash);

                apiUrl = ApiManager.syncStory(mStory.getId() + "", (mStory.getId() + "_" + (jsonFiles.size() - 2)), hash);
            } else {
                String hash;
                hash = remenber_token + mStory.getId() + key;
                hash = HashUtil.genHash(hash);
                apiUrl = ApiManager.downloadStory(mStory.getId() + "", hash);
            }
        } else {
            String hash;
            hash = remenber_token + mStory.getId() + key;
            hash = HashUtil.genHash(hash);
            apiUrl = ApiManager.downloadStory(mStory.getId() + "", hash);
        }

        ApplicationTVV.getInstance().getEngine()
                .apiDownloadStory(apiUrl)
                .enqueue(new MyRetrofitCallback<Wrapper<FileModel>>() {
                    @Override
                    public void onMySuccess(String tag, Call<Wrapper<FileModel>> call, Response<Wrapper<FileModel>> response) {
                        Wrapper<FileModel> wrapper = response.body();
                        if (wrapper == null) {
                            return;
                        }

                        // Status 0 means the story cannot be downloaded yet, and the user is
                        // offered the top-up page instead.
                        if (wrapper.getStatus() == 0) {
                            showAlertPay(wrapper.getMessage());
                            return;
                        }

                        List<FileModel> listFile = wrapper.getList_file();
                        if (CollectionUtils.isNotEmpty(listFile)) {
                            // Every listed file is queued at once, and the download manager runs
                            // them in parallel.
                            for (FileModel fileModel : listFile) {
                                downloadFile(fileModel.getName_download(), listFile);
                            }
                            // A list with one file is treated as having no chapters: the user is
                            // told and the screen closes, although the file was already queued.
                            if (listFile.size() <= 1){
                                Toast.makeText(DownloadAct.this, "Không có chương", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onMyFailure(Call<Wrapper<FileModel>> call, Throwable t) {
                        Toast.makeText(DownloadAct.this, "Get Data Failure. Rất xin lỗi đạo hữu. Mấy phút sau tải lại đạo hữu nhé!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void downloadFile(String name, final List<FileModel> listFile) {

        // The timestamp holds seconds, not milliseconds, because the current time is divided by
        // 1000. For example, 1234567 ms gives 1234, which is sent as time_span and hashed.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis() / 1000);

        String key = "YOUR_HASH_SALT";
        // The per-file hash covers the remember token, timestamp, file name and key, in that
        // order, and must match the time_span and name_file sent in the address.
        String hash = HashUtil.genHash(Constants.KEY_REMEMBER_TOKEN + timestamp.getTime() + name + key);

        String uriString = ApiManager.SERVER + "/ttv/ttv_apiv2/public/file_download?userid=" + Constants.KEY_USER_ID + "&time_span=" + timestamp.getTime()
                + "&id_story=" + mStory.getId() + "&hash=" + hash + "&name_file=" + name;

        // Zips land in a separate "<id>_tmp" folder and are unzipped into the "<id>" folder, so
        // archives and extracted json files stay apart.
        String tmpFolderName = mStory.getId() + "_" + "tmp";
        File tmp = new File(FileIOUtils.storageFile() + File.separator + tmpFolderName);
        if (!tmp.exists()) tmp.mkdirs();
        final String path = FileIOUtils.storageFile() + "/" + tmpFolderName + "/" + name + ".zip";

        Uri uri = Uri.parse(uriString);
        Uri destinationUri = Uri.parse(path);
        DownloadRequest request = new DownloadRequest(uri)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.NORMAL)
                .setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        Log.d("DownloadAct", path);

                        numberDownload++;
                        // Progress is the share of files done; 3 of 4 files gives 0.75, shown as
                        // 75.
                        float pro = numberDownload / (float) listFile.size();

                        downloadProgressView.setProgress((int) (pro * 100));

                        // Each archive is unzipped as soon as it arrives, so extraction order
                        // follows completion order, not list order.
                        FileUtils.unzip(path, FileIOUtils.storageFile() + "/" + mStory.getId());

                        // A failed file never increases numberDownload, so one failure means the
                        // story is never marked downloaded (onDownloadFailed closes the screen).
                        if (numberDownload == listFile.size()) {
                            // Adds the story row only if it is missing, then updates its flags, so
                            // a repeat download does not create a second row.
                            if (!db.checkStory(mStory.getId())) {
                                db.addStory(mStory);
                            }

                            mStory.setDownloaded(1);
                            mStory.setFollow(1);
                            mStory.setBookmark(1);

                            if (mStory.getTime_fix() != null)
                                mStory.setTime_fix(mStory.getTime_fix());

                            // Persists the downloaded, follow and bookmark flags just set on
                            // mStory.
                            db.updateStatusDownloaded(mStory);

                            moveReadScreen();
                        }
                    }

                    /**
                     * A failed file leaves the story incomplete: the user is told once and the
                     * screen closes, so the download can be started again.
                     */
                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        Log.e("DownloadAct", "onDownloadFailed" + errorMessage);
                        if (isFinishing()) return;
                        Toast.makeText(DownloadAct.this, "Tải truyện không thành công. Mấy phút sau tải lại đạo hữu nhé!", Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {

                    }

                });
        downloadManager.add(request);
    }


    protected void moveReadScreen() {
        // The "<id>_1.json" file must exist after unzipping, or the download counts as failed and
        // the reader is not opened.
        if (!FileUtils.isFileExists(FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mStory.getId() + "_1.json")) {
            Toast.makeText(this, "Tải không thành công", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, ReadAct.class);

        // The "<id>_0.json" file must also exist to open the reader in offline mode; without it
        // only a failure message is shown.
        if (FileUtils.isFileExists(FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mStory.getId() + "_0.json")) {
            intent.putExtra("KEY_OFFLINE", 1);
            intent.putExtra("STORY_ID", mStory.getId());
            intent.putExtra("STORY", mStory);
            intent.putExtra("READ_NOW", 1);

            // Copies the reading position from the database row, which was written just before, so
            // the reader resumes at the last chapter read.
            Story storyLocal = db.getStory(mStory.getId());
            mStory.setChap_index(storyLocal.getChap_index());
            mStory.setChap_name(storyLocal.getChap_name());
            mStory.setChap_readed_last(storyLocal.getChap_readed_last());
            mStory.setContent_title_of_chapter(storyLocal.getContent_title_of_chapter());

            Chapter chapter = new Chapter();
            chapter.setId(storyLocal.getChap_readed_last());
            chapter.setName(storyLocal.getChap_name());
            chapter.setTitle(storyLocal.getContent_title_of_chapter());

            ApplicationTVV.getInstance().setData("STORY", mStory);
            ApplicationTVV.getInstance().setData("KEY_CURRENT_CHAPTER", chapter);

            Remember rememberObj = new Remember();
            rememberObj.setCurChapter(chapter);
            rememberObj.setStory(mStory);

            // The same story and chapter are also saved to preferences under "KEY_CHAP_DATA".
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_CHAP_DATA", rememberObj);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "Tải truyện không thành công. Mấy phút sau tải lại đạo hữu nhé!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes the database handler each time the screen stops.
        db.close();
    }

    /**
     * Releases the download manager's threads with the screen.
     */
    @Override
    protected void onDestroy() {
        if (downloadManager != null) downloadManager.release();
        super.onDestroy();
    }
}
