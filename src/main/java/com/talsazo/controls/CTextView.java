/*
 * Adds nothing to AppCompatTextView: each constructor forwards its arguments unchanged to the
 * matching superclass one, and layout inflation uses the two-argument form.
 */
package com.talsazo.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CTextView extends AppCompatTextView {
    public CTextView(Context context) {
        super(context);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
