// A small working stand-in for the PinView library (com.chaos.view:pinview), which no package
// registry serves: the OTP field, an AppCompatEditText the screen reads and listens to.
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
