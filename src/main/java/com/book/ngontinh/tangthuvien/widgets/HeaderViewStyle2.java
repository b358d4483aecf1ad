/*
 * Builds a header bar from a layout that holds a title, two left and two right image buttons, and
 * a badge text. Every constructor funnels into init(), which inflates the layout into this view,
 * binds the child fields, and then applies whichever XML attributes are set. It applies them
 * through the same public setters that code calls later. Clicks on the four buttons are forwarded
 * to an optional ICallBack, and with none set they do nothing.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;

public class HeaderViewStyle2 extends LinearLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_left)
    ImageView btnLeft;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_left_2)
    ImageView btnLeft2;
    @BindView(R.id.btn_right_2)
    ImageView btnRight2;
    @BindView(R.id.tv_badge)
    TextView tvBadge;

    /**
     * Receiver for button clicks. It may stay null, in which case the click handlers below return
     * without doing anything.
     */
    private ICallBack mCallBack;

    /**
     * A view created from code has no attribute set, so init() only inflates the layout and binds
     * the fields.
     */
    public HeaderViewStyle2(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public HeaderViewStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public HeaderViewStyle2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    public HeaderViewStyle2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must finish before any setter is used, since every setter dereferences a bound child field
     * that stays null until ButterKnife.bind fills it.
     */
    private void init(AttributeSet attrs, int defStyle, int defRes) {
        //Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_header_style2, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            // Resolving through the theme with defStyle and defRes lets theme and style defaults
            // apply as well as values written directly in XML.
            TypedArray typedArray = getContext().getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.HeaderViewStyle2, defStyle, defRes);
            if (typedArray != null) {
                // Each attribute is applied only when it is present, so the layout's own text,
                // icons and tints stay in place for anything left unset.
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvTitle)) {
                    setTitle(typedArray.getString(R.styleable.HeaderViewStyle2_hvTitle));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconRight)) {
                    setIconRight(typedArray.getResourceId(R.styleable.HeaderViewStyle2_hvIconRight, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconLeft)) {
                    setIconLeft(typedArray.getResourceId(R.styleable.HeaderViewStyle2_hvIconLeft, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconRight2)) {
                    setIconRight2(typedArray.getResourceId(R.styleable.HeaderViewStyle2_hvIconRight2, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconLeft2)) {
                    setIconLeft2(typedArray.getResourceId(R.styleable.HeaderViewStyle2_hvIconLeft2, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvTextColor)) {
                    setTitleColor(typedArray.getColor(R.styleable.HeaderViewStyle2_hvTextColor, getResources().getColor(R.color.colorPrimary)));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconLeftVisibility)) {
                    // Visibility attributes go straight to View.setVisibility, so they must hold
                    // VISIBLE (0), INVISIBLE (4) or GONE (8).
                    setVisibilityIconLeft(typedArray.getInteger(R.styleable.HeaderViewStyle2_hvIconLeftVisibility, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconRightVisibility)) {
                    setVisibilityIconRight(typedArray.getInteger(R.styleable.HeaderViewStyle2_hvIconRightVisibility, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconLeft2Visibility)) {
                    setVisibilityIconLeft2(typedArray.getInteger(R.styleable.HeaderViewStyle2_hvIconLeft2Visibility, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconRight2Visibility)) {
                    setVisibilityIconRight2(typedArray.getInteger(R.styleable.HeaderViewStyle2_hvIconRight2Visibility, 0));
                }
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvTitleVisibility)) {
                    setTitleVisibility(typedArray.getInteger(R.styleable.HeaderViewStyle2_hvTitleVisibility, 0));
                }

                // Tints use setColorFilter, which recolors the icon's whole image with the given
                // color.
                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconTintLeft)) {
                    setColorFilterIconLeft(typedArray.getColor(R.styleable.HeaderViewStyle2_hvIconTintLeft, getResources().getColor(R.color.black)));
                }

                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconTintLeft2)) {
                    setColorFilterIconLeft2(typedArray.getColor(R.styleable.HeaderViewStyle2_hvIconTintLeft2, getResources().getColor(R.color.black)));
                }

                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconTintRight)) {
                    setColorFilterIconRight(typedArray.getColor(R.styleable.HeaderViewStyle2_hvIconTintRight, getResources().getColor(R.color.black)));
                }

                if (typedArray.hasValue(R.styleable.HeaderViewStyle2_hvIconTintRight2)) {
                    setColorFilterIconRight2(typedArray.getColor(R.styleable.HeaderViewStyle2_hvIconTintRight2, getResources().getColor(R.color.black)));
                }

                // Returns the TypedArray to the system. It must not be read after this call.
                typedArray.recycle();
            }
        }
    }

    /**
     * Each visibility setter takes the View constants directly and affects only its own button.
     */
    public void setVisibilityIconRight2(int visibility) {
        this.btnRight2.setVisibility(visibility);
    }

    public void setVisibilityIconLeft2(int visibility) {
        this.btnLeft2.setVisibility(visibility);
    }

    /**
     * A resource id of 0 means no image, so the current image is kept. This also means init()'s
     * fallback of 0 leaves the icon unchanged.
     */
    public void setIconLeft2(int resId) {
        if (resId != 0) {
            this.btnLeft2.setImageResource(resId);
        }
    }

    public void setIconRight2(int resId) {
        if (resId != 0) {
            this.btnRight2.setImageResource(resId);
        }
    }

    public void setIconRight(int resId) {
        if (resId != 0) {
            this.btnRight.setImageResource(resId);
        }
    }


    public void setIconLeft(int left) {
        if (left != 0)
            this.btnLeft.setImageResource(left);
    }

    /**
     * Color 0 is fully transparent black and is ignored here, so a transparent title color cannot
     * be set through this method.
     */
    public void setTitleColor(int color) {
        if (color != 0) {
            this.tvTitle.setTextColor(color);
        }
    }

    public void setVisibilityIconLeft(int visibilityIconLeft) {
        this.btnLeft.setVisibility(visibilityIconLeft);
    }

    public void setVisibilityIconRight(int visibilityIconRight) {
        this.btnRight.setVisibility(visibilityIconRight);
    }

    public void setTitleVisibility(int titleVisibility) {
        this.tvTitle.setVisibility(titleVisibility);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setColorFilterIconRight2(int color) {
        this.btnRight2.setColorFilter(color);
    }

    public void setColorFilterIconRight(int color) {
        this.btnRight.setColorFilter(color);
    }

    public void setColorFilterIconLeft(int color) {
        this.btnLeft.setColorFilter(color);
    }

    public void setColorFilterIconLeft2(int color) {
        this.btnLeft2.setColorFilter(color);
    }

    /**
     * Replaces any earlier callback. Passing null stops click forwarding.
     */
    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Each click handler is attached to its button id by the binding class and forwards only when
     * a callback is set.
     */
    @OnClick({R.id.btn_left})
    public void clickLeft() {
        if (mCallBack != null)
            mCallBack.onClickLeft();
    }

    @OnClick({R.id.btn_right})
    public void clickRight() {
        if (mCallBack != null)
            mCallBack.onClickRight();
    }

    @OnClick({R.id.btn_left_2})
    public void clickLeft2() {
        if (mCallBack != null)
            mCallBack.onClickLeft2();
    }

    @OnClick({R.id.btn_right_2})
    public void clickRight2() {
        if (mCallBack != null)
            mCallBack.onClickRight2();
    }

    /**
     * Implementers get one method per header button and receive one call per accepted click.
     */
    public interface ICallBack {
        void onClickLeft();

        void onClickRight();

        void onClickLeft2();

        void onClickRight2();
    }

    /**
     * The badge starts in whatever visibility the layout gives it, and only this method changes
     * it.
     */
    public void setBadgeVisibility(int visibility) {
        this.tvBadge.setVisibility(visibility);
    }

    /**
     * Counts above 9 show the fixed text "1+", so 5 shows "5" and 12 shows "1+". Zero and negative
     * counts are shown as they are, for example "0" or "-1".
     */
    public void setBadge(int count) {
        String badge = String.valueOf(count);
        if (count > 9) {
            badge = "1+";
        }
        this.tvBadge.setText(badge);
    }

}
