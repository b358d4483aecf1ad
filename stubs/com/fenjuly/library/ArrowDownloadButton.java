// Stands in for ArrowDownloadButton (com.fenjuly.library), a round download button that shows progress, which
// no registry here serves. Written from the app's calls only.
package com.fenjuly.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with a down arrow. Once animating, a ring fills with the progress (a turning arc while it is 0) and
 * the percentage stands in the middle; at 100 a check mark shows.
 */
public class ArrowDownloadButton extends View {
    private static final int COLOR_TRACK = 0xFFBDBDBD;
    private static final int COLOR_PROGRESS = 0xFF2196F3;
    private static final int COLOR_DONE = 0xFF4CAF50;

    private final Paint mStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mOval = new RectF();
    private boolean mAnimating;
    private int mProgress;
    private float mTurn;

    public ArrowDownloadButton(Context context) {
        this(context, null);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStroke.setStyle(Paint.Style.STROKE);
        mStroke.setStrokeWidth(4 * density);
        mStroke.setStrokeCap(Paint.Cap.ROUND);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setColor(COLOR_PROGRESS);
    }

    /** Starts showing the download: the arrow gives way to the progress ring. */
    public void startAnimating() {
        mAnimating = true;
        invalidate();
    }

    /** Back to the arrow with no progress. */
    public void reset() {
        mAnimating = false;
        mProgress = 0;
        invalidate();
    }

    /** Sets the progress, 0 to 100. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - mStroke.getStrokeWidth();
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mStroke.setColor(mProgress >= 100 ? COLOR_DONE : COLOR_TRACK);
        canvas.drawCircle(cx, cy, r, mStroke);
        mPath.reset();
        if (!mAnimating) {
            mPath.moveTo(cx, cy - r / 2);
            mPath.lineTo(cx, cy + r / 2);
            mPath.moveTo(cx - r / 3, cy + r / 6);
            mPath.lineTo(cx, cy + r / 2);
            mPath.lineTo(cx + r / 3, cy + r / 6);
            mStroke.setColor(COLOR_PROGRESS);
            canvas.drawPath(mPath, mStroke);
        } else if (mProgress >= 100) {
            mPath.moveTo(cx - r / 2, cy);
            mPath.lineTo(cx - r / 8, cy + r / 3);
            mPath.lineTo(cx + r / 2, cy - r / 3);
            canvas.drawPath(mPath, mStroke);
        } else {
            mStroke.setColor(COLOR_PROGRESS);
            if (mProgress == 0) {
                mTurn = (mTurn + 6) % 360;
                canvas.drawArc(mOval, mTurn, 60, false, mStroke);
                postInvalidateOnAnimation();
            } else {
                canvas.drawArc(mOval, -90, mProgress * 3.6f, false, mStroke);
            }
            mText.setTextSize(r / 2);
            canvas.drawText(mProgress + "%", cx, cy - (mText.descent() + mText.ascent()) / 2, mText);
        }
    }
}
