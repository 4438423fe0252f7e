package cmj.baselibrary.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Presents Glide functions as static methods.
 */

public final class ImageLoader {

    /**
     * Static-only holder; the private constructor keeps it from being instantiated.
     */
    private ImageLoader() {
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getNamedCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // Returns a named subdirectory of Glide's cache, not the default photo cache.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Replaces the global instance of {@link Glide} with the given Glide.
     *
     * @param glide The Glide to replace the global instance with.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide glide) {
        // Swaps the process-wide Glide instance, so every later caller sees the new one.
        Glide.init(glide);
    }

    /**
     * Initializes Glide using the provided builder.
     *
     * @param context The context to initialize from.
     * @param builder A builder for glide.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Has to run before the first Glide.get or with call, since those create the default
        // singleton.
        Glide.init(context, builder);
    }

    /**
     * Resets the global Glide singleton.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void resetGlide() {
        // After tear-down, the next Glide access builds a fresh singleton.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests getManager(@NonNull Context context) {
        // The cast throws ClassCastException unless the request manager Glide returns is a
        // GlideRequests. All overloads here rely on that.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests getManager(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests getManager(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests getManager(@NonNull Fragment fragment) {
        // Framework and support fragments have separate overloads, so each request follows the
        // lifecycle of the matching fragment type.
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests getManager(@NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests getManager(@NonNull View view) {
        // Glide ties the request to the fragment or activity that contains the view.
        return (GlideRequests) Glide.with(view);
    }
}
