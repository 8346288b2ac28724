/*
 * Supplies banner images to a ViewPager. instantiateItem builds a new centre-cropped ImageView for
 * each page, loads the item's URL into it, adds it to the container and returns the view itself as
 * the page key. isViewFromObject therefore compares by identity, and destroyItem removes that same
 * view. Clicks report the page position to an optional callback.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrira.fsgrid.college.bean.HomeBannerItem;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends PagerAdapter {
    private OnItemClickListener onItemClickCallback;
    private ArrayList<HomeBannerItem> datas;

    public HomeViewPagerAdapter(ArrayList<HomeBannerItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is always the ImageView returned by instantiateItem, so this cast holds.
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        HomeBannerItem item = datas.get(position);
        GlideImgManager.load(container.getContext(), item.getUrl(), view);
        // The callback field is read at click time, so a callback set after the page was created
        // still receives its clicks.
        view.setOnClickListener(v -> {
            if (onItemClickCallback != null)
                onItemClickCallback.onItemClick(position);
        });
        container.addView(view);
        return view;
    }

    public void setOnItemClickCallback(OnItemClickListener onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }
}
