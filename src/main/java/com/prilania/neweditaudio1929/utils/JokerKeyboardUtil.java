/*
 * Hides or shows the soft keyboard for an EditText.
 */
package com.prilania.neweditaudio1929.utils;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class JokerKeyboardUtil {



    /**
     * Stops the keyboard from appearing when the field gets focus, while leaving the field
     * editable where that is possible. The method name is chosen by API level and invoked through
     * reflection with false. On versions below Ice Cream Sandwich, or if the reflective call
     * fails, the input type is set to TYPE_NULL instead.
     */
    public static void hideSoftInput(EditText editText) {
        final String methodName;
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        } else {
            methodName = null;
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
            return;
        }
        try {
            // getMethod finds only public methods, so a lookup failure ends in the catch block and
            // its TYPE_NULL fallback.
            Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        }

    }

    public static void showSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra show flags.
        imm.showSoftInput(editText,0);

    }

}
