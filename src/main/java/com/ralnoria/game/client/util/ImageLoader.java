package com.ralnoria.game.client.util;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;

/**
 * Static front of Universal-Image-Loader, which LRJCApplication.initImageLoader sets up.
 */
public class ImageLoader {

    public static void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, 0);
    }

    /**
     * @param placeholderRes shown while loading, for an empty url and on failure; 0 for none
     */
    public static void displayImage(ImageView imageView, String url, int placeholderRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * @return the bitmap as a JPEG, Base64 without line breaks
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
