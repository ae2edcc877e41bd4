/*
 * Stand-in for the colouring library's ColoringState, which no reachable registry serves: a kept
 * picture of a ColoringView, which ColoringView.setState puts back.
 */
package com.seotm.coloringview;

import android.graphics.Bitmap;

public class ColoringState {

    final Bitmap picture;

    public ColoringState(Bitmap picture) {
        this.picture = picture;
    }
}
