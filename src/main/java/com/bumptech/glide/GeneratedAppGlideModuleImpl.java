/*
 * Connects the app's MyGlideModule to Glide. The two setup callbacks and the manifest-parsing
 * switch are forwarded to one module instance. The request-manager factory replaces Glide's
 * default managers with GlideRequests, the typed API that GlideApp returns.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.obbedor.www.obbedor.common.GlideRequests;
import com.obbedor.www.obbedor.common.MyGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name at start, written by hand in place of the annotation
 * processor's output: it hands Glide the app's MyGlideModule and makes every RequestManager a
 * GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance serves every forwarded call, so the options and the components come from the
     * same module object.
     */
    private final MyGlideModule appGlideModule = new MyGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no other module is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide asks this factory each time it needs a RequestManager for a lifecycle. The
        // anonymous class keeps no state of its own, so each build is independent of the others.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode,
                                        @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
