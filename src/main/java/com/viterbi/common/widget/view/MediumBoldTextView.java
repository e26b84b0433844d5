/*
 * Every constructor ends in the three-argument one, so views made in code and in XML get the same
 * stroked paint.
 */
package com.viterbi.common.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn half-bold (a thin stroke around the glyphs).
 */
public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        this(context, null);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke width is in pixels and is not scaled, so the extra weight looks thinner on
        // denser screens.
        getPaint().setStrokeWidth(0.8f);
    }
}
