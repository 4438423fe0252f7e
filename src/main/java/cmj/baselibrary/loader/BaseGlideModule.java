package cmj.baselibrary.loader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's compiler makes GlideRequests from it, which ImageLoader hands out.
 */
@GlideModule
public final class BaseGlideModule extends AppGlideModule {
}
