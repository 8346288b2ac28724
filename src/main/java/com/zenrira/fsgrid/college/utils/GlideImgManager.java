/*
 * Static shortcuts that load any model Glide accepts into an ImageView through Glide bound to the
 * given context. The overloads differ only in their options: a placeholder drawable, or decoding
 * as a Bitmap so animated images show a still frame. The avatar path shows the default avatar
 * drawable while loading and on failure, and applies GlideCircleTransform.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrira.fsgrid.college.R;

public class GlideImgManager {

    public static void load(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void load(Context context, Object model, ImageView imageView, int placeholder) {
        Glide.with(context).load(model).placeholder(placeholder).into(imageView);
    }

    public static void loadLocal(Context context, Object model, ImageView imageView) {
        Glide.with(context).asBitmap().load(model).into(imageView);
    }

    public static void setAvatar(Context context, Object model, ImageView imageView) {
        Glide.with(context)
                .load(model)
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }


}
