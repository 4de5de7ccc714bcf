/*
 * Decodes an image file into a Bitmap that fits a size limit. A bounds-only decode reads the pixel
 * size, then a subsampled decode loads the pixels. A rotation applies the EXIF orientation plus
 * the caller's angle, and a final redraw caps the height. An out-of-memory error in the first two
 * steps returns null; in the last two it keeps the previous bitmap.
 */
package com.iflytek.hipanda.childshow.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class BitmapDecoder {

    /**
     * Synchronized on the class, so callers decode one at a time. Returns null for a null, empty
     * or missing path, or when a decode fails. With both limits zero the image is decoded at full
     * size.
     */
    public synchronized static Bitmap decodeScaledBitmap(String pathName,
            int maxWidth, int maxHeight, int rotationDegree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;

        Bitmap result = null;
        if (pathName == null || pathName.equals("")) {
            return null;
        }

        File bitmapFile = new File(pathName);
        if (!bitmapFile.exists()) {
            return null;
        }

        options.inJustDecodeBounds = true;

        // 只解析图片尺寸
        try {
            BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            return result;
        }

        int width = options.outWidth;
        int height = options.outHeight;
        if (width == 0 || height == 0) {
            return result;
        }

        options.inDither = true;
        options.inJustDecodeBounds = false;

        // A zero limit is derived from the other by the aspect ratio: 1000x500 with maxWidth 200
        // gives maxHeight 500*200/1000 = 100.
        if (maxWidth != 0 && maxHeight == 0) {
            maxHeight = height * maxWidth / width;
        } else if (maxWidth == 0 && maxHeight != 0) {
            maxWidth = width * maxHeight / height;
        }

        if (maxWidth != 0 && maxHeight != 0) {
            // 按目标宽度计算采样率
            float srcRatio = ((float) width) / height;
            float dstRatio = ((float) maxWidth) / maxHeight;
            int targetWidth = maxWidth;
            // When the image is relatively taller than the box and exceeds its height, the width
            // that fits maxHeight is used instead: 3000x4000 into 800x800 gives 800*3000/4000 =
            // 600, so inSampleSize is 3000/600 = 5.
            if (srcRatio < dstRatio && height > maxHeight) {
                targetWidth = maxHeight * width / height;
            }
            options.inSampleSize = width / targetWidth;
        } else {
            options.inSampleSize = 1;
        }

        Bitmap tmpBitmap = null;
        try {
            tmpBitmap = BitmapFactory.decodeFile(pathName, options);
            if (tmpBitmap == null) {
                return null;
            }
        } catch (OutOfMemoryError e) {
            return result;
        }

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(pathName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays 0 if EXIF cannot be read or holds a flip orientation, since only the three
        // rotations are matched.
        int rotation = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                rotation = 90;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180: {
                rotation = 180;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_270: {
                rotation = 270;
                break;
            }
            case ExifInterface.ORIENTATION_NORMAL: {
                rotation = 0;
                break;
            }
            default:
                break;
            }
        }

        // EXIF 270 plus a caller angle of 180 gives 450 % 360 = 90.
        rotation = (rotation + rotationDegree) % 360;

        if (rotation != 0) {
            Bitmap rotateBitmap = null;
            Matrix m = new Matrix();
            m.setRotate(rotation);
            try {
                rotateBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0,
                        tmpBitmap.getWidth(), tmpBitmap.getHeight(), m, false);
            } catch (OutOfMemoryError e) {
            }
            // The source is recycled only once the rotated copy exists; on OOM the unrotated
            // bitmap goes on unchanged.
            if (rotateBitmap != null) {
                tmpBitmap.recycle();
                tmpBitmap = rotateBitmap;
            }
        }

        Bitmap temp = tmpBitmap;
        int w = temp.getHeight();
        // Only the height is capped here: w, first the height, becomes the scaled width, so
        // 800x1000 with maxHeight 800 is redrawn at 640x800. On OOM the taller bitmap is returned.
        if (maxHeight > 0 && w > maxHeight) {
            w = temp.getWidth() * maxHeight / temp.getHeight();
            Bitmap stretchBitmap = null;
            try {
                stretchBitmap = Bitmap.createBitmap(w, maxHeight,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.e("DecodeCache", "createStretchBitmap, OutOfMemoryError!");
            }
            if (stretchBitmap != null) {
                RectF desRectF = new RectF(0, 0, w, maxHeight);
                Canvas canvas = new Canvas(stretchBitmap);
                canvas.drawBitmap(temp, null, desRectF, null);
                temp.recycle();

                tmpBitmap = stretchBitmap;
            }
        }
        result = tmpBitmap;
        return result;
    }
}
