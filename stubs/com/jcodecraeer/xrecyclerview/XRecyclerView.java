// Stands in for XRecyclerView (com.jcodecraeer.xrecyclerview), a RecyclerView with pull to refresh and
// load more, which no registry here serves. Written from the app's calls only.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView whose adapter is wrapped with a refresh header at position 0 and a load-more footer at the
 * end. Pulling down at the top past the header's full height calls {@link LoadingListener#onRefresh()};
 * coming to rest with the last item in view calls {@link LoadingListener#onLoadMore()}. The header and footer
 * keep spinning until {@link #refreshComplete()} / {@link #loadMoreComplete()}.
 */
public class XRecyclerView extends RecyclerView {

    /** Told when the user asks for a fresh list or for the next page. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    private final FrameLayout mHeader;
    private final ImageView mArrow;
    private final ProgressBar mRefreshProgress;
    private final FrameLayout mFooter;
    private final ProgressBar mMoreProgress;
    private final int mRefreshHeight;

    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (56 * density);

        mHeader = new FrameLayout(context);
        mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrow = new ImageView(context);
        mArrow.setImageResource(android.R.drawable.arrow_down_float);
        mHeader.addView(mArrow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRefreshProgress = new ProgressBar(context);
        mRefreshProgress.setVisibility(View.GONE);
        mHeader.addView(mRefreshProgress, new FrameLayout.LayoutParams((int) (32 * density), (int) (32 * density), Gravity.CENTER));

        mFooter = new FrameLayout(context);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * density);
        mMoreProgress = new ProgressBar(context);
        mMoreProgress.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (32 * density), (int) (32 * density), Gravity.CENTER);
        lp.setMargins(0, pad, 0, pad);
        mFooter.addView(mMoreProgress, lp);
    }

    /** Sets who is told about pulls and about reaching the end. */
    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Turns pulling down to refresh on or off. */
    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** Picks the refresh animation; this stand-in has one spinner for every style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Picks the load-more animation; this stand-in has one spinner for every style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Sets the arrow image shown in the header while pulling. */
    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    /** Ends a refresh: the header folds away. */
    public void refreshComplete() {
        mRefreshing = false;
        mRefreshProgress.setVisibility(View.GONE);
        mArrow.setVisibility(View.VISIBLE);
        // Snaps shut here; the library folds the header away with an animation.
        setHeaderHeight(0);
    }

    /** Ends a page load: the footer spinner goes away, and reaching the end loads again. */
    public void loadMoreComplete() {
        mLoadingMore = false;
        mMoreProgress.setVisibility(View.GONE);
    }

    /** Wraps the adapter so the header takes position 0 and the footer the last position. */
    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        // getAdapter() is not overridden, so it returns this wrapper; the library hands back the
        // app's adapter.
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) mLastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                int height = mHeader.getLayoutParams().height;
                if (mPullRefreshEnabled && !mRefreshing && isHeaderAtTop() && (dy > 0 || height > 0)) {
                    setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                    mArrow.setRotation(mHeader.getLayoutParams().height >= mRefreshHeight ? 180 : 0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (!mRefreshing && mHeader.getLayoutParams().height > 0) {
                    if (mHeader.getLayoutParams().height >= mRefreshHeight) {
                        mRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mArrow.setVisibility(View.GONE);
                        mArrow.setRotation(0);
                        mRefreshProgress.setVisibility(View.VISIBLE);
                        if (mLoadingListener != null) mLoadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** When scrolling stops with the last item in view, asks for the next page. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mWrapAdapter == null
                || mLoadingMore || mRefreshing || mWrapAdapter.mInner.getItemCount() == 0 || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last >= mWrapAdapter.getItemCount() - 2) {
            mLoadingMore = true;
            mMoreProgress.setVisibility(View.VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /** True while the list is scrolled to its very top, with the header laid out above the first item. */
    private boolean isHeaderAtTop() {
        return mHeader.getParent() != null && mHeader.getTop() >= 0;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    /** The app's adapter with the header in front and the footer behind; its changes are passed on shifted by one. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> mInner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> inner) {
            mInner = (Adapter<ViewHolder>) inner;
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return mInner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) return new ViewHolder(mHeader) { };
            if (viewType == TYPE_FOOTER) return new ViewHolder(mFooter) { };
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) mInner.onBindViewHolder(holder, position - 1);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position > 0 && position < getItemCount() - 1) mInner.onBindViewHolder(holder, position - 1, payloads);
        }
    }
}
