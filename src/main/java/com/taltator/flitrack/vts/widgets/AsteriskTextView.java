package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * AsteriskTextView is used in layout where color asterisk is to displayed after text
 * this class will changes the color of the asterisk and set the asterisk after text
 * setting the color forground of the asterisk from this class by default color is red
 * this class handle in xml layout
 */

public class AsteriskTextView extends TextView {
    String colored = "*";
    SpannableStringBuilder builder = new SpannableStringBuilder();

    public AsteriskTextView(Context context) {
        super(context);
        updateText();
    }

    public AsteriskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateText();
    }

    public AsteriskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateText();
    }

    /**
     * Rebuilds the text as the current text, a space, then the red asterisk.
     */
    public void updateText() {
        /**
         * spannable for the textview which will update the asterisk which change color
         */
        try {
            // When called from a constructor that has attributes, this runs after the text from
            // XML is set, so that text comes before the asterisk.
            builder.clear();
            builder.append(this.getText());
            builder.append(" ");
            // The span covers only the asterisk: for "Name", start is 5 and end is 6.
            int start = builder.length();
            builder.append(colored);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
