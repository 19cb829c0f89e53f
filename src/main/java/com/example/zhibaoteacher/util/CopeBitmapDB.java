/*
 * Saves a bitmap as a PNG file in a folder under the app's data directory, creating the folder
 * first when needed.
 */
package com.example.zhibaoteacher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CopeBitmapDB {

    /** Writes the bitmap as PNG to {@code <data>/data/<package>/httpCopy/<name>zbwBitmap.png}. */
    public static void copeBitmapDBX(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "//httpCopy/");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws, and the catch below handles it.
        dir.mkdirs();
        // A second call with the same name writes over the earlier file.
        File file = new File(dir, name + "zbwBitmap.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Errors are only printed; the caller gets no return value or exception that says
            // whether the write worked.
            e.printStackTrace();
        }
    }
}
