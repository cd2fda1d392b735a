/*
 * Adds nothing to AppCompatEditText: each constructor forwards its arguments unchanged to the
 * matching superclass one, and layout inflation uses the two-argument form.
 */
package com.talsazo.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CEditText extends AppCompatEditText {
    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
