package com.book.ngontinh.tangthuvien.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.book.ngontinh.tangthuvien.R;

/**
 * Use for change view grid or list.
 */
public class GLImageView extends ImageView {

    /**
     * The modes of the change.
     */

    public enum ModeView {
        /** Show grid. */
        GRID,
        /** Show list. */
        LIST,
        /** Show text horizontal. */
        HORIZONTAL
    }

    /** The selected mode */
    private ModeView  mSelectedMode;
    /** The grid icon. */
    private Drawable mGridIcon;
    /** The list icon. */
    private Drawable mListIcon;
    /** The listener notified when the mode changes. */
    private OnModeChangeListener mListener;

    /**
     * Loads the default icons, as a layout without icon attributes does.
     */
    public GLImageView(Context context) {
        super(context);

        init(context, null);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public GLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    /**
     * Loads the icons from the GLImageView styleable, with ic_grid and ic_list as defaults, and
     * starts in LIST mode.
     */
    private void init(Context context, AttributeSet attrs) {
        mSelectedMode = ModeView.LIST;

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GLImageView, 0, 0);
        try {
            int gridIconId = array.getResourceId(R.styleable.GLImageView_gridIcon, R.drawable.ic_grid);
            int listIconId = array.getResourceId(R.styleable.GLImageView_listIcon, R.drawable.ic_list);

            setGridIconResource(gridIconId);
            setListIconResource(listIconId);

        } finally {
            // The TypedArray is recycled even if reading an icon throws.
            array.recycle();
        }

        // Shows the list icon, custom or default, for the starting LIST mode.
        setImageDrawable(mListIcon);
    }

    /**
     * Set mode.
     * @param mode The mode
     */
    public void setSelectedMode(ModeView mode) {
        mSelectedMode = mode;

        // HORIZONTAL matches no case, so the mode is stored but the current image stays unchanged.
        switch (mSelectedMode) {
            case LIST:
                setImageDrawable(mListIcon);
                break;
            case GRID:
                setImageDrawable(mGridIcon);
                break;
        }
    }

    /**
     * Get the mode.
     * @return The mode.
     */
    public ModeView getSelectedMode() {
        return mSelectedMode;
    }

    /**
     * Set the grid icon.
     * @param resId The id of icon resource
     */
    public void setGridIconResource(int resId) {
        mGridIcon = getResources().getDrawable(resId);
        notifyIconChanged();
    }

    /**
     * Set grid icon.
     * @param drawable The grid drawable.
     */
    public void setGridIconDrawable(Drawable drawable) {
        mGridIcon = drawable;
        notifyIconChanged();
    }

    /**
     * Set list icon.
     * @param resId The id of icon resource
     */
    public void setListIconResource(int resId) {
        mListIcon = getResources().getDrawable(resId);
        notifyIconChanged();
    }

    /**
     * Set list icon.
     * @param drawable The list drawable.
     */
    public void setListIconDrawable(Drawable drawable) {
        mListIcon = drawable;
        notifyIconChanged();
    }

    /**
     * Register a callback to be invoked when the mode of this GLImageView
     * is toggled by a click.
     * @param listener The callback that will be invoked.
     */
    public void setOnModeChangedListener(OnModeChangeListener listener) {
        mListener = listener;

        setOnClickListener(new OnClickGLListener());
    }

    /**
     * Update the mode if icon changed.
     */
    public void notifyIconChanged() {
        setSelectedMode(getSelectedMode());  //just refresh the shown icon.
    }

    /**
     * The interface definition for a callback to be invoked when
     * the mode is changed.
     */
    public interface OnModeChangeListener {
        /**
         * This callback is invoked when the mode of GLImageView has changed.
         * @param mode The new mode
         */
        void onModeChanged(ModeView mode);
    }

    private class OnClickGLListener implements OnClickListener {
        @Override
        public void onClick(View view) {

            // Clicks switch between GRID and LIST; in HORIZONTAL mode the mode stays the same, yet
            // the listener is still notified.
            switch (mSelectedMode) {
                case GRID:
                    setSelectedMode(ModeView.LIST); break;
                case LIST:
                    setSelectedMode(ModeView.GRID); break;
            }

            if (mListener != null)
                mListener.onModeChanged(mSelectedMode);
        }
    }

}
