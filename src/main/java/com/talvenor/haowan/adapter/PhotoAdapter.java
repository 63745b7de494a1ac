/*
 * Pages through album photos one full-screen ImageView per position, with FIT_CENTER scaling.
 * ImageLoader fills each view with the large image size. release() drops the list and the context,
 * and getCount then reports zero.
 */
package com.talvenor.haowan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvenor.haowan.base.image.ImageLoader;
import com.talvenor.haowan.bean.normal.PhotoAlbum;

import java.util.List;

/**
 * 大图浏览: 每页一张图片
 */
public class PhotoAdapter extends PagerAdapter {
    // ImageType 2: the 960px size
    private static final int IMAGE_TYPE_LARGE = 2;

    /**
     * Used to create every page's ImageView, so it has to be set whenever the pager asks for a
     * page.
     */
    private Context context;
    private List<PhotoAlbum> photoAlbums;

    public PhotoAdapter(Context context, List<PhotoAlbum> photoAlbums) {
        this.context = context;
        this.photoAlbums = photoAlbums;
    }

    @Override
    public int getCount() {
        return photoAlbums == null ? 0 : photoAlbums.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container before the image request starts, so the page exists
        // even while the load is still running.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The position must be within the list; getCount bounds it by the list size.
        ImageLoader.getInstance().display(imageView, photoAlbums.get(position).getUrl(), IMAGE_TYPE_LARGE);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Afterwards getCount returns 0, so the pager stops asking for new pages.
     */
    public void release() {
        photoAlbums = null;
        context = null;
    }
}
