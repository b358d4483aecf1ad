/*
 * Titled section holding a RecyclerView, with a see-all button that reports the section's title,
 * mode and filter to a SeeAllListener. The host fills the list through getRecyclerView and sets
 * mode and filter so the listener knows what to open. The title and type can also come from the
 * groupTitle and groupType XML attributes.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.utils.Logger;

public class GroupView extends LinearLayout {

    public static final int TYPE_LINEAR = 1;
    public static final int TYPE_HORIZONTAL = 2;

    /**
     * Null until setMode is called, and passed to the listener as it stands.
     */
    private String mode;
    /**
     * Sent to the listener as "none" unless setFilter replaces it.
     */
    private String filter = "none";
    /**
     * Only stored and returned here; it is 0 when neither the groupType attribute nor setType has
     * set it.
     */
    private int mType;

    @BindView(R.id.group_name) TextView mViewGroupName;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    private SeeAllListener mListener;

    /**
     * Exposed so the host can set the adapter and layout manager; the view sets neither.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setSeeAllListener(SeeAllListener listener) {
        this.mListener = listener;
    }

    public interface SeeAllListener {
        void seeAll(String title, String mode, String filter);
    }

    public GroupView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public GroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    public GroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_group, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.GroupView, defStyleAttr, defStyleRes
            );
            if (a != null) {
                if (a.hasValue(R.styleable.GroupView_groupTitle)) {
                    setTitle(a.getString(R.styleable.GroupView_groupTitle));
                }
                if (a.hasValue(R.styleable.GroupView_groupType)) {
                    setType(a.getInteger(R.styleable.GroupView_groupType, TYPE_HORIZONTAL));
                }
                a.recycle();
            }
        }
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setType(int type) {
        this.mType = type;
    }
    public int getType() {
        return this.mType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        mViewGroupName.setText(title);
    }

    @OnClick(R.id.btn_see_all)
    public void seeAll() {
        Logger.d(mViewGroupName.getText().toString());
        // Without a listener, the click only reaches the Logger.d call.
        if (mListener != null) {
            // The title is read from the TextView at click time, so a later setTitle changes what
            // the listener receives.
            mListener.seeAll(mViewGroupName.getText().toString(), mode, filter);
        }
    }
}
