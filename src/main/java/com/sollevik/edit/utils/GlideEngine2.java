/*
 * Supplies the picture-selector library's ImageEngine through Glide as one shared instance. Every
 * method first asks ActivityCompatHelper.assertValidRequest about the context and returns without
 * loading if the check fails; otherwise it builds a Glide request for that context. Album covers
 * and grid thumbnails get fixed sizes, cropping and a placeholder, while the plain loaders use the
 * URL as is, optionally capped to a maximum size.
 */
package com.sollevik.edit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.sollevik.edit.R;

public class GlideEngine2 implements ImageEngine {

    private GlideEngine2() {
    }

    /**
     * JVM class initialization creates the instance once, on the first call to createGlideEngine.
     */
    private static class InstanceHolder {
        static final GlideEngine2 instance = new GlideEngine2();
    }

    public static GlideEngine2 createGlideEngine() {
        return GlideEngine2.InstanceHolder.instance;
    }


    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);

    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override limits the decoded size to maxWidth by maxHeight instead of the view's measured
        // size.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The cover is decoded as a bitmap at 180 by 180, and sizeMultiplier 0.5 halves that to 90
        // by 90; it is then center-cropped and its corners rounded with an 8-pixel radius.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(),
                        new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);

    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells load at 200 by 200 with a center crop and show the placeholder until the
        // image arrives.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pauses requests for this context until resumeRequests is called with the same context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
