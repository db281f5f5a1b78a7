/*
 * Reads an image file's width and height without loading its pixels, returning them as a
 * two-element array.
 */
package com.netease.nimlib.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapSizer {
    public static int[] getImageSize(File image) {
        FileInputStream fis = null;
        int[] size;
        try {
            fis = new FileInputStream(image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, options);
            size = new int[] {options.outWidth, options.outHeight};
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file yields {0, 0} rather than an exception.
            size = new int[] {0, 0};
        } finally {
            // The stream is closed on every path, and a close failure is only printed.
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return size;
    }
}
