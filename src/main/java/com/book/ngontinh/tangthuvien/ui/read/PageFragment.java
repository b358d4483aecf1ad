/*
 * Renders one page of reading text with the size, font and color passed to newInstance, and can
 * show a poster card under short pages. newInstance stores the values in the arguments bundle,
 * onCreate reads them back, and onCreateView applies them to the text view. The card logic runs
 * only if setUserView was called before the view is built. After the first layout, the text height
 * decides whether the card is filled. Tapping the card sends a local broadcast for a listener
 * elsewhere in the app.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.component.FontManager;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.Screen;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class PageFragment extends Fragment {
    private String mContent;
    private int textSize;
    private String textFont;
    private String textColor;
    private TextView tvContent, tvUserName, tvUserTitle;
    private CircleImageView imgAvatar;
    private View userView;
    private User userConverter;

    /**
     * Values go into the arguments bundle so they survive when the system recreates the fragment;
     * the poster set through setUserView is not part of the bundle.
     */
    public static PageFragment newInstance(String content, int size, String font, String color) {
        PageFragment pageFragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("KEY_CONTENT", content);
        args.putInt("KEY_SIZE", size);
        args.putString("KEY_FONT", font);
        args.putString("KEY_COLOR", color);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * Only read in onCreateView, so it takes effect when set before the view is created; with
     * null, the layout check is never registered.
     */
    public void setUserView(User userConverter)
    {
        this.userConverter = userConverter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When a key is absent, content falls back to an empty string, size to 0, and font and
            // color to null.
            mContent = bundle.getString("KEY_CONTENT", "");
            textSize = bundle.getInt("KEY_SIZE");
            textFont = bundle.getString("KEY_FONT");
            textColor = bundle.getString("KEY_COLOR");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.page, container, false);
        tvContent = rootView.findViewById(R.id.tvContent);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvUserTitle = rootView.findViewById(R.id.tvUserTitle);
        imgAvatar = rootView.findViewById(R.id.imgAvatar);
        userView = rootView.findViewById(R.id.cv);
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The receiver matches on this exact action string, so changing it on one side
                // alone breaks the click handling.
                intent.setAction("BROADCAST_CLICK_CONVERTER");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });

        tvContent.setTextSize(textSize);
        tvContent.setText(mContent);
        // textColor must be a string parseColor accepts, such as #RRGGBB; any other value makes
        // parseColor throw IllegalArgumentException.
        tvContent.setTextColor(Color.parseColor(textColor));
        Typeface font = FontManager.getIns().getFont(getResources(), textFont);
        // A null typeface from FontManager keeps the font set in the layout.
        if (font != null) {
            tvContent.setTypeface(font);
        }
        if(userConverter != null)
        {
            // The text height is only known after layout, so the check waits for the first global
            // layout pass.
            tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the check run once; left in place, every
                    // later layout would fill the card again.
                    tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    Log.d("PageFrag", "Heigt TextView: " + tvContent.getHeight());
                    // Threshold is screen height minus 200 dp in pixels: if the screen is 1920 px
                    // and dpToPx gives 600, text under 1320 px tall gets the card.
                    int heightP = Screen.getCurrentScreenHeight(ApplicationTVV.getInstance()) - Screen.dpToPx(200.0F, ApplicationTVV.getInstance().getApplicationContext());
                    if(tvContent.getHeight() < heightP) { // Hiện user converter nếu nội dung ngắn
                        updateUserConverterData(userConverter);
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void updateUserConverterData(User user) {
        // The layout callback can arrive after the fragment is detached, and Glide.with needs a
        // live activity, so it stops here.
        if(getActivity() == null)
        {
            return;
        }
        userView.setVisibility(View.VISIBLE);
        tvUserName.setText(user.getFullName());
        // Title order: rank rendered as HTML, then the plain user title, then the fixed label;
        // null and empty strings both count as missing.
        if (user.getRank() != null && !user.getRank().equalsIgnoreCase("")) {
            tvUserTitle.setText(Html.fromHtml(user.getRank()));
        } else if (user.getUsertitle() != null && !user.getUsertitle().equalsIgnoreCase("")) {
            tvUserTitle.setText(user.getUsertitle());
        } else {
            tvUserTitle.setText("Người đăng");
        }
        // With an open tag, the name is rebuilt as open tag + name + close tag and rendered as
        // HTML, replacing the plain name set above.
        if (user.getOpentag() != null && !user.getOpentag().equalsIgnoreCase("")) {
            String html = String.format("%s%s%s", user.getOpentag(), user.getFullName(), user.getClosetag());
            tvUserName.setText(Html.fromHtml(html));
        }
        // The default avatar shows while the link loads, and dontAnimate skips Glide's fade-in.
        Glide.with(getActivity())
                .load(user.getAvatar_link())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(imgAvatar);
        userView.setVisibility(View.VISIBLE);
    }
}
