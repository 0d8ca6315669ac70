/*
 * The check mark of a pay-method row. The dialog checks it when the row is chosen, so a tap on
 * it alone does not toggle it.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class PayRadioButton extends RadioButton {

    public PayRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }
}
