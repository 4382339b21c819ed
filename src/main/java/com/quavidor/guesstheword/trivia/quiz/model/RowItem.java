/*
 * Wraps one Bitmap, set at construction and only read after that, since the class has no setter.
 */
package com.quavidor.guesstheword.trivia.quiz.model;

import android.graphics.Bitmap;

/**
 * One downloaded level picture.
 */
public class RowItem {

    private Bitmap bitmapImage;

    public RowItem(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }
}
