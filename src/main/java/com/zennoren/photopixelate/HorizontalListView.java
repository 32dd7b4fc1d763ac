package com.zennoren.photopixelate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The strip of styles in activity_main: one scrolling horizontal row of items that reports taps.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
