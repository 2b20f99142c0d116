package com.ixvera.qucheyin.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class GlideUtils {
    /**
     * Draws the view into a Bitmap of its size.
     */
    public static Bitmap view2Bitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
