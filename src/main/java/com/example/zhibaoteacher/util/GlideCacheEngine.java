package com.example.zhibaoteacher.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/** Where Glide keeps a previewed picture, so that PictureSelector can save it without fetching it again. */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;

    /**
     * Lazily creates the one instance on first use.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            instance = new GlideCacheEngine();
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        try {
            // Blocks until the download ends. Glide rejects get() on the main thread, and that
            // error is caught too.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure yields an empty path instead of an exception.
            return "";
        }
    }
}
