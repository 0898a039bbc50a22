/*
 * Fluent wrapper that loads one image by URL into a Bitmap:
 * init().setUrl(url).getBitmapForUrl(listener). It relies on the ImageLoader that BaseApp
 * configured.
 */
package com.dalvario.common.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoadUtils {
	private String url;

	public static ImageLoadUtils init() {
		return new ImageLoadUtils();
	}

	public ImageLoadUtils setUrl(String url) {
		this.url = url;
		return this;
	}

	public void getBitmapForUrl(final OnGetBitmapListener listener) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// Only a completed load reaches the listener; failure and cancellation are not
				// reported.
				listener.onBitmap(bitmap);
			}
		});
	}

	public interface OnGetBitmapListener {
		void onBitmap(Bitmap bitmap);
	}
}
