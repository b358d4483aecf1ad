/*
 * Shows one chapter of a story at a time, either as a scrolling text view (LIST) or as pages in a
 * ViewPager (PAGE), and can read the text aloud with TextToSpeech one sentence at a time.
 * mListChapter, mCurIndex and mCurChapter move together. onNextChapter, onPrevChapter and
 * callBackChapterFrag change them and then call onLoadData, which fetches the chapter text with a
 * hashed request; a failed load is undone by revertCurrent. Reading settings are read in initView
 * through checkReadSetting and written back in onClose, which onStop also calls. Page splitting
 * happens after layout in onGlobalLayout, and banner and interstitial ads are shown according to
 * the stored user's hiden_ads flag.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.TextPagerAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.component.FontManager;
import com.book.ngontinh.tangthuvien.component.dialog.ReadSettingDialog;
import com.book.ngontinh.tangthuvien.component.dialog.ReportDialog;
import com.book.ngontinh.tangthuvien.component.widget.TTVScrollView;
import com.book.ngontinh.tangthuvien.component.widget.TtvTextView;
import com.book.ngontinh.tangthuvien.constants.Constant;
import com.book.ngontinh.tangthuvien.controller.FragmentController;
import com.book.ngontinh.tangthuvien.database.DBRecentHandler;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.injector.component.DaggerReadComponent;
import com.book.ngontinh.tangthuvien.injector.modules.ReadModule;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.ChapterContent;
import com.book.ngontinh.tangthuvien.models.ReadOption;
import com.book.ngontinh.tangthuvien.models.Remember;
import com.book.ngontinh.tangthuvien.models.SettingRead;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.ChapterContentOPO;
import com.book.ngontinh.tangthuvien.models.api.ChapterOPO;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.networks.MyRetrofitCallback;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterFrag;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterPopup;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag;
import com.book.ngontinh.tangthuvien.ui.general.shop.ShopFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.all.SeeAllFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.suggest.SuggestFragment;
import com.book.ngontinh.tangthuvien.ui.splash.SplashAct;
import com.book.ngontinh.tangthuvien.utils.HashUtil;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.Screen;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jaeger.library.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is its own listener for clicks, volume keys, the settings dialog, chapter picking,
 * global layout (page splitting) and TextToSpeech start-up. Most callbacks therefore share the
 * fields below rather than receiving their state as arguments.
 */
public class ReadFrag extends BaseFragment<BasePresenter>
        implements ReadContract.View, ReadAct.iOnClickVolume, View.OnClickListener,
        ReadSettingDialog.ICallBack, ChapterFrag.IChapter,
        ViewTreeObserver.OnGlobalLayoutListener, TextToSpeech.OnInitListener {
    public static final String TEST_FB = "0942be3f-550e-42cc-bc17-168e1358e77c";
    public static final String TEST_ADMOB = "0531510B4ACD77621A6861BC5BEBB7E5";
    public final String TAG = "ReadFrag";
    protected AdView adGoogle;
    protected LinearLayout adView;
    protected boolean appToBackground;
    protected View contentView;
    protected BroadcastReceiver receiver;
    protected int typeScreen;
    protected DatabaseHandler db;
    protected String mRead;
    /**
     * Holds the pieces of mRead split on ":", so a value of "3:7:" gives {"3", "7"}; addStory
     * fills it.
     */
    protected String[] mChapterRead = {};
    /**
     * indexBegin and indexEnd mark the character window of speechText being spoken. subText moves
     * the window forward and onLoadData resets both to 0 for each new chapter.
     */
    protected int indexBegin;
    protected int indexEnd;
    /**
     * Blocks repeated automatic chapter changes. The bottom-reached listener and the end of speech
     * set it. It is cleared one second after any content response, on a load failure, and when
     * audio is paused or closed.
     */
    protected boolean flagNextChap = false;
    protected TtvTextView mTvContent, tvContent;
    protected TtvTextView mTvTitle;
    protected TextView tvUserName, tvTutorial;
    protected TextView tvUserTitle;
    protected CircleImageView imgAvatar;
    /**
     * The page texts shown by mPagerAdapter. onGlobalLayout rebuilds the list and may end it with
     * a literal "ADS" entry; the same list instance is passed to the adapter each time.
     */
    protected ArrayList<String> listPages = new ArrayList<>();
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected User mUser;
    /**
     * Stays 0 until the first interstitial is dismissed. While it is 0, every onNextChapter tries
     * to show an interstitial; afterwards the 20-chapter rule applies.
     */
    protected int countFirst;
    protected LinearLayout nativeAdContainer;
    /**
     * Counts onNextChapter calls, and every multiple of 20 triggers the rest alert once countFirst
     * is 1. Picking a chapter from the list resets it to 0.
     */
    protected int countShowAds;
    protected int mTextSize = 17;
    /**
     * This listener only logs a drag direction and changes no reading state; onPageSelected is
     * empty.
     */
    ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {

        protected static final float thresholdOffset = 0.5f;
        boolean lastPageChange = false;
        protected boolean scrollStarted, checkDirection;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (checkDirection) {
                Log.d(TAG, "positionOffset: " + positionOffset);
                boolean goingRight = thresholdOffset > positionOffset;
                if (goingRight) {
                    Log.i(TAG, "going left");
                } else {
                    Log.i(TAG, "going right");
                }
                checkDirection = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The first DRAGGING state arms a single direction check for the next onPageScrolled.
            // Any other state, or a repeated DRAGGING, clears scrollStarted, so DRAGGING,
            // SETTLING, IDLE yields one logged check.
            if (!scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
                scrollStarted = true;
                checkDirection = true;
            } else {
                scrollStarted = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

    };
    protected View mViewContentPage;
    protected View audioView;
    protected RelativeLayout rectangleAdContainer;
    protected TextPagerAdapter mPagerAdapter;
    protected List<Chapter> mListChapter = new ArrayList<>();
    protected boolean refreshFile = true;
    protected float speedAudio = 1.1f, volumeAudio = 100.0f;
    // Touch
    protected View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // Tells a tap from a drag: the counter is reset on ACTION_DOWN, and ACTION_UP runs
        // handleTouchEvent only if there were at most 5 ACTION_MOVE events. With 3 moves the tap
        // is handled; with 6 it is ignored.
        int countActionMove = 0;
        boolean flagHandle = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    countActionMove = 0;
                    flagHandle = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (flagHandle) {
                        handleTouchEvent(v, x);
                    }
                    break;
                // Every branch returns false so the ViewPager or scroll view still receives the
                // gesture and can scroll or swipe as usual.
                case MotionEvent.ACTION_MOVE:
                    ++countActionMove;
                    if (countActionMove > 5) {
                        flagHandle = false;
                    } else {
                        flagHandle = true;
                    }
                    return false;
            }
            return false;
        }

    };
    // header
    protected View btLike, btNext, tvLike;
    /**
     * Window attributes captured in initView. handleBrightness writes the automatic-brightness
     * value into this object.
     */
    android.view.WindowManager.LayoutParams attributesWindowGlobal;
    protected TTVScrollView mViewContentList;
    protected TextToSpeech tts;
    /**
     * Carries an utterance id with each speak call. UtteranceProgressListener callbacks such as
     * onDone are tied to an utterance id, and onDone drives the sentence-to-sentence chaining.
     */
    protected HashMap<String, String> ttsParams;
    /**
     * True while the audio panel wants speech; updateContentForTTS does nothing when it is false.
     */
    protected boolean isAudio;
    protected ImageView btPlay;
    /**
     * spannableContent and spanString are both taken from mTvContent's text right after it is set
     * as SPANNABLE. setColor removes old highlight spans through one and adds the new highlight
     * through the other.
     */
    protected Spannable spannableContent;
    protected SpannableString spanString;
    protected String speechText;
    protected CountDownTimer timer;
    protected View btAudio;
    protected String mTextColor = "#000000";
    protected String mBackgroundColor = "#ffffff";
    protected ReadSettingDialog.ReadStyle mReadStyle = ReadSettingDialog.ReadStyle.LIST;
    protected ReadSettingDialog.Orient mOrient = ReadSettingDialog.Orient.DOC;

    protected ChapterContent content;
    protected int mStoryID;
    protected int mParamsUserId;
    protected Story mStory;
    protected User userConverter;
    protected boolean showAdmobFull;
    /**
     * The only message handled is HEADER_FOOTER, which hides the header and footer.
     * showHeaderFooter schedules it DEFAULT_TIMEOUT ms (10 s) ahead, so the bars hide themselves
     * 10 s after the last time they were shown.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HEADER_FOOTER:
                    hideHeaderFooter();
                    break;
            }
        }
    };
    protected DBRecentHandler dbRecent;
    protected Chapter mCurChapter;
    /**
     * Position of mCurChapter inside mListChapter. Chapter navigation and revertCurrent keep the
     * two in step.
     */
    protected int mCurIndex;
    protected String mContent;
    protected ProgressBar mCircularProgressBar;
    protected String mTextFont;
    /**
     * Reapplies the window brightness on a system setting change; registered in initView and
     * unregistered in onDestroy.
     */
    protected ContentObserver mBrightnessObserver;

    /**
     * Called by the chapter list popup. It scans mListChapter for the chapter's id and, on a
     * match, makes that item current and loads it with LOAD.NONE so a failed load changes no
     * index. It also resets the ad counter. If the id is not in the list, nothing happens; the
     * loop does not stop at a match, so an id listed twice starts a load for each.
     */
    @Override
    public void callBackChapterFrag(Chapter chapter) {
        int id = chapter.getId();
        for (int i = 0; i < mListChapter.size(); i++) {
            Chapter item = mListChapter.get(i);
            if (id == item.getId()) {
                mCurChapter = item;
                mCurIndex = i;
                mTvTitle.setText(item.getName());
                refreshFile = true;
                onLoadData(LOAD.NONE);
                countShowAds = 0;
            }
        }
    }

    /**
     * typeScreen picks the start-up path. 1 restores remembered text in openChapFromMainScreen. 2
     * takes the index from the story and waits for updateListChapter before loading. 0 skips
     * restoring the saved page in onGlobalLayout.
     */
    public static ReadFrag newInstance(Chapter chapter, List<Chapter> list, int storyId, Story story, int typeScreen) {
        ReadFrag fm = new ReadFrag();
        fm.setData(chapter, list, storyId, story, typeScreen);
        return fm;
    }

    /**
     * Injects mPresenter through the Dagger read component, then makes sure a chapter list exists.
     * With no story it only shows a toast. With an empty list it asks the presenter for chapters,
     * and the answer arrives in updateListChapter. Otherwise, a current chapter with id 0 is
     * replaced by the list item at mCurIndex.
     */
    @Override
    protected void initPresenter() {
        DaggerReadComponent.builder()
                .readModule(new ReadModule(this))
                .build()
                .inject(this);

        if (mStory == null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Không lấy được truyện. Bạn hãy quay ra vào lại", Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (mListChapter.size() == 0) {
            ((ReadPresenter) mPresenter).onLoadChapter("" + mStory.getId());
        } else {
            if (mCurChapter.getId() == 0) {
                mCurChapter = mListChapter.get(mCurIndex);
            }
        }
    }

    /**
     * Only stores the values. Nothing is loaded until initView and initPresenter run.
     */
    protected void setData(Chapter chapter, List<Chapter> chapterList, int storyId, Story story, int type) {
        this.mStoryID = storyId;
        this.mStory = story;
        this.mCurChapter = chapter;
        this.typeScreen = type;
    }

    /**
     * The call order matters. checkUser and checkReadSetting must run before createView, because
     * createView hands mUser to the pager adapter and applies mReadStyle. initLoading and
     * createView must run before onLoadData, which uses the progress bar and mViewPager. addStory
     * must run before the first load response, because storeRead uses the mRead and dbRecent it
     * sets.
     */
    @Override
    protected void initView(View view) {
        contentView = view;

        checkUser();
        checkReadSetting();

        setupTTS();
        initLoading(view);
        createView(view);

        // Ads are set up when there is no stored user, or when the user's hiden_ads is 0.
        if (mUser != null) {
            if (mUser.getHiden_ads() == 0) {
                showAds(view);
            }
        } else {
            showAds(view);
        }
        addStory();
        ((ReadAct) getActivity()).registerClickVolume(this);
        // With typeScreen 2 the index comes from the story's saved chap_index. The load waits
        // until updateListChapter has the full chapter list.
        if (typeScreen == 2) {
            mCurIndex = mStory.getChap_index();
        } else {
            onLoadData(LOAD.NONE);
        }
        if (mListChapter.size() > 0) {
            if (mCurChapter.getId() == 0) {
                mCurChapter = mListChapter.get(mCurIndex);
            }
        }

        // Captured before the first handleBrightness call, which writes the automatic value into
        // this object.
        attributesWindowGlobal = getActivity().getWindow().getAttributes();
        handleBrightness();
        // Any system setting change, brightness included, reapplies the window brightness, until
        // onDestroy unregisters the observer.
        mBrightnessObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                handleBrightness();
            }

        };

        // Registered with notifyForDescendants set to true on the whole Settings.System URI, so a
        // change to any system setting triggers handleBrightness.
        ApplicationTVV.getInstance().getApplicationContext()
                .getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true, mBrightnessObserver);
    }

    protected void initLoading(View view) {
        mCircularProgressBar = view.findViewById(R.id.progressbar_circular);
    }

    protected void showLoadings() {
        mCircularProgressBar.setVisibility(View.VISIBLE);
    }


    protected void stopLoading() {
        mCircularProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the "new features" dialog only while the stored NEW_UPDATE value is below 212, then
     * stores 212. A first call with a stored 0 shows it; any later call compares 212 < 212 and
     * skips it.
     */
    protected void showDialog() {
        int versionByUser = SharePreferencesLoader.getInstance().getValueFromPreferences("NEW_UPDATE", 0);
        int currentVersion = 212;
        if (versionByUser < currentVersion) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Chức năng mới");
            alertDialogBuilder
                    .setMessage("1. Thêm chế độ đọc lật trang \n2. Thêm phím volume để lật trang " +
                            "\n3. Đồng bộ truyện đang theo dõi")
                    .setCancelable(false)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("NEW_UPDATE", currentVersion);

        }
    }

    /**
     * Binds every view and routes all buttons to onClick. It builds the pager adapter around
     * listPages and wires touch, scroll-bottom and page listeners. It then restores any remembered
     * text and applies the saved read style.
     */
    protected void createView(View view) {
        mViewContentList = view.findViewById(R.id.viewContentList);
        mViewContentPage = view.findViewById(R.id.viewContentPage);
        audioView = view.findViewById(R.id.audioView);
        mViewHeader = view.findViewById(R.id.header);
        mViewFooter = view.findViewById(R.id.footer);
        mReadView = view.findViewById(R.id.readView);
        mTvContent = view.findViewById(R.id.tvContent);
        tvContent = view.findViewById(R.id.tvContentTmp);
        mTvTitle = view.findViewById(R.id.tvTitle);
        tvTutorial = view.findViewById(R.id.tvTutorial);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvUserTitle = view.findViewById(R.id.tvUserTitle);
        imgAvatar = view.findViewById(R.id.imgAvatar);
        View btBack = view.findViewById(R.id.btBack);
        btLike = view.findViewById(R.id.btLike);
        tvLike = view.findViewById(R.id.tvLike);
        View btFontSize = view.findViewById(R.id.btFontSize);
        View btListChap = view.findViewById(R.id.btListChap);
        btAudio = view.findViewById(R.id.btAudio);
        btNext = view.findViewById(R.id.btNext);
        View btPrev = view.findViewById(R.id.btPrev);
        View btReport = view.findViewById(R.id.btReport);
        View btComment = view.findViewById(R.id.btComment);
        // Audio View
        btPlay = view.findViewById(R.id.btPlay);
        View btCloseAudio = view.findViewById(R.id.btCloseAudio);
        View btSpeedUp = view.findViewById(R.id.btSpeedUp);
        View btSpeedDown = view.findViewById(R.id.btSpeedDown);
        View btVolumeUp = view.findViewById(R.id.btVolumeUp);
        View btVolumeDown = view.findViewById(R.id.btVolumeDown);
        // User view
        userView = view.findViewById(R.id.cv);
        userView.setOnClickListener(this);
        btComment.setOnClickListener(this);
        btReport.setOnClickListener(this);
        btPrev.setOnClickListener(this);
        btNext.setOnClickListener(this);
        btListChap.setOnClickListener(this);
        btFontSize.setOnClickListener(this);
        btLike.setOnClickListener(this);
        btBack.setOnClickListener(this);
        btAudio.setOnClickListener(this);
        btPlay.setOnClickListener(this);
        btCloseAudio.setOnClickListener(this);
        btSpeedUp.setOnClickListener(this);
        btSpeedDown.setOnClickListener(this);
        btVolumeUp.setOnClickListener(this);
        btVolumeDown.setOnClickListener(this);

        if (getActivity() != null) {

            // The usage id lets the intro library show this settings hint around btFontSize once
            // rather than every time the screen opens.
            new MaterialIntroView.Builder(getActivity())
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Click vào đây để cài đặt")
                    .setTarget(btFontSize)
                    .setUsageId("intro_setting_read") //THIS SHOULD BE UNIQUE ID
                    .show();
        }
        mViewPager = view.findViewById(R.id.pages);
        // The adapter is given listPages itself. onGlobalLayout and the style callbacks later
        // refill that list and pass it to setDatas.
        mPagerAdapter = new TextPagerAdapter(getChildFragmentManager(), listPages , mUser);
        mViewPager.setAdapter(mPagerAdapter);
        // 50 px is taken off the screen height. These sizes are what handlePage receives.
        mScreenHeight = Screen.getCurrentScreenHeight(ApplicationTVV.getInstance()) - 50;
        mScreenWidth = Screen.getCurrentScreenWidth(ApplicationTVV.getInstance());
        showHeaderFooter();
        mViewPager.addOnPageChangeListener(pagerListener);
        // The same touch listener serves both reading modes. handleTouchEvent tells them apart by
        // view id.
        mViewPager.setOnTouchListener(mOnTouchListener);
        mViewContentList.setOnTouchListener(mOnTouchListener);
        // Reaching the bottom in LIST mode moves to the next chapter after 2.5 s. flagNextChap
        // stops further bottom events from queuing more moves until a content response arrives or
        // the load fails.
        mViewContentList.setOnBottomReachedListener(new TTVScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                if (!flagNextChap) {
                    flagNextChap = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onNextChapter();
                        }
                    }, 2500);
                }
                Log.d("READACT", "BOTTOM");

            }
        });
        if (mCurChapter != null) {
            if (mCurChapter.getName() != null) {
                mTvTitle.setText(mCurChapter.getName());
            }
        }
        // Remembered text is restored first, so that in PAGE style checkReadStyleWhenOpenRead can
        // split the restored mContent into pages.
        openChapFromMainScreen();
        checkReadStyleWhenOpenRead();
    }

    /**
     * Applies the stored brightness to this window only; the system setting is not changed.
     */
    private void handleBrightness() {
        if (getActivity() == null) {
            return;
        }
        Boolean isAutoBrightness = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_BRIGHTNESS_AUTO", true);
        int cur_brightness = 0;
        // -1 means the window follows the system brightness.
        if (isAutoBrightness) {
            attributesWindowGlobal.screenBrightness = -1F;
            getActivity().getWindow().setAttributes(attributesWindowGlobal);
        } else {
            cur_brightness = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_SCREEN_BRIGHTNESS", 0);
            if (isAutoBrightness) {
                try {
                    cur_brightness = Settings.System.getInt(getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // The stored value is on a 0 to 255 scale: 128 gives 128 / 255 ≈ 0.502. A stored 0 is
            // sent as 0.00001f rather than 0.
            if (cur_brightness == 0) {
                lp.screenBrightness = 0.00001f;
            } else {
                lp.screenBrightness = cur_brightness / 255.0f;
            }

            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * Color.parseColor throws on a malformed hex string, so callers must pass values such as
     * "#ffffff". The alpha passed to StatusBarUtil is 0.
     */
    protected void setStatusBarColor(String hexColor) {
        if (getActivity() == null) {
            return;
        }
        int alpha = 0;
        StatusBarUtil.setColor(getActivity(), Color.parseColor(hexColor), alpha);
    }

    /**
     * mParamsUserId feeds the content request and its hash; it stays 0 when no user is stored.
     */
    protected void checkUser() {
        mUser = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        if (mUser != null) {
            Log.d(TAG, "User : " + mUser.getId());
            mParamsUserId = mUser.getId();
        } else {
            Log.d(TAG, "User is null");
        }

    }

    /**
     * Applies the loaded settings to whichever content view the style uses. LIST styles mTvContent
     * and its scroll view. PAGE styles the hidden measuring view tvContent and the page
     * backgrounds, then re-splits mContent into pages.
     */
    protected void checkReadStyleWhenOpenRead() {
        if (mReadStyle != null) {

            switch (mReadStyle) {
                case LIST:
                    mViewContentPage.setVisibility(View.GONE);
                    mViewContentList.setVisibility(View.VISIBLE);
                    mTvContent.setTextSize(mTextSize);
                    mTvContent.setTextColor(Color.parseColor(mTextColor));
                    mViewContentList.setBackgroundColor(Color.parseColor(mBackgroundColor));
                    setStatusBarColor(mBackgroundColor);
                    Typeface tmpType = FontManager.getIns().getFont(getResources(), mTextFont);
                    mTvContent.setTypeface(tmpType);
                    break;
                case PAGE:
                    mViewContentPage.setVisibility(View.VISIBLE);
                    mViewContentList.setVisibility(View.GONE);
                    tvContent.setTextSize(mTextSize);
                    tmpType = FontManager.getIns().getFont(getResources(), mTextFont);
                    tvContent.setTypeface(tmpType);
                    mReadView.setBackgroundColor(Color.parseColor(mBackgroundColor));
                    mViewContentPage.setBackgroundColor(Color.parseColor(mBackgroundColor));
                    setStatusBarColor(mBackgroundColor);
                    tvContent.setText(mContent);
                    handlePage(mScreenWidth, mScreenHeight);
                    break;
            }
        }
    }

    /**
     * With nothing stored, a new SettingRead supplies the defaults. Every reading field, including
     * the audio speed, is copied out of it, and onClose writes them back.
     */
    protected void checkReadSetting() {
        Object obj = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_SETTING_READ_SCREEN", null, new SettingRead());
        if (obj != null) {
            mSettingRead = (SettingRead) obj;
        } else {
            mSettingRead = new SettingRead();
        }
        mTextSize = mSettingRead.getTextSize();
        mTextColor = mSettingRead.getTextColor();
        mTextFont = mSettingRead.getTextFont();
        mFontName = mSettingRead.getFontName();
        mBackgroundColor = mSettingRead.getBackgroundColor();
        mReadStyle = mSettingRead.getReadStyle();
        mOrient = mSettingRead.getOrient();
        speedAudio = mSettingRead.getSpeedAudio();

    }

    /**
     * Only when opened from the main screen (typeScreen 1), the text saved by saveDataToLocal is
     * shown at once, before the network load replaces it.
     */
    protected void openChapFromMainScreen() {
        // remember
        if (typeScreen == 1) { // Source from main
            Object obj = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_REMEMBER", null, new Remember());
            if (obj != null) {
                Remember remember = (Remember) obj;
                if (remember.getContent() != null) {
                    mContent = remember.getContent();
                    mTvContent.setText(mContent);
                    tvContent.setText(mContent);
                    handlePage(mScreenWidth, mScreenHeight);

                }
            }
        }
    }

    /**
     * A missing story restarts the app through the splash screen. Otherwise the story is marked
     * recent in the local database, inserted or updated, and the string of chapters already read
     * is loaded for storeRead.
     */
    protected void addStory() {
        if (mStory == null) {
            Log.i("ReadFrag", "mStory null");
            reloadData();
            return;
        }
        db = new DatabaseHandler(getActivity());
        if (!db.checkStory(mStory.getId())) {
            mStory.setRecent(1);
            db.addStory(mStory);
        } else {
            mStory.setRecent(1);
            db.updateStatusRecent(mStory);
        }

        dbRecent = new DBRecentHandler(getActivity());
        // The recent-chapter record is a string of ids each followed by ":", for example "3:7:".
        mRead = dbRecent.chapterRecent(mStoryID);
        if (Utils.notEmpty(mRead)) {
            mChapterRead = mRead.split(":");
        }
    }

    /**
     * Receives the chapter list requested in initPresenter. It is ignored once the activity is
     * gone.
     */
    @Override
    public void updateListChapter(final ChapterOPO response) {
        if (!isActivityAvailable()) {
            return;
        }
        // With typeScreen 2, the chapter at the saved index is made current, the list is replaced,
        // and the load that initView deferred starts here.
        if (typeScreen == 2) {
            mCurChapter = response.getChapters().get(mCurIndex);
            mListChapter = response.getChapters();
            onLoadData(LOAD.NONE);
        } else {
            // Otherwise chapters are appended and mCurIndex is set to the position of the current
            // chapter's id. For ids [10, 11, 12] with current id 11, mCurIndex becomes 1. No load
            // starts here, because initView already started one.
            for (int i = 0; i < response.getChapters().size(); i++) {
                Chapter chapter = response.getChapters().get(i);
                if (mCurChapter.getId() == chapter.getId()) {
                    mCurIndex = i;
                }
                mListChapter.add(chapter);
            }
        }
    }

    /**
     * Restarts from the splash screen and closes this activity.
     */
    protected void reloadData() {
        Intent intent = new Intent(getActivity(), SplashAct.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Saves the reading position to the story row and a Remember snapshot (text, chapter, list,
     * story) in preferences. openChapFromMainScreen reads that snapshot back on the next
     * typeScreen 1 open.
     */
    protected void saveDataToLocal() {
        // remember
        if (mStory != null) {

            mStory.setChap_index(mCurIndex);
            mStory.setChap_name(mCurChapter.getName());
            mStory.setChap_readed_last(mCurChapter.getId());
            mStory.setContent_title_of_chapter(mCurChapter.getTitle());
            db.updateCurrentChap(mStory);
            Remember remember = new Remember();
            if (mContent != null) {
                remember.setContent(mContent);
            }
            remember.setCurChapter(mCurChapter);
            remember.setListChapter(mListChapter);
            remember.setStory(mStory);
            remember.setStoryID(mStoryID);
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_REMEMBER", remember);
        }

    }

    @Override
    public void onPause() {
        if (adGoogle != null) {
            adGoogle.pause();
        }
        super.onPause();
    }

    /**
     * The requested orientation is reapplied on every resume from mOrient, which the settings
     * dialog may have changed through onOrient.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (appToBackground) {
            appToBackground = false;
        }
        if (adGoogle != null) {
            adGoogle.resume();
        }
        if (mOrient != null) {
            switch (mOrient) {
                case DOC:
                    mOrient = ReadSettingDialog.Orient.DOC;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case NGANG:
                    mOrient = ReadSettingDialog.Orient.NGANG;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }

        }

    }

    /**
     * The converter-click receiver is recreated when onStop has cleared it, so the listen window
     * is onStart to onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ReadFragment");

        if (receiver == null) {
            initReceiverClickConverter();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                    new IntentFilter("BROADCAST_CLICK_CONVERTER"));
        }

    }

    /**
     * onClose saves the reading settings even when the dialog was never opened. The page index
     * stored here for PAGE style is read back by onGlobalLayout.
     */
    @Override
    public void onStop() {
        android.util.Log.d(TAG, "onStop: ReadFrag");
        onClose();
        if (mReadStyle == ReadSettingDialog.ReadStyle.PAGE) {
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_PAGE_CURENT", mViewPager.getCurrentItem());

        }
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
        // The receiver is unregistered and nulled together, so the next onStart builds a fresh
        // one.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        receiver = null;
        appToBackground = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The speech engine is stopped and shut down here; the TextToSpeech object must not be used
     * after this point.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        mInterstitialAd = null;
        if (db != null) {
            db.close();
        }
        if (mBrightnessObserver != null) {
            ApplicationTVV.getInstance().getApplicationContext()
                    .getContentResolver()
                    .unregisterContentObserver(mBrightnessObserver);
        }

        super.onDestroy();
    }

    /**
     * Fetches the text of mCurChapter. load names the direction of the index step that led here,
     * and revertCurrent undoes that step if the request fails. With no story id or no current
     * chapter it returns without changing anything.
     */
    protected void onLoadData(LOAD load) {
        if (mStoryID == 0) {
            return;
        }
        if (mCurChapter == null) {
            return;
        }
        // Switching chapter restarts reading at the start of the new text, also while audio is
        // paused; audio that is playing stops.
        indexBegin = 0;
        indexEnd = 0;
        if (isAudio) {
            if (tts != null) {
                tts.stop();
            }
        }

        // Paging is disabled while loading. handlePage enables it again once new text is split
        // into pages.
        mViewPager.setEnabled(false);
        showLoadings();
        String token = Constants.KEY_REMEMBER_TOKEN;
        // The hash covers the token, chapter id, story id, user id and a fixed suffix, in that
        // order. The same ids go in the request body, so both must use one chapter and user.
        String params = token + mCurChapter.getId() + "" + mStoryID + "" + mParamsUserId + "YOUR_CONTENT_HASH_SALT";
        String hash = HashUtil.genHash(params);
        Log.d(TAG, "Hash : " + hash);
        String txtBody = ApiManager.postContentChapter("" + mCurChapter.getId(), "" + mStoryID, "" + mParamsUserId, hash);
        Log.d(TAG, "Get Chapters Content: " + txtBody);
        // The callback runs after the request completes. Each branch first checks getActivity,
        // because the fragment may already be detached.
        ApplicationTVV.getInstance().getEngine().getContentChapter(token, txtBody)
                .enqueue(new MyRetrofitCallback<ChapterContentOPO>() {
                    @Override
                    public void onMySuccess(String url, Call<ChapterContentOPO> call,
                                            final Response<ChapterContentOPO> response) {
                        if (getActivity() == null) {
                            return;
                        }
                        stopLoading();
                        btNext.setEnabled(true);
                        // An empty body counts as a failure: an alert is shown and the index step
                        // is undone.
                        if (response.body() == null) {
                            showAlert("Không tải được dữ liệu, làm ơn tải lại");
                            revertCurrent(load);
                            return;
                        }
                        // Success
                        if (response.body().getStatus() == Constant.RESPONSE_SUCCESS) {
                            tvTutorial.setVisibility(View.VISIBLE);
                            mViewContentList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mViewContentList.scrollTo(0, 0);
                                }
                            }, 100);
                            ChapterContentOPO success = response.body();
                            content = success.getContent().get(0);
                            if (content != null) {
                                Log.d(TAG, "Chapter Content [OK]");
                                // The text is reshaped as HTML and then turned back into plain
                                // text. CRLF becomes a line break, a blank line becomes a
                                // paragraph break indented with three non-breaking spaces, and a
                                // tab becomes three of them; a fixed sentence is replaced by a
                                // line break. The added "." gives the speech splitter a final
                                // sentence end.
                                mContent = content.getContent();
                                mContent = mContent.trim();
                                mContent = mContent + ".";
                                mContent = mContent.replace("\r\n", "<br />");
                                mContent = mContent.replace("\n\n", "<br /><br />&nbsp;&nbsp;&nbsp;");
                                mContent = mContent.replace("\t", "&nbsp;&nbsp;&nbsp;");
                                mContent = mContent.replace("Chương trình ủng hộ thương hiệu Việt của Tàng Thư Viện", "<br />");
                                VersionModel versionModel = (VersionModel) ApplicationTVV.getInstance().getData(Constants.KEY_VERSION);
                                if (versionModel != null) {
                                    if (versionModel.getQc() != null) {
                                        mContent += versionModel.getQc();
                                    }

                                }
                                // A heading of chapter name, title and the converter's name is put
                                // in front, so it is shown and spoken before the body.
                                mContent = mCurChapter.getName() + ":&nbsp;" + mCurChapter.getTitle() + "<br /> Người đăng: " + content.getConverter() + "<br /> <br /> " + mContent;
                                // Html.fromHtml turns the <br /> tags back into line breaks and
                                // &nbsp; into non-breaking spaces. From here on, mContent is plain
                                // text.
                                mContent = Html.fromHtml(mContent).toString();
                                // speechText is the copy the speech reader walks through.
                                speechText = mContent;
                                // LIST shows the text directly and restarts speech if audio is on.
                                // PAGE keeps the converter for the adapter, returns to page 0 and
                                // re-splits the text.
                                switch (mReadStyle) {
                                    case LIST:
                                        mTvContent.setText(mContent);
                                        updateContentForTTS();
                                        // user view
                                        if (success.getUser() != null) {
                                            setUserView(success.getUser());
                                        }

                                        break;
                                    case PAGE:

                                        // user view
                                        if (success.getUser() != null) {
                                            userConverter = success.getUser();
                                        }
                                        mViewPager.setCurrentItem(0);
                                        tvContent.setText(mContent, TextView.BufferType.EDITABLE);
                                        handlePage(mScreenWidth, mScreenHeight);
                                        break;

                                }
                            }

                            // Saved on every successful load, so the last chapter opened is what
                            // the next start restores.
                            saveDataToLocal();
                            // Handle for like button
                            if (content.getCountLike() > 0) {
                                ((TextView) tvLike).setText(String.valueOf(content.getCountLike()));
                                tvLike.setVisibility(View.VISIBLE);
                            } else {
                                tvLike.setVisibility(View.INVISIBLE);
                            }
                            // A like status of 0 shows the empty icon; any other value shows the
                            // filled one.
                            if (content.getStatusLike() == 0) {
                                ((ImageView) btLike).setImageResource(R.drawable.ic_like_read);
                            } else {
                                ((ImageView) btLike).setImageResource(R.drawable.ic_like_fill);
                            }

                        } else {
                            showAlert(response.body().getMessage());
                            revertCurrent(load);
                            // A logout status clears the stored user and token, signs out of the
                            // Facebook login, resets the shared id and token, and opens the login
                            // screen.
                            if (response.body().getStatus() == Constant.RESPONSE_LOGOUT) {
                                SharePreferencesLoader.getInstance().remove("KEY_USER");
                                SharePreferencesLoader.getInstance().remove("KEY_TOKEN");
                                LoginManager.getInstance().logOut();
                                Constants.KEY_USER_ID = 0;
                                Constants.KEY_REMEMBER_TOKEN = "";
                                Intent intent = new Intent(getActivity(), LoginAct.class);
                                startActivity(intent);
                            }

                        }

                        // flagNextChap is cleared one second after any response, so a
                        // bottom-reached event in that second cannot queue another chapter change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flagNextChap = false;
                            }
                        }, 1000);

                        mTvTitle.setText(mCurChapter.getName());
                        storeRead(mCurChapter);
                    }

                    @Override
                    public void onMyFailure(Call<ChapterContentOPO> call, Throwable t) {
                        if (getActivity() == null) {
                            return;
                        }
                        stopLoading();
                        Log.d(TAG, "Get Chapters Content fail");
                        showAlert("Tải không thành công, vui lòng thử lại.");
                        revertCurrent(load);
                        flagNextChap = false;
                        btNext.setEnabled(true);
                    }
                });
    }

    /**
     * Any broadcast on BROADCAST_CLICK_CONVERTER opens the converter's story list; the intent's
     * contents are not read.
     */
    protected void initReceiverClickConverter() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                openStoryByConverter();
            }
        };
    }

    /**
     * Does nothing until userConverter has been set, either by setUserView in LIST mode or by a
     * PAGE-mode load.
     */
    protected void openStoryByConverter() {
        if (userConverter == null) {
            return;
        }
        FragmentController.Option opt = getOption("StoriesFragment");
        controller().switchFragmentWithInstance(SeeAllFragment.newInstance("Truyện đăng bởi " + userConverter.getFullName(), "STORY_BY_CONVERTER", "" + userConverter.getId()), opt);
    }

    /**
     * Fills the converter card and remembers the user for openStoryByConverter.
     */
    protected void setUserView(User user) {
        if (getActivity() == null) {
            return;
        }
        userConverter = user;
        tvUserName.setText(user.getFullName());
        // The title is chosen in order: the rank rendered as HTML, then the usertitle, then a
        // fixed label.
        if (user.getRank() != null && !user.getRank().equalsIgnoreCase("")) {
            tvUserTitle.setText(Html.fromHtml(user.getRank()));
        } else if (user.getUsertitle() != null && !user.getUsertitle().equalsIgnoreCase("")) {
            tvUserTitle.setText(user.getUsertitle());
        } else {
            tvUserTitle.setText("Người đăng");
        }
        // When an opening tag is present, the name is wrapped in the user's tags and rendered. For
        // example "<b>" + "Name" + "</b>" shows Name in bold.
        if (user.getOpentag() != null && !user.getOpentag().equalsIgnoreCase("")) {
            String fullContent = String.format("%s%s%s", user.getOpentag(), user.getFullName(), user.getClosetag());
            tvUserName.setText(Html.fromHtml(fullContent));
        }

        Glide.with(getActivity())
                .load(user.getAvatar_link())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(imgAvatar);
        userView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes the step made before a failed load. After NEXT from index 4 to 5, a failure returns
     * to 4; after PREV it moves forward one; NONE leaves everything as it is.
     */
    protected void revertCurrent(ReadFrag.LOAD load) {
        switch (load) {
            case NEXT:
                if (mCurIndex > 0) {
                    mCurIndex -= 1;
                    if (mListChapter != null) {
                        mCurChapter = mListChapter.get(mCurIndex);
                    }
                }
                break;
            case PREV:
                mCurIndex += 1;
                if (mListChapter != null) {
                    mCurChapter = mListChapter.get(mCurIndex);
                }
                break;
        }
    }

    /**
     * Splits a tap by its x position within the current display width.
     */
    protected void handleTouchEvent(View view, int x) {

        // xác định kích thước màn hình
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The middle band is half ± width/6. For width 1080, half is 540 and devide is 180, so
        // taps from 360 to 720 toggle the header and footer.
        int half = width / 2;
        int devide = width / 6;
        int minus = half - devide;
        int plus = half + devide;
        Log.d("TOUCH >", minus + "|" + plus);

        switch (view.getId()) {
            case R.id.viewContentList:
                // In both modes a tap in the middle band hides the bars when both are visible and
                // shows them otherwise.
                if (x <= plus && x >= minus) {
                    if (mViewFooter.getVisibility() == View.VISIBLE && mViewHeader.getVisibility() == View.VISIBLE) {
                        hideHeaderFooter();

                    } else {
                        showHeaderFooter();
                    }
                }
                break;
            case R.id.pages:
                if (x <= plus && x >= minus) {
                    if (mViewFooter.getVisibility() == View.VISIBLE && mViewHeader.getVisibility() == View.VISIBLE) {
                        hideHeaderFooter();

                    } else {
                        showHeaderFooter();
                    }
                }
                break;
        }

        // In PAGE mode, the left third turns back one page, stopping at page 0. For width 1080,
        // that is x from 0 to 360.
        if (view.getId() == R.id.pages) {
            int index = mViewPager.getCurrentItem();
            if (x >= 0 && x <= width / 3) { // Prev page
                if (index > 0) {
                    mViewPager.setCurrentItem(index - 1);
                }
            }
            // The right third, x from 720 to 1080 for width 1080, turns forward. On the last page,
            // which may be the "ADS" entry, it moves to the next chapter instead.
            if (x >= width - (width / 3) && x <= width) {
                if (index < mPagerAdapter.getCount() - 1) {
                    mViewPager.setCurrentItem(index + 1);
                } else if (index == mPagerAdapter.getCount() - 1) {
                    Log.e(TAG, "Next chapter");
                    onNextChapter();
                }
            }
        }


    }

    /**
     * Volume down acts as a tap 100 px from the right edge, which is in the right third on common
     * widths, so it turns forward. In LIST mode the key is ignored here.
     */
    @Override
    public void onClickVolumeDown() {
        if (mReadStyle == ReadSettingDialog.ReadStyle.LIST) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        handleTouchEvent(mViewPager, width - 100);
    }

    /**
     * Volume up acts as a tap at x = 100, inside the left third, so it turns back one page.
     */
    @Override
    public void onClickVolumeUp() {
        if (mReadStyle == ReadSettingDialog.ReadStyle.LIST) {
            return;
        }
        handleTouchEvent(mViewPager, 100);
    }


    protected void moveToMainScreen() {
        getActivity().finish();
    }

    /**
     * Handles every button bound in createView.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNext:
                // Next is disabled until the content response or failure enables it again. It is
                // not used while an automatic move is pending.
                if (!flagNextChap) {
                    btNext.setEnabled(false);
                    onNextChapter();
                }
                break;
            case R.id.btPrev:
                onPrevChapter();
                break;
            // Speed moves in steps of 0.1 from the saved value and applies to the engine at once.
            // From 1.1, one step up gives 1.2, which the toast shows as "120%".
            case R.id.btSpeedUp:
                speedAudio = mSettingRead.getSpeedAudio() + 0.1f;
                mSettingRead.setSpeedAudio(speedAudio);
                tts.setSpeechRate(speedAudio);
                Toast.makeText(getActivity(), "Tốc độ " + String.format("%.0f", mSettingRead.getSpeedAudio() * 100) + "%", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btSpeedDown:
                speedAudio = mSettingRead.getSpeedAudio() - 0.1f;
                mSettingRead.setSpeedAudio(speedAudio);
                tts.setSpeechRate(speedAudio);
                Toast.makeText(getActivity(), "Tốc độ " + String.format("%.0f", mSettingRead.getSpeedAudio() * 100f) + "%", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btVolumeUp:
                AudioManager audioManager = (AudioManager) ApplicationTVV.getInstance().getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                break;
            case R.id.btVolumeDown:
                audioManager = (AudioManager) ApplicationTVV.getInstance().getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                break;
            // Play toggles speech. Pausing also clears flagNextChap. Resuming rebuilds the
            // highlight text and continues from indexBegin.
            case R.id.btPlay:
                if (tts.isSpeaking()) {
                    tts.stop();
                    btPlay.setImageResource(R.drawable.ic_play);
                    isAudio = false;
                    flagNextChap = false;
                } else {
                    btPlay.setImageResource(R.drawable.ic_pause);

                    // The text is taken up again, as a chapter opened while paused is not yet
                    // in the highlight buffer, and reading goes on from indexBegin.
                    isAudio = true;
                    updateContentForTTS();
                }
                break;
            case R.id.btCloseAudio:
                audioView.setVisibility(View.GONE);
                tts.stop();
                isAudio = false;
                flagNextChap = false;
                break;
            case R.id.btBack:
                moveToMainScreen();
                break;
            case R.id.btLike:
                likeUnlike();
                break;
            case R.id.btFontSize:
                ReadSettingDialog fm = new ReadSettingDialog();
                fm.setFont(mFontName);
                fm.setReadStyle(mReadStyle);
                fm.setOrient(mOrient);
                fm.show(getActivity());
                fm.regCallBack(this);
                break;
            case R.id.cv:
                openStoryByConverter();
                break;
            // The chapter popup gets this fragment as its callback, so picking a chapter comes
            // back through callBackChapterFrag.
            case R.id.btListChap:
                FragmentController.Option opt = new FragmentController.Option.Builder()
                        .setTag("ChapterPopup")
                        .useAnimation(true)
                        .addBackStack(true)
                        .isTransactionReplace(false)
                        .isPresent(true)
                        .getOption();
                controller().switchFragmentWithInstance(ChapterPopup.newInstance(mStory, true, mCurIndex, this), opt);
                break;
            case R.id.btComment:
                opt = getOption("CommentFrag");
                controller().switchFragmentWithInstance(CommentFrag.newInstance(null, 0, mStory.getId()), opt);
                break;
            // The report uses user id 0 when nobody is signed in.
            case R.id.btReport:
                int id = 0;
                if (mUser != null) {
                    id = mUser.getId();
                }
                ReportDialog reportDialog = new ReportDialog(getActivity(), id, mStoryID, mCurChapter.getId());
                reportDialog.registerCallBack(new ReportDialog.ICallBack() {
                    @Override
                    public void onClickReport() {
                        Utils.hideSoftKeyboard(getActivity());
                    }

                    @Override
                    public void onReportSuccess(String msg) {
                        showAlert(msg);
                    }

                    @Override
                    public void onReportFail(String msg) {
                        showAlert(msg);
                    }
                });
                reportDialog.setCancelable(false);
                reportDialog.show();
                break;
            // Audio turns on LIST style, because highlighting and scrolling follow mTvContent.
            // onChangedReadStyle then calls updateContentForTTS, which starts speaking.
            case R.id.btAudio:
                showAlertAudio();
                if (tts == null) {
                    setupTTS();
                }
                isAudio = true;
                onChangedReadStyle(ReadSettingDialog.ReadStyle.LIST);
                audioView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("", "");

    }

    /**
     * From API 23 on, opens the settings dialog only when the app may write system settings.
     * Otherwise it offers the system screen that grants that right to this package. Below API 23
     * it does nothing.
     */
    protected void requestWRITE_SETTINGS() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(ApplicationTVV.getInstance().getApplicationContext())) {
                ReadSettingDialog fm = new ReadSettingDialog();
                fm.setFont(mFontName);
                fm.setReadStyle(mReadStyle);
                fm.setOrient(mOrient);
                fm.show(getActivity());
                fm.regCallBack(this);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.app_info));
                alertDialogBuilder
                        .setMessage("TTV cần xin quyền để bạn có thể chỉnh sửa độ sáng bên trong app. Nhấn cho phép để sử dụng chức năng này.")
                        .setCancelable(true)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(android.provider.Settings
                                                .ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }
                        )
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }

    }

    /**
     * Sign-in is required: with no stored user the login screen opens instead.
     */
    protected void likeUnlike() {
        User user = null;
        try {
            user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        } catch (Exception e) {
        }
        if (user == null) {
            Intent intent = new Intent(getActivity(), LoginAct.class);
            getActivity().startActivity(intent);
            return;
        }
        if (content == null) {
            return;
        }

        // The request asks for the opposite of the current status: "1" to like when the status is
        // 0, "0" to unlike.
        String param;
        if (content.getStatusLike() == 0) {
            param = ApiManager.apiLikeUnLike("" + mCurChapter.getId(), user.getId() + "", "1", String.valueOf(3), String.valueOf(mStory.getId()));
        } else {
            param = ApiManager.apiLikeUnLike("" + mCurChapter.getId(), user.getId() + "", "0", String.valueOf(3), String.valueOf(mStory.getId()));
        }
        ((ReadPresenter) mPresenter).onLike(param);
        // The icon and count change locally without waiting for the server. Status 0 with count 4
        // becomes status 1 with count 5, and likeSuccess does not roll this back.
        if (content.getStatusLike() == 0) {
            content.setStatusLike(1);
            content.setCountLike(content.getCountLike() + 1);
            ((ImageView) btLike).setImageResource(R.drawable.ic_like_fill);
        } else {
            content.setStatusLike(0);
            content.setCountLike(content.getCountLike() - 1);
            ((ImageView) btLike).setImageResource(R.drawable.ic_like_read);
        }
        if (content.getCountLike() > 0) {
            ((TextView) tvLike).setText(String.valueOf(content.getCountLike()));
            tvLike.setVisibility(View.VISIBLE);
        } else {
            tvLike.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void likeSuccess(final BaseOPO response) {
        if (!isActivityAvailable()) {
            return;
        }
    }

    /**
     * Records the chapter as read in the recent table, inserting a row for the story the first
     * time and updating it afterwards.
     */
    protected void storeRead(Chapter chapter) {
        Log.e(TAG, "[BEFORE] Read chapters: " + mRead);
        String newCode = chapter.getId() + ":";
        // Each id is added once with a trailing ":". mRead "3:7:" after reading chapter 12 becomes
        // "3:7:12:".
        if (!mRead.contains(newCode)) {
            mRead = mRead + newCode;
            Log.e(TAG, "[AFTER] Read chapters: " + mRead);
        }
        if (dbRecent.checkExists(mStory.getId())) {
            int result = dbRecent.updateRecent(mStory.getId(), mRead);
            Log.d(TAG, "Update recent : " + result);

        } else {
            long result = dbRecent.insertRecent(mStory.getId(), mRead);
            Log.d(TAG, "Insert recent : " + result);

        }
    }

    /**
     * Tells revertCurrent which step to undo when a load fails.
     */
    protected enum LOAD {
        PREV, NEXT, NONE
    }

    /**
     * Moves to the next chapter, or shows the end-of-list dialog when already on the last one.
     */
    protected void onNextChapter() {
        countShowAds += 1;
        // Until the first interstitial is dismissed, every call tries to show one. After that, the
        // 20th, 40th and each further multiple of 20 call shows the rest alert, unless the user
        // has ad removal.
        if (countFirst == 0) {
            showInterstitial();
        } else if (countShowAds % 20 == 0) {
            if (mUser != null) {
                if (mUser.getHiden_ads() == 0) {
                    showAlertAds();
                }
            } else {
                showAlertAds();
            }
        }

        // mCurIndex changes before the load, and a failed LOAD.NEXT moves it back.
        if (mListChapter != null && mCurIndex < mListChapter.size() - 1) {
            mViewPager.setEnabled(false);
            Log.e(TAG, "onNextChapter");
            mCurIndex += 1;
            mCurChapter = mListChapter.get(mCurIndex);
            Log.d(TAG, "> Current index: " + mCurIndex);
            Log.d(TAG, "> Chapter name: " + mCurChapter.getName() + ": " + mCurChapter.getTitle());
            onLoadData(LOAD.NEXT);
        } else {
            openSuggestView();
        }
    }

    /**
     * Called when there is no chapter after the current one.
     */
    protected void openSuggestView() {
        if (getActivity() == null) {
            return;
        }
        // No chapter loads past the last one, so Next is enabled again here.
        btNext.setEnabled(true);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("TTV");
        alertDialogBuilder
                .setMessage("Bạn đã đọc đến chương mới nhất.")
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Suggestions open only for a story whose finish flag is 1.
                        if (mStory.getFinish() == 1) {
                            FragmentController.Option opt = getOption("SuggestFragment");
                            SuggestFragment suggestFragment = SuggestFragment.newInstance("Có thể bạn sẽ thích", mStory.getId());
                            controller().switchFragmentWithInstance(suggestFragment, opt);
                        }


                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Steps back one chapter when not already at index 0, and loads it with LOAD.PREV so a failure
     * steps forward again.
     */
    protected void onPrevChapter() {
        if (mListChapter != null) {
            if (mCurIndex > 0) {
                mViewPager.setEnabled(false);
                Log.e(TAG, "onPrevChapter");
                mCurIndex -= 1;
                if (mCurIndex >= mListChapter.size()) {
                    return;
                }
                mCurChapter = mListChapter.get(mCurIndex);
                Log.d(TAG, "> Current index: " + mCurIndex);
                Log.d(TAG, "> Chapter name: " + mCurChapter.getName() + ": " + mCurChapter.getTitle());

                onLoadData(LOAD.PREV);
            }
        }
    }

    protected View mViewHeader, mViewFooter;
    protected View mReadView;
    protected View userView;
    protected SettingRead mSettingRead;

    /**
     * The status bar takes the page background while the bars are hidden.
     */
    protected void hideHeaderFooter() {
        Log.d("TOUCH", "hideHeaderFooter");
        mViewFooter.setVisibility(View.INVISIBLE);
        mViewHeader.setVisibility(View.INVISIBLE);
        setStatusBarColor(mBackgroundColor);

    }

    /**
     * Showing the bars also restarts the 10 s auto-hide and turns the status bar white.
     */
    protected void showHeaderFooter() {

        if (mViewFooter.getVisibility() != View.VISIBLE) {
            mViewFooter.setVisibility(View.VISIBLE);
        }
        if (mViewHeader.getVisibility() != View.VISIBLE) {
            mViewHeader.setVisibility(View.VISIBLE);
        }

        // An earlier pending hide is removed first, so only the newest timer can hide the bars.
        mHandler.removeMessages(HEADER_FOOTER);
        Message msg = mHandler.obtainMessage(HEADER_FOOTER);
        mHandler.sendMessageDelayed(msg, DEFAULT_TIMEOUT);
        setStatusBarColor("#ffffff");
    }

    protected String mFontName;
    protected ViewPager mViewPager;

    /**
     * Splitting needs the measuring view laid out with the current text, size and font. Adding
     * this fragment as a global layout listener runs onGlobalLayout after the next layout pass. No
     * text means no split.
     */
    protected void handlePage(int width, int height) {
        mViewPager.setEnabled(true);
        if (mContent != null) {
            tvContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

    }

    /**
     * Cuts mContent into pages of as many whole lines as fit in tvContent's height, using the line
     * offsets of its layout, then hands the pages to the adapter.
     */
    @Override
    public void onGlobalLayout() {
        List<String> textPerPage = new ArrayList<>();
        String pageText = mContent;
        int offset = 0;
        int pageEnd = 0;
        int viewSpace = tvContent.getHeight();
        int lineHeight = tvContent.getLineHeight();
        // For a height of 1600 px and a line height of 50 px, each page holds 32 lines.
        int linesPerPage = viewSpace / lineHeight;
        pageEnd = linesPerPage;
        while (offset + linesPerPage <= tvContent.getLineCount()) {
            textPerPage.add(pageText.substring(
                    tvContent.getLayout().getLineStart(offset),
                    tvContent.getLayout().getLineEnd(pageEnd - 1)).toString());
            offset = pageEnd;
            pageEnd += linesPerPage;
            if (pageEnd > tvContent.getLineCount()) {
                pageEnd = tvContent.getLineCount();
            }
        }
        // The listener is removed after one pass, so later layouts do not split the text again.
        // Before API 16 only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Any lines left after the full pages become a shorter final page.
        if (offset < tvContent.getLineCount()) {
            pageText = pageText.substring(
                    tvContent.getLayout().getLineStart(offset),
                    tvContent.length()).toString();
            // Lastpage
            textPerPage.add(pageText);
        }
        // An "ADS" entry becomes the last page when there is no user or the user's hiden_ads is 0.
        if (mUser != null) {
            if (mUser.getHiden_ads() == 0) {
                textPerPage.add("ADS");
            }
        } else {
            textPerPage.add("ADS"); // ADS
        }
        // Keeping as many off-screen pages as there are pages keeps every page of the chapter
        // alive in the pager.
        mViewPager.setOffscreenPageLimit(textPerPage.size());
        // tvContent only measures text; the pages themselves are what the reader sees.
        tvContent.setVisibility(View.INVISIBLE);
        listPages.clear();
        listPages.addAll(textPerPage);
        ReadOption option = new ReadOption(mTextSize, mTextFont, mTextColor);
        mPagerAdapter.setDatas(listPages, option, userConverter);
        // The saved page is restored only once. After a successful restore typeScreen becomes 0,
        // so later splits, for example after a font change, stay on the current page.
        if (typeScreen == 0) {
            return;
        }
        // A saved index past the new page count is ignored and the pager stays where it is.
        int pCurrent = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_PAGE_CURENT", 0);
        if (listPages.size() > pCurrent) {
            mViewPager.setCurrentItem(pCurrent, false);
            typeScreen = 0;
        }
    }


    /**
     * The size can go down while it is at least 10, so 10 becomes 9 and a size of 9 stays 9.
     */
    @Override
    public void onDecrease() {
        if (mTextSize < 10) {
            return;
        }
        mTextSize -= 1;

        // The shared Constants.Text_Size moves with mTextSize. In PAGE mode the text is split
        // again because lines per page change.
        Constants.Text_Size -= 1;
        switch (mReadStyle) {
            case LIST:
                mTvContent.setTextSize(mTextSize);
                break;
            case PAGE:
                tvContent.setTextSize(mTextSize);
                handlePage(mScreenWidth, mScreenHeight);
                break;
        }
    }

    /**
     * No upper limit is checked. In PAGE mode each step splits the text again.
     */
    @Override
    public void onIncrease() {
        mTextSize += 1;
        Constants.Text_Size += 1;
        switch (mReadStyle) {
            case LIST:
                mTvContent.setTextSize(mTextSize);
                break;
            case PAGE:
                tvContent.setTextSize(mTextSize);
                handlePage(mScreenWidth, mScreenHeight);
                break;
        }
    }

    /**
     * fontName is what the settings dialog shows; nameFont is the key FontManager loads the
     * typeface by.
     */
    @Override
    public void onChangeFont(String fontName, String nameFont) {
        mTextFont = nameFont;
        mFontName = fontName;

        switch (mReadStyle) {
            case LIST:
                if (mTextFont != null) {
                    Typeface tmpType = FontManager.getIns().getFont(getResources(), mTextFont);
                    mTvContent.setTypeface(tmpType);
                }
                break;
            case PAGE:
                Typeface tmpType = FontManager.getIns().getFont(getResources(), mTextFont);
                tvContent.setTypeface(tmpType);
                handlePage(mScreenWidth, mScreenHeight);
                break;
        }
    }

    /**
     * Also chooses the text colour for the three preset backgrounds.
     */
    @Override
    public void onChangeBackground(String backgroundColor) {
        mBackgroundColor = backgroundColor;

        // Black, white and the beige preset each have a matching text colour. Any other background
        // keeps the previous text colour.
        if (mBackgroundColor.equalsIgnoreCase("#000000")) {
            mTextColor = "#c5c5c5";
        } else if (mBackgroundColor.equalsIgnoreCase("#ffffff")) {
            mTextColor = "#000000";
        } else if (mBackgroundColor.equalsIgnoreCase("#E0D8C3")) {
            mTextColor = "#51452F";
        }
        setStatusBarColor(mBackgroundColor);

        // In PAGE mode the adapter gets new options so the existing pages change colour without
        // being split again.
        switch (mReadStyle) {
            case LIST:
                mTvContent.setTextColor(Color.parseColor(mTextColor));
                mViewContentList.setBackgroundColor(Color.parseColor(mBackgroundColor));
                break;
            case PAGE:
                mViewContentPage.setBackgroundColor(Color.parseColor(mBackgroundColor));
                mReadView.setBackgroundColor(Color.parseColor(mBackgroundColor));
                ReadOption option = new ReadOption(mTextSize, mTextFont, mTextColor);
                mPagerAdapter.setDatas(listPages, option, userConverter);
                break;
        }
    }

    /**
     * Switches between reading modes and moves the current text into the view that mode uses.
     */
    @Override
    public void onChangedReadStyle(ReadSettingDialog.ReadStyle readStyle) {
        switch (readStyle) {
            case LIST:
                mReadStyle = ReadSettingDialog.ReadStyle.LIST;
                mViewContentPage.setVisibility(View.GONE);
                mViewContentList.setVisibility(View.VISIBLE);
                mTvContent.setText(mContent);
                Typeface tmpType = FontManager.getIns().getFont(getResources(), mTextFont);
                if (tmpType != null) {
                    mTvContent.setTypeface(tmpType);
                }
                mTvContent.setTextSize(mTextSize);
                mTvContent.setTextColor(Color.parseColor(mTextColor));
                mViewContentList.setBackgroundColor(Color.parseColor(mBackgroundColor));
                setStatusBarColor(mBackgroundColor);
                updateContentForTTS();
                break;
            case PAGE:
                mReadStyle = ReadSettingDialog.ReadStyle.PAGE;
                mViewContentPage.setVisibility(View.VISIBLE);
                mViewContentList.setVisibility(View.GONE);
                mViewContentPage.setBackgroundColor(Color.parseColor(mBackgroundColor));
                mReadView.setBackgroundColor(Color.parseColor(mBackgroundColor));
                setStatusBarColor(mBackgroundColor);
                // The list view's text is cleared in PAGE mode, and the measuring view is shown
                // again so that it can be laid out and split.
                mTvContent.setText("");
                tvContent.setVisibility(View.VISIBLE);
                tmpType = FontManager.getIns().getFont(getResources(), mTextFont);
                if (tmpType != null) {
                    tvContent.setTypeface(tmpType);
                }
                tvContent.setText(mContent);
                tvContent.setTextSize(mTextSize);
                ReadOption option = new ReadOption(mTextSize, mTextFont, mTextColor);
                mPagerAdapter.setDatas(listPages, option, userConverter);
                handlePage(mScreenWidth, mScreenHeight);
                break;
        }
    }

    /**
     * Stores the choice so that onResume applies it again, and applies it now.
     */
    @Override
    public void onOrient(ReadSettingDialog.Orient orient) {
        switch (orient) {
            case DOC:
                mOrient = ReadSettingDialog.Orient.DOC;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case NGANG:
                mOrient = ReadSettingDialog.Orient.NGANG;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Writes every reading setting back to preferences. The dialog calls it when it closes, and
     * onStop calls it.
     */
    @Override
    public void onClose() {
        if (mSettingRead == null) {
            mSettingRead = new SettingRead();
        }
        mSettingRead.setBackgroundColor(mBackgroundColor);
        mSettingRead.setFontName(mFontName);
        mSettingRead.setReadStyle(mReadStyle);
        mSettingRead.setTextColor(mTextColor);
        mSettingRead.setTextSize(mTextSize);
        mSettingRead.setTextFont(mTextFont);
        mSettingRead.setOrient(mOrient);
        mSettingRead.setSpeedAudio(speedAudio);
        if (mSettingRead != null) {
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_SETTING_READ_SCREEN", mSettingRead);
        }
        // Brightness is reapplied because the dialog may have changed the stored brightness
        // values.
        handleBrightness();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * Null text and a detached fragment are both ignored.
     */
    @Override
    public void showAlert(CharSequence text) {
        if (text != null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void updateData(CommentOPO data) {

    }

    /**
     * HEADER_FOOTER is the message id that mHandler reacts to, and DEFAULT_TIMEOUT is the
     * auto-hide delay in milliseconds.
     */
    protected static final int REQUEST_CODE_SEARCH_CHAPTER = 101;
    protected static final int HEADER_FOOTER = 1;
    protected static final int DEFAULT_TIMEOUT = 10000;

    /**
     * Sets up the banner and starts loading the interstitial.
     */
    protected void showAds(View view) {
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Ads are muted app-wide.
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        adGoogle = view.findViewById(R.id.adGoogle);
        rectangleAdContainer = contentView.findViewById(R.id.rectangleAdContainer);

        // With ADS_TYPE 0 the banner is loaded 3 s after setup; with any other value the rectangle
        // container is shown instead.
        if (Constants.ADS_TYPE == 0) {
            adGoogle.setVisibility(View.VISIBLE);
            rectangleAdContainer.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGoogleAd(view);
                }
            }, 3000);
        } else {
            adGoogle.setVisibility(View.GONE);
            rectangleAdContainer.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 3000);
        }
        // The interstitial is loaded in either case, so onNextChapter has one ready.
        setupInterstitialAds();
    }

    /**
     * Skips the load if the fragment is detached by the time the 3 s delay ends.
     */
    protected void showGoogleAd(View view) {
        if (getActivity() == null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adGoogle.loadAd(adRequest);
    }

    /**
     * Holds a loaded interstitial that has not yet been shown, or null.
     */
    protected InterstitialAd mInterstitialAd;

    /**
     * Loads one interstitial and keeps it in mInterstitialAd until it is shown.
     */
    protected void setupInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), getString(R.string.ad_unit_trung_gian), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        android.util.Log.i(TAG, "onAdLoaded");
                        // A story opened from a notification shows the ad as soon as it loads, and
                        // only once: the flag is cleared and the story stored back in app data.
                        if (mStory != null) {
                            if (mStory.getFromNotification() == 1) {
                                if (countFirst == 0) {
                                    mStory.setFromNotification(0);
                                    ApplicationTVV.getInstance().setData("STORY", mStory);
                                    showInterstitial();
                                }
                            }
                        }
                        // These callbacks track the ad while it is on screen.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Each dismissal loads the next ad. Setting countFirst to 1
                                // switches onNextChapter from showing an ad on every chapter to
                                // the every-20-chapters alert.
                                mInterstitialAd = null;
                                android.util.Log.d("TAG", "The ad was dismissed.");
                                setupInterstitialAds();
                                countFirst = 1;
                                showAdmobFull = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                showAdmobFull = false;
                                android.util.Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                showAdmobFull = true;
                                android.util.Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    // A failed load leaves mInterstitialAd null, so showInterstitial only logs
                    // until another load succeeds.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        android.util.Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        android.util.Log.d(TAG, "onAdFailedToLoad() with error: " + error);
                    }
                });
    }


    /**
     * Shows the loaded interstitial if there is one; otherwise it only logs.
     */
    protected void showInterstitial() {
        if (mInterstitialAd != null) {
            showAdmobFull = false;
            mInterstitialAd.show(getActivity());
        } else {
            Log.d("Google Ads", "Ad did not load");
        }
    }

    /**
     * A non-cancelable rest reminder whose OK button shows an interstitial.
     */
    protected void showAlertAds() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.app_info));
        alertDialogBuilder
                .setMessage("Đạo hữu đã tu luyện quá lâu có nguy cơ bị tẩu hỏa nhập ma, hãy nghỉ ngơi 1 lát để đỡ hại mắt nhé!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showInterstitial();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Explains how to set up speech; the positive button opens the system text-to-speech settings
     * through its action string.
     */
    protected void showAlertAudio() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.app_info));
        alertDialogBuilder
                .setMessage("Nếu không nghe được, đạo hữu vào setting chọn \"Văn Bản - Giọng Nói\" > chọn ngôn ngữ là Tiếng Việt. Nếu vẫn không làm được đạo hữu lên google search \"cài đặt Text To speech trên android\".")
                .setCancelable(false)
                .setNegativeButton("Đã biết",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // The action string opens the system text-to-speech settings screen.
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    // Text to speech
    protected void setupTTS() {
        // Start-up is asynchronous: the engine is usable only after onInit reports success.
        ttsParams = new HashMap<>();
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "com.book.ngontinh.tangthuvien");
        tts = new TextToSpeech(ApplicationTVV.getInstance(), this);
    }

    /**
     * Puts the text back as a SPANNABLE buffer so that highlight spans can be added, then speaks
     * from indexBegin. It does nothing while audio is off.
     */
    protected void updateContentForTTS() {
        if (!isAudio) {
            return;
        }
        mTvContent.setText(mContent, TextView.BufferType.SPANNABLE);
        spanString = (SpannableString) mTvContent.getText();
        spannableContent = (Spannable) mTvContent.getText();
        speakOut();
    }

    /**
     * On success, sets the device's default language and the progress listener. Audio is enabled
     * only when that language is available.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            android.util.Log.d("Result", " " + Locale.getDefault().getLanguage());
            int result = tts.setLanguage(Locale.getDefault());
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    android.util.Log.d("tts", "TTS start" + utteranceId);

                }

                // Every finished utterance starts the next one, so speech reads through the
                // chapter without a loop. These callbacks can arrive off the main thread, which is
                // why subText and setColor post their UI work through runOnUiThread.
                @Override
                public void onDone(String utteranceId) {
                    android.util.Log.d("tts", "TTS finished" + utteranceId);
                    speakOut();
                }

                @Override
                public void onError(String utteranceId) {
                    android.util.Log.d("tts", "TTS error" + utteranceId);
                }
            });
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                android.util.Log.e("TTS", "Language is not supported");
            } else {
                btAudio.setEnabled(true);
            }
        } else {
            android.util.Log.e("TTS", "Initilization Failed");
        }
    }

    // Returns the next sentence to speak, starting at indexBegin
    private String subText(String content) {
        if (mContent == null) {
            return CHAP_SHORT;
        }
        // Text under 200 characters is not spoken at all.
        if (mContent.length() < 200) {
            return CHAP_SHORT;
        }
        if (content == null) {
            return CHAP_SHORT;
        }
        // The next piece ends at whichever comes first, the next "." or the next newline. A
        // missing mark counts as index 0.
        int index1 = content.indexOf(".", indexBegin);
        int index2 = content.indexOf("\n", indexBegin);
        if (index2 < 0) {
            index2 = 0;
        }
        if (index1 < 0) {
            index1 = 0;
        }

        // Take "Ab. Cd\nEf." with indexBegin 0: the "." is at 2 and the newline at 6, giving "Ab."
        // and indexBegin 3. Next, the "." is at 9 and the newline at 6, so the newline wins and "
        // Cd\n" is returned.
        indexEnd = index1 + 1;
        if (index1 > index2 && index2 != 0) {
            indexEnd = index2 + 1;
        }
        // A piece of one or two characters moves the start forward by one; speakOut then skips
        // pieces that are too short.
        if (indexEnd - indexBegin < 3 && indexEnd - indexBegin > 0) {
            indexBegin += 1;
        }
        // With no "." left, indexEnd becomes 1 and falls behind indexBegin, which marks the end of
        // the chapter. Users with ad removal move on automatically; everyone else gets the
        // purchase prompt.
        if (indexBegin > indexEnd) {
            indexBegin = 0;
            indexEnd = 0;
            isAudio = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mUser != null) {
                        if (mUser.getHiden_ads() == 0) {
                            showAlertNextAuto();
                        } else {
                            flagNextChap = true;
                            onNextChapter();
                        }
                    } else {
                        showAlertNextAuto();
                    }

                }
            });
            return END_CHAP;
        }
        // Returns the piece and moves the window start to its end.
        String text = content.substring(indexBegin, indexEnd);
        indexBegin = indexEnd;
        return text;
    }

    /**
     * These two marker strings tell speakOut to stop without speaking.
     */
    public static final String CHAP_SHORT = "chapter too short";
    public static final String END_CHAP = "end of chap";

    /**
     * Speaks the next piece of speechText and highlights it.
     */
    private void speakOut() {
        // The rate is set for each piece, so a speed change takes effect from the next sentence.
        tts.setSpeechRate(speedAudio);
        String text = subText(speechText);
        if (text.equalsIgnoreCase(END_CHAP)) {
            android.util.Log.d("end", END_CHAP);
            return;
        }
        if (text.equalsIgnoreCase(CHAP_SHORT)) {
            return;
        }
        // Pieces under 5 characters, such as a lone line break, are skipped by asking for the next
        // piece straight away.
        if (text.length() < 5) {
            speakOut();
            return;
        }
        String textSpeak = removeHtml(text);
        // The highlight uses the raw piece, because only the raw text can be found inside
        // mContent.
        setColor(text, getResources().getColor(R.color.green));
        // QUEUE_FLUSH replaces whatever the engine had queued; onDone then asks for the next
        // piece.
        tts.speak(textSpeak, TextToSpeech.QUEUE_FLUSH, ttsParams);
    }

    /**
     * Prepares a piece for speech: lowercases it, removes tags and &nbsp;, maps quote and end
     * marks to ".", replaces brackets and similar symbols with spaces, and collapses whitespace.
     */
    private String removeHtml(String html) {
        html = html.toLowerCase();
        //remove html tag
        String withoutHtml = html.replaceAll("\\<[^>]*>", " ");
        //remove special symbols
        withoutHtml = withoutHtml.replace("\n", " ");
        withoutHtml = withoutHtml.replace("“", " ");
        withoutHtml = withoutHtml.replace("”", ".");
        // A run of these marks becomes a single ".". For example "Wait… “ok”" becomes "wait. ok."
        // once whitespace is collapsed.
        withoutHtml = withoutHtml.replaceAll("[.…。，？”！]+", ".");
        withoutHtml = withoutHtml.replace("\t", " ");
        withoutHtml = withoutHtml.replace("\r", " ");
        withoutHtml = withoutHtml.replace("&nbsp;", " ");
        withoutHtml = withoutHtml.replaceAll("[();{}#\"]+", " ");
        return withoutHtml.replaceAll("\\s+", " ");
    }

    /**
     * Highlights a piece in the list view and scrolls it into sight.
     */
    private void setColor(String subTextHtml, final int color) {
        // The match is case-insensitive and finds the first occurrence, so a sentence that appears
        // twice always highlights its earlier copy.
        final int index = mContent.toLowerCase().indexOf(subTextHtml.toLowerCase());
        if (index < 0) {
            return;
        }
        if (subTextHtml.length() < 2) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Earlier background spans are removed so that only the current piece stays
                // highlighted.
                BackgroundColorSpan[] spans = spanString.getSpans(0, mTvContent.getText().length(), BackgroundColorSpan.class);
                for (int j = 0; j < spans.length; j++) {
                    spanString.removeSpan(spans[j]);
                }
                // The span is added only when it ends strictly before the end of the text.
                if (spannableContent.length() > index + subTextHtml.length()) {
                    spannableContent.setSpan(new BackgroundColorSpan(color), index, subTextHtml.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Posting to the view waits for a layout. The view then scrolls so the highlighted
                // line sits 200 px below the top.
                mTvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        int line = mTvContent.getLayout().getLineForOffset(index);
                        int scrollHeight = mTvContent.getLayout().getLineTop(line);
                        mViewContentList.smoothScrollTo(0, scrollHeight - 200);

                    }
                });

            }
        });

    }

    /**
     * Shown at the end of a chapter to users without ad removal. Buying opens the shop screen.
     */
    protected void showAlertNextAuto() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.app_info));
        alertDialogBuilder
                .setMessage("Xin lỗi đạo hữu. Đạo hữu cần phải mua gói bỏ quảng cáo để tự động next chương.")
                .setCancelable(false)
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("Mua ngay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller().switchFragmentWithInstance(ShopFragment.newInstance(), getOption("ShopFragment"));
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

}
