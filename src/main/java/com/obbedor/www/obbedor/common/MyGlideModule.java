package com.obbedor.www.obbedor.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * This class is needed to use Glide library auto generated RequestOptions.
 */

@GlideModule
public class MyGlideModule extends AppGlideModule {


}
