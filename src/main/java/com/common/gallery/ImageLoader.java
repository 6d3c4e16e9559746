/*
 * Contract for drawing an image from a string source into a GFImageView at a given width and
 * height, with a placeholder drawable, and for clearing a memory cache.
 */
package com.common.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.common.gallery.widget.GFImageView;

import java.io.Serializable;

/**
 * Extends Serializable, so every implementation is Serializable by type.
 */
public interface ImageLoader extends Serializable {
	void displayImage(Activity activity, String string, GFImageView imageView, Drawable defaultDrawable, int width,
			int height);

	void clearMemoryCache();
}
