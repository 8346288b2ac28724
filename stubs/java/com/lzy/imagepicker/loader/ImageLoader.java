// Stand-in for ImagePicker's com.lzy.imagepicker.loader.ImageLoader (library not served here): how the picker's
// screens load an image into a view; the app's GlideImageLoader implements it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache(Activity activity);
}
