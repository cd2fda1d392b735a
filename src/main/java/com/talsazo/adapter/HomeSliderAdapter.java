/*
 * Turns a banner list into swipeable pages. The pager asks getCount for the page total and calls
 * instantiateItem to build and attach each page. It later calls destroyItem to detach the page,
 * and the page's own view serves as its key.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsazo.binding.CustomBindingAdapter;
import com.talsazo.pojo.Banner;

/**
 * The home banner slider: one page per entry of banners.lst, each an ImageView.
 */
public class HomeSliderAdapter extends PagerAdapter {

    private Activity activity;
    private Banner banners;

    public HomeSliderAdapter(Activity activity, Banner banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Throws if banners or its list is null; an empty list gives a pager with no pages.
        return banners.lst.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds only because instantiateItem returns the very view it added to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null or blank image url gets the grey placeholder instead of a download.
        CustomBindingAdapter.loadImage(imageView, banners.lst.get(position).image);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
