package com.obbedor.www.obbedor.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type, which GlideRequests keeps as its stored options.
 */
public final class GlideOptions extends RequestOptions {
}
