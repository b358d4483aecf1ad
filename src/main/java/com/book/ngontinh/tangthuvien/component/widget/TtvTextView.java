/*
 * A TextView that can set its typeface from a font name given in XML or in code, loading the font
 * through FontManager. Each constructor passes its attributes and default style values to init,
 * which reads ttvFont and ttvTextStyle.
 */
package com.book.ngontinh.tangthuvien.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.component.FontManager;

public class TtvTextView extends TextView {

    public TtvTextView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public TtvTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public TtvTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    public TtvTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs, defStyle, defStyleRes);
    }

    /**
     * Applies the font named by ttvFont with the style from ttvTextStyle; without a font name
     * the style is ignored.
     */
    private void init(AttributeSet attr, int defStyle, int defStyleRes){
        // Views created in code have no attributes and keep the default typeface until setFont is
        // called.
        if (attr == null) return;
        TypedArray typed = getContext().getTheme().obtainStyledAttributes(attr, R.styleable.TtvTextView, defStyle,defStyleRes);
        if (typed == null) return;

        // This int is passed to setTypeface as a Typeface style, so ttvTextStyle values are used
        // as Typeface style flags.
        int style = FontManager.TextStyle.Normal.ordinal();
        String fontName = null;
        if(typed.hasValue(R.styleable.TtvTextView_ttvFont))
            fontName = typed.getString(R.styleable.TtvTextView_ttvFont);
        if(typed.hasValue(R.styleable.TtvTextView_ttvTextStyle))
            style = typed.getInt(R.styleable.TtvTextView_ttvTextStyle, FontManager.TextStyle.Normal.ordinal());
        if(fontName != null)
            setFont(fontName, style);
        typed.recycle();
    }

    public void setFont(String fontName){
        // Same as the two-argument form with Typeface.NORMAL.
        setFont(fontName, Typeface.NORMAL);
    }

    public void setFont(String fontName, int style){
        Typeface myTypeFace = FontManager.getIns().getFont(getResources(), fontName);
        // setTypeface with a style applies the font and, where the font lacks that style, may fake
        // bold or italic.
        setTypeface(myTypeFace, style);
    }
}
