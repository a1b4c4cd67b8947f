package com.obbedor.www.obbedor.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for the app's typed Glide API. Written by hand, as Glide's annotation processor
 * would also write GlideRequests, which this package already holds.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * The cast holds because GeneratedAppGlideModuleImpl makes Glide build GlideRequests.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
