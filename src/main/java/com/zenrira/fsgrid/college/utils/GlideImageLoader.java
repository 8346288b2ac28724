/*
 * Adapts the image picker library's ImageLoader interface to Glide. The picker calls displayImage
 * to show a path in a view, with Glide choosing the disk cache strategy automatically, and
 * clearMemoryCache to drop Glide's in-memory cache.
 */
package com.zenrira.fsgrid.college.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache(Activity activity) {
        Glide.get(activity).clearMemory();
    }
}
