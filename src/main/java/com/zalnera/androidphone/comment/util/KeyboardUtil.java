/*
 * Computes and caches pixel heights used to size the keyboard panel, in static fields shared
 * across the process, and shows or hides the soft keyboard for a view. Zero in a cache field means
 * not yet loaded, so each getter loads again until it gets a nonzero value.
 */
package com.zalnera.androidphone.comment.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnera.androidpad.R;

public class KeyboardUtil {

    private static int minPanelHeight = 0;
    private static int maxPanelHeight = 0;
    private static int keyboardHeight;

    public static int getKeyboardHeight(Context context) {
        // The keyboard height comes from ActivityCallbacks, given the minimum panel height; a
        // result of 0 is not kept, so the next call asks again.
        if (keyboardHeight == 0) {
            keyboardHeight = ActivityCallbacks.getKeyboardHeight(context, getMinPanelHeight(context.getResources()));
        }

        return keyboardHeight;
    }

    public static int getMinPanelHeight(Resources res) {
        if (minPanelHeight == 0) {
            minPanelHeight = res.getDimensionPixelSize(R.dimen.min_panel_height);
        }
        
        return minPanelHeight;
    }
    
    public static int getMaxPanelHeight(Resources res) {
        if (maxPanelHeight == 0) {
            maxPanelHeight = res.getDimensionPixelSize(R.dimen.max_panel_height);
        }
        
        return maxPanelHeight;
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean saveKeyboardHeight(Context context, int height) {
        boolean success = false;
        // Negative or unchanged heights are ignored and return false; otherwise the cache is
        // updated before persisting, so it holds the new height even if the save reports failure.
        if (keyboardHeight != height && height >= 0) {
            keyboardHeight = height;
            Log.d("KeyBordUtil", String.format("save keyboard: %d", height));
            success = ActivityCallbacks.saveKeyboardHeight(context, height);
        }
        
        return success;
    }

    public static int getPanelHeight(Context context) {
        int maxHeight = getMaxPanelHeight(context.getResources());
        int minHeight = getMinPanelHeight(context.getResources());
        int kHeight = getKeyboardHeight(context);
        // Clamps the keyboard height into the min..max range, e.g. with min 200 and max 600, a
        // keyboard of 800 gives 600 and a keyboard of 0 gives 200.
        int pHeight = Math.min(maxHeight, Math.max(minHeight, kHeight));
        
        return pHeight;
    }
}
