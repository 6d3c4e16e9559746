/*
 * Shares one Picasso instance and records the URLs it fails to load in the application. Later
 * loads skip those URLs and empty strings by loading null instead.
 */
package com.quaberio.chargepoint.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.quaberio.chargepoint.app.BaseApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoUtil {

	private static Builder builder;
	
    /**
     * Created once with double-checked locking; the context from the first call is kept, and
     * contexts from later calls are ignored.
     */
    public static Builder with(Context context) {
    	if (builder == null) {
            synchronized (PicassoUtil.class) {
            	if (builder == null) {
                    builder = new Builder(context);
                }
            }
        }

        return builder;
    }
    
	public static class Builder {

		private Picasso mPicasso;
		private Builder(Context context) {
			Picasso.Builder builder = new Picasso.Builder(context);
			builder.listener(new Picasso.Listener() {
				
				@Override
				public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
					BaseApplication.getInstance().addEmptyPicture(uri.toString());
				}
			});
			mPicasso = builder.build();
		}
		
		public RequestCreator load(String url) {
			// A URL already recorded as failed, or an empty string, becomes null so it is not
			// requested again.
			if (!BaseApplication.getInstance().isContainEmptyUrl(url)) {
				
				if ("".equals(url))
					url = null;
			} else
				url = null;
			return mPicasso.load(url);
		}

		public void cancelRequest(ImageView view) {
			mPicasso.cancelRequest(view);
		}
	}

}
