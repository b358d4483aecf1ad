// Stands in for MaterialIntroView (co.mobiwise.materialintro), a one-time tutorial hint, which no registry here
// serves. Written from the app's calls only.
package co.mobiwise.materialintro.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

/**
 * Dims the whole window except a clear circle over a target view, with an info text beside it. A tap anywhere
 * closes it (a tap inside the circle can also click the target). Each usage id is shown once: the ids already
 * shown are kept in shared preferences.
 */
public class MaterialIntroView extends FrameLayout {
    private static final String PREFERENCES = "material_intro_preferences";

    private final Activity mActivity;
    private final TextView mInfo;
    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;
    private View mTarget;
    private String mUsageId;
    private int mDelayMillis;
    private boolean mDotAnimation;
    private boolean mFadeAnimation;
    private boolean mPerformClick;
    private ValueAnimator mDotAnimator;
    private float mDotScale = 1f;
    private float mCx;
    private float mCy;
    private float mRadius;

    private MaterialIntroView(Activity activity) {
        super(activity);
        mActivity = activity;
        mDensity = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        mDimPaint.setColor(0xB0000000);
        mDotPaint.setColor(0x90FFFFFF);
        int pad = (int) (12 * mDensity);
        mInfo = new TextView(activity);
        mInfo.setBackgroundColor(Color.WHITE);
        mInfo.setTextColor(0xFF212121);
        mInfo.setPadding(pad, pad, pad, pad);
        mInfo.setCompoundDrawablePadding(pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(2 * pad, 0, 2 * pad, 0);
        addView(mInfo, lp);
    }

    /** Finds the circle over the target: centred on it, as wide as its shorter side. */
    private void locate() {
        int[] target = new int[2];
        int[] self = new int[2];
        mTarget.getLocationInWindow(target);
        getLocationInWindow(self);
        mCx = target[0] - self[0] + mTarget.getWidth() / 2f;
        mCy = target[1] - self[1] + mTarget.getHeight() / 2f;
        mRadius = Math.min(mTarget.getWidth(), mTarget.getHeight()) / 2f + 8 * mDensity;
    }

    /** Puts the info text under the circle when it is in the upper half, above it otherwise. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        locate();
        int w = mInfo.getMeasuredWidth();
        int h = mInfo.getMeasuredHeight();
        int margin = (int) (16 * mDensity);
        int x = (int) Math.max(margin, Math.min(getWidth() - w - margin, mCx - w / 2f));
        int y = mCy < getHeight() / 2f ? (int) (mCy + mRadius + margin) : (int) (mCy - mRadius - margin - h);
        mInfo.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addCircle(mCx, mCy, mRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mDimPaint);
        if (mDotAnimation) canvas.drawCircle(mCx, mCy, 8 * mDensity * mDotScale, mDotPaint);
    }

    /** Any tap closes the hint; with performClick, a tap inside the circle clicks the target too. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean inCircle = Math.hypot(event.getX() - mCx, event.getY() - mCy) <= mRadius;
            dismiss();
            if (inCircle && mPerformClick) mTarget.performClick();
        }
        return true;
    }

    private void dismiss() {
        if (mDotAnimator != null) mDotAnimator.cancel();
        if (mFadeAnimation) {
            animate().alpha(0f).setDuration(300).withEndAction(this::removeSelf);
        } else {
            removeSelf();
        }
    }

    private void removeSelf() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    /** Unless its usage id was shown before, shows the hint over the window after the delay. */
    private void show() {
        SharedPreferences preferences = mActivity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (mUsageId != null && preferences.getBoolean(mUsageId, false)) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mActivity.isFinishing() || !mTarget.isAttachedToWindow()
                    || (mUsageId != null && preferences.getBoolean(mUsageId, false))) {
                return;
            }
            if (mUsageId != null) preferences.edit().putBoolean(mUsageId, true).apply();
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mFadeAnimation) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(300);
            }
            if (mDotAnimation) {
                mDotAnimator = ValueAnimator.ofFloat(0.6f, 1.4f);
                mDotAnimator.setDuration(800);
                mDotAnimator.setRepeatMode(ValueAnimator.REVERSE);
                mDotAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mDotAnimator.addUpdateListener(animation -> {
                    mDotScale = (float) animation.getAnimatedValue();
                    invalidate();
                });
                mDotAnimator.start();
            }
        }, mDelayMillis);
    }

    /** Sets up a hint over one target and shows it. */
    public static class Builder {
        private final MaterialIntroView mView;

        public Builder(Activity activity) {
            mView = new MaterialIntroView(activity);
        }

        /** Whether a pulsing dot marks the target's centre. */
        public Builder enableDotAnimation(boolean enable) {
            mView.mDotAnimation = enable;
            return this;
        }

        /** Whether an info icon stands before the text. */
        public Builder enableIcon(boolean enable) {
            mView.mInfo.setCompoundDrawablesWithIntrinsicBounds(enable ? android.R.drawable.ic_dialog_info : 0, 0, 0, 0);
            return this;
        }

        /** Where the circle sits on the target; {@link FocusGravity#CENTER} is the one placement. */
        public Builder setFocusGravity(FocusGravity focusGravity) {
            // Ignored in this stub, which always centres the circle; the library places the circle
            // by the gravity given.
            return this;
        }

        /** How large the circle is; {@link Focus#MINIMUM} is the one size. */
        public Builder setFocusType(Focus focus) {
            // Ignored in this stub, which sizes the circle from the target's shorter side; the
            // library sizes it by the focus type given.
            return this;
        }

        /** How long after show() the hint appears. */
        public Builder setDelayMillis(int delayMillis) {
            mView.mDelayMillis = delayMillis;
            return this;
        }

        /** Whether the hint fades in and out. */
        public Builder enableFadeAnimation(boolean enable) {
            mView.mFadeAnimation = enable;
            return this;
        }

        /** Whether a tap inside the circle also clicks the target. */
        public Builder performClick(boolean performClick) {
            mView.mPerformClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            mView.mInfo.setText(infoText);
            return this;
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        /** The key under which it is remembered that this hint was shown. */
        public Builder setUsageId(String usageId) {
            mView.mUsageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            mView.show();
            return mView;
        }
    }
}
