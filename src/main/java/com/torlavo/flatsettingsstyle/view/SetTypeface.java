/*
 * Walks a view tree depth first, recursing into each nested group and setting the typeface on
 * every TextView it reaches; views added after the call keep their old font.
 */
package com.torlavo.flatsettingsstyle.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies one typeface to every TextView under a group, nested groups included.
 */
public final class SetTypeface {

    public static void setTypeface(ViewGroup viewGroup, Typeface typeface) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTypeface((ViewGroup) child, typeface);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
