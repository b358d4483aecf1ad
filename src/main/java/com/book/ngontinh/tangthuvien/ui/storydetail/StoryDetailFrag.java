/*
 * Shows the detail screen for one story and lets the user act on it. initPresenter first makes
 * sure mStory is set, either from setData or from the global "STORY" entry, then injects the
 * presenter and adapter through Dagger and asks the presenter for data. updateData swaps in the
 * loaded story and re-renders it through fillData. initView uses mAdapter, which is only set by
 * that injection, so initPresenter has to run before it. Bookmark, follow and last-read position
 * come from the local DatabaseHandler record. Reading hands the story and its current chapter to
 * ReadAct through ApplicationTVV's global data and SharedPreferences.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.AuthorAdapter;
import com.book.ngontinh.tangthuvien.adapters.base.IOnRVItemClickListener;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.component.dialog.RatingDialog;
import com.book.ngontinh.tangthuvien.component.dialog.ReportDialog;
import com.book.ngontinh.tangthuvien.component.widget.TtvTextView;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.injector.component.DaggerStoryDetailComponent;
import com.book.ngontinh.tangthuvien.injector.modules.StoryDetailModule;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Remember;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.models.api.AllModel;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterFrag;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag;
import com.book.ngontinh.tangthuvien.ui.decu.DecuFrag;
import com.book.ngontinh.tangthuvien.ui.read.ReadAct;
import com.book.ngontinh.tangthuvien.utils.DeviceUtil;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.FileUtils;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.book.ngontinh.tangthuvien.widgets.ratingbar.ProperRatingBar;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

/**
 * Acts as the contract's View for the presenter, as the click listener for the buttons wired in
 * initView, and as the item listener for the author-stories list.
 */
public class StoryDetailFrag extends BaseFragment<BasePresenter> implements StoryDetailContract.View,
        View.OnClickListener, IOnRVItemClickListener {

    /**
     * Holds other stories by the same author; updateData fills the adapter from
     * AllModel.getStories_author().
     */
    @BindView(R.id.recycleAuthor)
    RecyclerView mDataRv;

    @BindView(R.id.tvName)
    TtvTextView tvName;
    @BindView(R.id.tvAuthor)
    TtvTextView tvAuthor;
    @BindView(R.id.tvStatus)
    TtvTextView tvStatus;
    @BindView(R.id.tvIntroduce)
    TtvTextView tvIntro;
    @BindView(R.id.tvNo)
    TtvTextView tvNo;
    @BindView(R.id.ratingBar)
    ProperRatingBar ratingBar;
    @BindView(R.id.tvRate)
    TtvTextView tvRate;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.tvTitleLike)
    TextView tvTitleLike;
    @BindView(R.id.tvNumberRate)
    TextView tvNumberRate;
    @BindView(R.id.tvNumberComment)
    TextView tvNumberComment;

    @BindView(R.id.btLike)
    LinearLayout btLike;
    @BindView(R.id.btComment)
    LinearLayout btComment;
    @BindView(R.id.btBookmark)
    RelativeLayout btBookmark;
    @BindView(R.id.btListChap)
    RelativeLayout btListChap;
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;
    @BindView(R.id.btRead)
    View btRead;
    @BindView(R.id.btNoti)
    Button btNoti;
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.appbar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.btDownLoad)
    Button btDownLoad;
    @BindView(R.id.btDiscuss)
    LinearLayout btDiscuss;
    @BindView(R.id.btDecu)
    LinearLayout btDecu;
    @BindView(R.id.tvDecu)
    TextView tvDecu;
    @BindView(R.id.tvCategory)
    TtvTextView tvCategory;
    @BindView(R.id.tvChapName)
    TextView tvChapName;
    @BindView(R.id.tvTimeUpdate)
    TtvTextView tvTimeUpdate;

    /**
     * Stays null until initPresenter runs the Dagger component's inject(this); initView and
     * onRVItemClick dereference it.
     */
    @Inject
    AuthorAdapter mAdapter;

    /*....................Fields...................... */
    private Story mStory;
    /**
     * Created in initView before checkBookmark reads from it; later used by onClick,
     * sendListStoryFollow and moveReadScreen.
     */
    private DatabaseHandler db;
    /**
     * Rebuilt from the database record on every moveReadScreen call, then published globally as
     * the current chapter.
     */
    private Chapter chapter;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;
    private final String TAG = StoryDetailFrag.class.getSimpleName();
    private View layoutView;

    /*-----------------------------Constructor------------------------------*/


    public StoryDetailFrag() {
        // Required empty public constructor
    }

    /**
     * Sends the story's share link as plain text through the system chooser. Any exception is
     * caught and ignored, so a failed share leaves the screen as it was.
     */
    @OnClick(R.id.btShare)
    public void onShare(View v) {
        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, mStory.getLink_share());
            startActivity(Intent.createChooser(sendIntent, "Chia sẻ qua"));
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.btReport)
    public void onReport(View v) {
        // The user is read from preferences with a null default, and a null result counts as not
        // logged in and opens the login screen.
        User user = ((User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User()));
        if (user == null) {
            LoginAct.launch(getActivity());
            return;
        }
        // A story without a newest chapter (as fillData allows) is reported with chapter id 0.
        ReportDialog dialog = new ReportDialog(getActivity(), user.getId(), mStory.getId(),
                mStory.getChapter_new() == null ? 0 : mStory.getChapter_new().getId(), getString(R.string.report_story));
        // Success and failure both show the same acknowledgement string, so the user gets the same
        // message either way.
        dialog.registerCallBack(new ReportDialog.ICallBack() {
            @Override
            public void onClickReport() {
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onReportSuccess(String st) {
                showAlert(getString(R.string.str_response_report));
            }

            @Override
            public void onReportFail(String reason) {
                showAlert(getString(R.string.str_response_report));

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores the story on the instance rather than in an arguments bundle; if mStory is still
     * null, initPresenter falls back to the global "STORY" entry.
     */
    public static StoryDetailFrag newInstance(Story data) {
        StoryDetailFrag fragment = new StoryDetailFrag();
        fragment.setData(data);
        return fragment;
    }

    public void setData(Story data) {
        mStory = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_detail;
    }

    /**
     * The order matters: db must exist before checkBookmark reads it, and fillData and
     * setupToolbar both need mStory, which initPresenter has already set.
     */
    @Override
    protected void initView(View view) {
        mAdapter.setOnRVItemClickListener(this);
        mDataRv.setAdapter(mAdapter);

        Utils.setOnClick(btLike, this);
        Utils.setOnClick(btComment, this);
        Utils.setOnClick(btDiscuss, this);
        Utils.setOnClick(btBookmark, this);
        Utils.setOnClick(btRead, this);
        Utils.setOnClick(btNoti, this);
        Utils.setOnClick(btDecu, this);
        Utils.setOnClick(btDownLoad, this);
        Utils.setOnClick(ratingBar, this);
        Utils.setOnClick(btListChap, this);

        // randInt(0, 4) is inclusive at both ends and so returns an index from 0 to 4, one for
        // each of the five backdrop drawables.
        Integer[] randomListImgBackdrop = {R.drawable.cover1, R.drawable.cover2, R.drawable.cover3,
                R.drawable.cover4, R.drawable.cover5};
        int random = randInt(0, 4);
        backdrop.setImageResource(randomListImgBackdrop[random]);

        db = new DatabaseHandler(getActivity());
        checkBookmark();
        fillData();
        setupToolbar(view);

        // An offline copy counts as present when the first file exists at
        // storage/<id>/<id>_0.json, e.g. ".../123/123_0.json" for id 123. moveReadScreen uses the
        // same test.
        String storiesPath = FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mStory.getId() + "_0" + ".json";
        boolean isExists = FileUtils.isFileExists(storiesPath);
        // When the offline copy exists, the download button becomes a sync button with its own
        // icon, and an intro highlight labelled by usage id intro_sync points at it after 500 ms.
        if (isExists) {
            btDownLoad.setText("Đồng bộ");
            btDownLoad.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sycn, 0, 0);
            new MaterialIntroView.Builder(getActivity())
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Nhấn đồng bộ để cập nhật chương mới nhất đọc offline miễn phí")
                    .setTarget(btDownLoad)
                    .setUsageId("intro_sync")
                    .show();
        }

        User user = ((User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User()));
    }

    /**
     * Returns a value in [min, max] inclusive, since nextInt(max - min + 1) gives 0..max-min
     * before min is added. For example, (0, 4) gives nextInt(5) + 0, which is 0 to 4. A new Random
     * is made on every call.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Assumes the host activity is an AppCompatActivity, because of the casts. The navigation icon
     * exists to be tinted because home-as-up is enabled just before.
     */
    private void setupToolbar(View view) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar.setTitle(mStory.getName());

        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow behaves like the system back button and does not navigate anywhere
                // itself.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * mStory must be non-null by the time the module is built, because its id is passed as a
     * string. The module also receives this fragment as the view and mDataRv.
     */
    @Override
    protected void initPresenter() {
        if (mStory == null) {
            mStory = (Story) ApplicationTVV.getInstance().getData("STORY");
        }
        DaggerStoryDetailComponent.builder()
                .storyDetailModule(new StoryDetailModule(this, "" + mStory.getId(), mDataRv))
                .build()
                .inject(this);

        // updateData is the View callback that takes a loaded AllModel and re-renders the screen.
        mPresenter.getData();
    }

    /**
     * Renders mStory into the bound views and does nothing if the activity is gone or there is no
     * story. It can run twice, once from initView and again from updateData.
     */
    private void fillData() {
        if (!isActivityAvailable()) return;
        if (mStory == null) return;
        // Every label is built by formatting a string resource template with the story value. The
        // chapter count is turned into a string first, so the template takes a string.
        String no = String.format(ApplicationTVV.getInstance().getApplicationContext().
                getString(R.string.detail_no), mStory.getCount_chapter() + "");
        // When the category is null, the view is not touched and keeps whatever text it had.
        if (mStory.getCategory_name() != null) {
            String cate = String.format(ApplicationTVV.getInstance().getApplicationContext().
                    getString(R.string.detail_cate), mStory.getCategory_name() + "");
            tvCategory.setText(cate);
        }
        if (mStory.getTime_create() != null) {
            String update = String.format(ApplicationTVV.getInstance().getApplicationContext().
                    getString(R.string.detail_update), mStory.getTime_create() + "");
            tvTimeUpdate.setText(update);
        } else {
            // A fixed placeholder is shown when the story has no creation time.
            tvTimeUpdate.setText("Chưa rõ");
        }

        String author = String.format(getActivity().getString(R.string.detail_author), mStory.getAuthor());

        String status;


        // Only finish == 1 counts as finished; any other value, including 0, shows the unfinished
        // text.
        if (mStory.getFinish() == 1) {
            status = String.format(getActivity().getString(R.string.detail_status), getActivity().getString(R.string.detail_story_finish));
        } else {
            status = String.format(getActivity().getString(R.string.detail_status), getActivity().getString(R.string.detail_story_unfinished));
        }

        // statusLike 0 means not liked and gives black text; any other value gives yellow text.
        // likeSuccess uses the same colours when it toggles.
        if (mStory.getStatusLike() == 0) {
            tvLike.setTextColor(getResources().getColor(R.color.black));
            tvTitleLike.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvLike.setTextColor(getResources().getColor(R.color.yellow_color));
            tvTitleLike.setTextColor(getResources().getColor(R.color.yellow_color));
        }

        tvAuthor.setText(author);
        tvStatus.setText(status);
        tvName.setText(mStory.getName());
        tvIntro.setText(mStory.getIntroduce());
        tvNo.setText(no);
        // The star bar gets the truncated average while tvRate shows the exact value, so an
        // average of 4.7 shows 4 stars next to "4.7".
        ratingBar.setRating((int) mStory.getAvgRate());
        tvRate.setText("" + mStory.getAvgRate());
        tvLike.setText(mStory.getCountLike() + "");
        tvNumberRate.setText(mStory.getCountRate() + "");
        tvNumberComment.setText(mStory.getCount_comment() + "");
        tvDecu.setText(mStory.getNominated_month() + "");
        // Without a newest chapter, the chapter label keeps its previous text.
        if (mStory.getChapter_new() != null) {
            tvChapName.setText(mStory.getChapter_new().getName() + ": " + mStory.getChapter_new().getTitle());
        }

        String imgPath;
        // The cover URL is SERVER_IMAGE + image + ".jpg", so image "abc" loads SERVER_IMAGE +
        // "abc.jpg". The app logo shows while it loads.
        imgPath = ApiManager.SERVER_IMAGE + mStory.getImage() + ".jpg";
        Glide.with(getActivity())
                .load(imgPath)
                .placeholder(R.drawable.ic_logo_ttv)
                .into(ivCover);

    }

    /**
     * Fills the author list, then replaces mStory with the server's copy. The fromNotification
     * flag is copied from the old story first, so it survives the swap. Bookmark and follow icons
     * are not re-checked here.
     */
    @Override
    public void updateData(AllModel allModel) {
        mAdapter.setDatas(allModel.getStories_author());
        if (allModel != null && allModel.getStory() != null) {
            allModel.getStory().setFromNotification(mStory.getFromNotification());
        }
        mStory = allModel.getStory();
        fillData();
    }

    /**
     * Toggles the local like state instead of reading anything from the response. From statusLike
     * 0 with 10 likes it moves to 1 with 11 likes, and from 1 with 11 likes it moves back to 0
     * with 10 likes. The text colour changes with it.
     */
    @Override
    public void likeSuccess(BaseOPO allModel) {
        if (mStory.getStatusLike() == 0) {
            mStory.setStatusLike(1);
            mStory.setCountLike(mStory.getCountLike() + 1);
            tvLike.setTextColor(getResources().getColor(R.color.yellow_color));
            tvTitleLike.setTextColor(getResources().getColor(R.color.yellow_color));
        } else {
            mStory.setStatusLike(0);
            mStory.setCountLike(mStory.getCountLike() - 1);
            tvLike.setTextColor(getResources().getColor(R.color.black));
            tvTitleLike.setTextColor(getResources().getColor(R.color.black));
        }
        mStory.setStatusLike(mStory.getStatusLike());
        tvLike.setText(mStory.getCountLike() + "");
    }

    /**
     * Shows a non-cancelable dialog after 500 ms whose only button leaves the screen; nothing is
     * shown if the screen was left within those 500 ms.
     */
    private void checkCopy() {

        // The Handler is made on the calling thread, and the delayed runnable re-checks that the
        // activity is available before building the dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAvailable()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("TTV");
                builder.setMessage("Truyện này hiện gặp một số vấn đề pháp lý trên Android. Mời bạn đọc ở trên web TTV. TTV"
                        + " rất xin lỗi vì vấn đề này.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().onBackPressed();
                            }
                        });
                builder.create().show();
            }
        }, 500);


    }

    /**
     * Sets the bookmark and alarm icons from the stored database record, not from mStory.
     */
    private void checkBookmark() {
        if (mStory == null) return;
        Story tempStory = db.getStory(mStory.getId());
        if (tempStory.getBookmark() == 1) {
            ivBookmark.setBackgroundResource(R.drawable.ic_bookmark_yellow_fill);
        } else {
            // The version model's bq list is only consulted when the story is not bookmarked. If
            // it contains the story id, checkCopy schedules its dialog.
            VersionModel mVersion = (VersionModel) ApplicationTVV.getInstance().getData(Constants.KEY_VERSION);
            if (mVersion != null && mVersion.getBq() != null && mVersion.getBq().contains(mStory.getId())) {
                checkCopy();
            }
            ivBookmark.setBackgroundResource(R.drawable.ic_bookmark_yellow);
        }

        // follow == 1 shows the filled alarm icon; any other value shows the outline icon.
        if (tempStory.getFollow() == 1) {
            btNoti.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarm_fill), null, null);
        } else {
            btNoti.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarm), null, null);
        }

    }

    /**
     * Needs a logged-in user, otherwise it opens LoginAct. When the user is present, it starts
     * DownloadAct with the story under "STORY".
     */
    private void onDownload() {
        User user = null;
        try {
            // Any exception while reading the user is logged, and user stays null, which then
            // leads to the login screen.
            user = (User) SharePreferencesLoader.getInstance()
                    .getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception e) {
            Log.d("CommentFrag", "GET USER ERROR");
        }

        if (user == null) {
            Intent intent = new Intent(getActivity(), LoginAct.class);
            startActivity(intent);
            return;
        }

        // When checkNetwork() returns 0, a confirmation dialog about downloading over 3G appears
        // first. Only its positive button starts DownloadAct; the negative button just closes the
        // dialog.
        if (ApplicationTVV.checkNetwork() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("TTV");
            builder.setMessage("Bạn đang tải truyện ở chế độ 3G, vẫn tiếp tục tải?")
                    .setCancelable(false)
                    .setPositiveButton("Tải tiếp", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(getActivity(), DownloadAct.class);
                            intent.putExtra("STORY", mStory);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(getActivity(), DownloadAct.class);
            intent.putExtra("STORY", mStory);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case uses mStory; for the database toggles, the decision is made from the record
        // read before the write.
        switch (v.getId()) {
            case R.id.btBookmark:

                // The stored record is read before addStory(mStory), so the toggle goes by the
                // previously saved bookmark flag. addStory makes sure a row exists before
                // updateStatusBookmark runs.
                Story tempStory = db.getStory(mStory.getId());
                db.addStory(mStory);
                if (tempStory.getBookmark() == 1) {
                    mStory.setBookmark(0);
                    db.updateStatusBookmark(mStory);
                    ivBookmark.setBackgroundResource(R.drawable.ic_bookmark_yellow);
                    Toast.makeText(getActivity(), "Bỏ đánh dấu!", Toast.LENGTH_SHORT).show();
                } else {
                    mStory.setBookmark(1);
                    db.updateStatusBookmark(mStory);
                    ivBookmark.setBackgroundResource(R.drawable.ic_bookmark_yellow_fill);
                    Toast.makeText(getActivity(), "Đã đánh dấu!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btLike:
                likeUnlike();
                break;
            case R.id.btComment:
                // Comments and discussion open the same CommentFrag and differ only in the second
                // argument: 1 here and 0 for discussion.
                controller().switchFragmentWithInstance(
                        CommentFrag.newInstance(null, 1, mStory.getId()),
                        getOption("CommentFrag"));
                break;
            case R.id.btDiscuss:
                controller().switchFragmentWithInstance(
                        CommentFrag.newInstance(null, 0, mStory.getId()),
                        getOption("CommentFrag"));
                break;
            case R.id.btDecu:
                controller().switchFragmentWithInstance(
                        DecuFrag.newInstance(mStory), getOption("DecuFrag"));
                break;
            case R.id.btListChap:
                controller().switchFragmentWithInstance(
                        ChapterFrag.newInstance(mStory, false), getOption("ChapterFrag"));
                break;

            case R.id.btRead:
                moveReadScreen();
                break;
            case R.id.btDownLoad:
                // Below Android 5.0 (Lollipop), the download button just opens the reader, and
                // return skips the rest of the switch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    moveReadScreen();
                    return;
                }
                onDownload();

                break;
            case R.id.btNoti:

                // Follows the same pattern as the bookmark case: read the old record, ensure the
                // row exists, then flip the follow flag based on the old value.
                Story tempStory2 = db.getStory(mStory.getId());
                db.addStory(mStory);
                if (tempStory2.getFollow() == 1) {
                    mStory.setFollow(0);
                    db.updateStatusFollow(mStory);
                    btNoti.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarm), null, null);
                    Toast.makeText(getActivity(), "Đã tắt thông báo nhận chương mới!", Toast.LENGTH_SHORT).show();
                } else {
                    // Turning follow on also marks mStory as bookmarked and fills the bookmark
                    // icon; only updateStatusFollow is called to store the change.
                    mStory.setFollow(1);
                    mStory.setBookmark(1);
                    db.updateStatusFollow(mStory);
                    btNoti.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarm_fill), null, null);
                    ivBookmark.setBackgroundResource(R.drawable.ic_bookmark_yellow_fill);
                    Toast.makeText(getActivity(), "Bạn sẽ nhận được thông báo khi có chương mới truyện này!", Toast.LENGTH_SHORT).show();
                }
                // Runs after both turning follow on and turning it off, so the server always
                // receives the full list as it now stands.
                sendListStoryFollow();
                break;

            case R.id.ratingBar:
                // The story id is passed to the rating dialog as a string.
                RatingDialog dialog = new RatingDialog(getActivity(), mStory.getId() + "");
                dialog.setCancelable(false);
                dialog.show();
                break;
        }


    }

    /**
     * Sends every followed story id, not only the one just changed, together with the device IMEI.
     * For example, if stories 5 and 9 are followed, the list sent is ["5", "9"].
     */
    private void sendListStoryFollow() {
        List<Story> mListStoryFollow = db.getStoriesFollow();
        ArrayList<String> listIdStoryFollow = new ArrayList<>();
        for (Story storyFollow : mListStoryFollow) {
            listIdStoryFollow.add(String.valueOf(storyFollow.getId()));
        }
        ((StoryDetailPresenter) mPresenter).sendListStoryFollow(DeviceUtil.getImei(getActivity()), listIdStoryFollow);
    }


    /**
     * Needs a logged-in user, otherwise it opens LoginAct. The visible toggle happens later in
     * likeSuccess, not here.
     */
    private void likeUnlike() {
        User user = null;
        try {
            user = (User) SharePreferencesLoader.getInstance()
                    .getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception e) {
        }

        if (user == null) {
            Intent intent = new Intent(getActivity(), LoginAct.class);
            getActivity().startActivity(intent);
            return;
        }
        String url;
        // The third URL argument is "1" when the story is not yet liked and "0" when it is; the
        // other arguments are the same in both branches.
        if (mStory.getStatusLike() == 0)
            url = ApiManager.apiLikeUnLike(mStory.getId() + "", user.getId() + "", "1", "2", "0");
        else
            url = ApiManager.apiLikeUnLike(mStory.getId() + "", user.getId() + "", "0",
                    "2", "0");
        ((StoryDetailPresenter) mPresenter).onLike(url);
    }


    /**
     * Opens ReadAct with READ_NOW set to 1, plus KEY_OFFLINE set to 1 when the same offline file
     * that initView checks is present.
     */
    protected void moveReadScreen() {
        Intent intent = new Intent(getContext(), ReadAct.class);
        intent.putExtra("STORY_ID", mStory.getId());
        intent.putExtra("STORY", mStory);
        intent.putExtra("READ_NOW", 1);

        String storiesPath = FileIOUtils.storageFile() + "/" + mStory.getId() + "/" + mStory.getId() + "_0" + ".json";
        boolean isExists = FileUtils.isFileExists(storiesPath);
        if (isExists) {
            intent.putExtra("KEY_OFFLINE", 1);
        }
        // The last-read chapter index, name, id and title are copied from the database record onto
        // mStory. The same values build the Chapter that the reader resumes from.
        Story tempStory = db.getStory(mStory.getId());
        mStory.setChap_index(tempStory.getChap_index());
        mStory.setChap_name(tempStory.getChap_name());
        mStory.setChap_readed_last(tempStory.getChap_readed_last());
        mStory.setContent_title_of_chapter(tempStory.getContent_title_of_chapter());
        chapter = new Chapter();
        chapter.setId(tempStory.getChap_readed_last());
        chapter.setName(tempStory.getChap_name());
        chapter.setTitle(tempStory.getContent_title_of_chapter());
        // The state is published in three places before the activity starts: global "STORY",
        // global "KEY_CURRENT_CHAPTER", and a Remember saved under KEY_CHAP_DATA in preferences.
        ApplicationTVV.getInstance().setData("STORY", mStory);
        ApplicationTVV.getInstance().setData("KEY_CURRENT_CHAPTER", chapter);
        Remember remember = new Remember();
        remember.setCurChapter(chapter);
        remember.setStory(mStory);
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_CHAP_DATA", remember);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a new detail screen for the tapped author story and also stores it as the global
     * "STORY". The tag is the class name plus the id, e.g. "StoryDetailFrag42", so each story gets
     * its own tag.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        ApplicationTVV.getInstance().setData("STORY", mAdapter.getDatas().get(position));
        controller().switchFragmentWithInstance(newInstance(mAdapter.getDatas().get(position)),
                getOption(StoryDetailFrag.class.getSimpleName() + mAdapter.getDatas().get(position).getId()));
    }

}
