/*
 * The stars are five text characters coloured by two spans, so the rating shows through text
 * colour; the constructor starts the bar at zero with every star unlit.
 */
package com.book.ngontinh.tangthuvien.widgets.ratingbar;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.book.ngontinh.tangthuvien.R;

/**
 * Shows a rating as five stars, the first ones (as many as the rating) lit.
 */
public class ProperRatingBar extends TextView {

    private static final int TICKS = 5;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRating(0);
    }

    public void setRating(int rating) {
        // The rating is clamped to 0..5, so -1 lights no star and 7 lights all five. Rating 3
        // colours characters 0 to 2 with the lit colour and characters 3 to 4 with the unlit one.
        int lit = Math.max(0, Math.min(rating, TICKS));
        SpannableString stars = new SpannableString("★★★★★");
        stars.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rating_lit)),
                0, lit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stars.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rating_unlit)),
                lit, TICKS, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(stars);
    }
}
