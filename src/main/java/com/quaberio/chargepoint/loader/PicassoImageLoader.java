/*
 * Loads local image files into gallery views through one Picasso instance shared by every
 * PicassoImageLoader, built on first use with its own LruCache so clearMemoryCache empties exactly
 * that cache.
 */
package com.quaberio.chargepoint.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.common.gallery.ImageLoader;
import com.common.gallery.widget.GFImageView;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 用 Picasso 给图库加载本地图片。用自己的 Picasso 实例和内存缓存，clearMemoryCache 时清空它
 */
public class PicassoImageLoader implements ImageLoader {

    private static LruCache sMemoryCache;
    private static Picasso sPicasso;

    /**
     * Builds the shared instance from the application context, so the static fields keep no
     * Activity alive; later calls reuse it whatever activity is passed.
     */
    private static Picasso getPicasso(Activity activity) {
        if (sPicasso == null) {
            sMemoryCache = new LruCache(activity.getApplicationContext());
            sPicasso = new Picasso.Builder(activity.getApplicationContext()).memoryCache(sMemoryCache).build();
        }
        return sPicasso;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // resize then centerInside scales the file to fit within width by height keeping its
        // aspect ratio; the same drawable shows while loading and on failure.
        getPicasso(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .resize(width, height)
                .centerInside()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Before the first displayImage no cache exists, so there is nothing to clear.
        if (sMemoryCache != null) {
            sMemoryCache.clear();
        }
    }
}
