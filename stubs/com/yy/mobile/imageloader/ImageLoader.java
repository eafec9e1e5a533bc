// Stand-in for the host app's ImageLoader (the host is not part of this project).
package com.yy.mobile.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/** Image loading through Glide. */
public final class ImageLoader {
    public interface BitmapLoadListener {
        void onResourceReady(Bitmap resource);

        void onLoadFailed(Exception e);
    }

    private ImageLoader() {
    }

    /** The view keeps the image it has while loading and when the url cannot be loaded. */
    public static void loadImage(ImageView view, String url) {
        Drawable current = view.getDrawable();
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().placeholder(current).error(current)).into(view);
    }

    public static void loadBitmap(Context context, final String url, final BitmapLoadListener listener) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onLoadFailed(new Exception("cannot load " + url));
            }
        });
    }
}
