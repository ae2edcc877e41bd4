/*
 * Stand-in for the colouring library's ColoringView, which no reachable registry serves. Written
 * from FillColorClickActivity's calls: it shows a drawing stretched over the view and a tap
 * flood-fills the touched area, the pixels of the touched colour joined to it, with the paint colour.
 */
package com.seotm.coloringview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

public class ColoringView extends View {

    private Drawable image;
    private Bitmap picture;
    private int paintColor = Color.BLACK;

    public ColoringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Drawable drawable) {
        image = drawable;
        picture = null;
        invalidate();
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    /**
     * Puts a kept state back; null leaves the picture as it is.
     */
    public void setState(ColoringState state) {
        if (state != null) {
            picture = state.picture.copy(Bitmap.Config.ARGB_8888, true);
            invalidate();
        }
    }

    /**
     * The picture at the view's size, drawn from the image once the view has one.
     */
    private Bitmap picture() {
        if (picture == null && image != null && getWidth() > 0 && getHeight() > 0) {
            picture = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            image.setBounds(0, 0, getWidth(), getHeight());
            image.draw(new Canvas(picture));
        }
        return picture;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture() != null) {
            canvas.drawBitmap(picture, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && picture() != null) {
            fill((int) event.getX(), (int) event.getY());
            invalidate();
        }
        return true;
    }

    private void fill(int x, int y) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        int start = y * width + x;
        int target = pixels[start];
        if (target == paintColor) {
            return;
        }
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        pixels[start] = paintColor;
        queue.add(start);
        while (!queue.isEmpty()) {
            int p = queue.poll();
            int column = p % width;
            int[] neighbours = {column > 0 ? p - 1 : -1, column < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && pixels[n] == target) {
                    pixels[n] = paintColor;
                    queue.add(n);
                }
            }
        }
        picture.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
