/*
 * Pager adapter that shows one PhotoInfo per page in a new GFImageView and loads the image with
 * Picasso. Each page's view is both added to the container and returned as its key. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.common.gallery.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.gallery.model.PhotoInfo;
import com.common.gallery.widget.GFImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

/**
 * 图片预览翻页：每页一张图，路径可以是网络地址或本地文件
 */
public class PhotoPreviewAdapter extends PagerAdapter {

    private Activity mActivity;
    private List<PhotoInfo> mList;

    public PhotoPreviewAdapter(Activity activity, List<PhotoInfo> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view for each page; nothing is recycled between pages.
        GFImageView imageView = new GFImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String path = mList.get(position).getPhotoPath();
        // Picasso 不接受空路径
        if (!TextUtils.isEmpty(path)) {
            // Any path starting with "http", https included, loads as a URL; anything else is
            // treated as a local file path.
            RequestCreator request = path.startsWith("http")
                    ? Picasso.with(mActivity).load(path)
                    : Picasso.with(mActivity).load(new File(path));
            // fit waits for the view's measured size and scales the image to it, and centerInside
            // keeps the whole image visible.
            request.fit().centerInside().into(imageView);
        }
        // With an empty path the page stays blank but the view is still returned as its key.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
