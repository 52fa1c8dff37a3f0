/*
 * Every loadImage variant goes through load, which turns an empty text model into null, reports it
 * straight to a listener, and otherwise builds one Glide request whose options follow the flags.
 * The picked-photo path decodes the image twice (size only, then sampled), scales it down to 1000
 * px, turns it by its EXIF orientation, shows it and writes a JPEG into the cache through save.
 * sampleSize is shared with compressImage, which rewrites a file in place.
 */
package com.obnomex.libs.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loading into views (through Glide; the model is a URL or path, a File or a drawable
 * resource id) and the image files of a picked photo.
 */
public class ImageHelper {

    /**
     * onNoImage is called for an empty model or a failed load, and onSucccess when Glide has a
     * resource for the view.
     */
    public interface ImageListener {
        void onSucccess();

        void onNoImage();
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        load(context, model, view, 0, false, false, null);
    }

    public static void loadImage(Context context, Object model, ImageView view, int placeholder) {
        load(context, model, view, placeholder, false, false, null);
    }

    /**
     * Same as the overload above; only the argument order differs.
     */
    public static void loadImage(Context context, Object model, int placeholder, ImageView view) {
        load(context, model, view, placeholder, false, false, null);
    }

    /** With centerCrop the image fills the view, cut at its edges. */
    public static void loadImage(Context context, Object model, ImageView view, boolean centerCrop) {
        load(context, model, view, 0, centerCrop, false, null);
    }

    /** The listener hears whether an image was shown; an empty model counts as no image. */
    public static void loadImage(Context context, Object model, ImageView view, ImageListener listener) {
        load(context, model, view, 0, false, false, listener);
    }

    public static void loadImageRounded(Context context, Object model, ImageView view, int placeholder) {
        load(context, model, view, placeholder, false, true, null);
    }

    private static void load(Context context, Object model, ImageView view, int placeholder, boolean centerCrop,
                             boolean circle, final ImageListener listener) {
        // Glide gets null rather than an empty string, so "" and null are one case: with a
        // listener it hears onNoImage and Glide is never called.
        if (model instanceof CharSequence && HelperUtils.isEmpty((CharSequence) model)) model = null;
        if (model == null && listener != null) {
            listener.onNoImage();
            return;
        }
        // Glide.with(context) ties the request to the context's lifecycle, so it pauses and clears
        // with that screen.
        RequestBuilder<Drawable> request = Glide.with(context).load(model);
        // The same resource serves while loading and on failure, so a broken or empty model leaves
        // the placeholder showing; 0 means none.
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder);
        if (centerCrop) request = request.centerCrop();
        if (circle) request = request.circleCrop();
        // Returning false from both callbacks lets Glide go on and put the image or the error
        // drawable into the view itself; the listener only observes.
        if (listener != null) request = request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                listener.onNoImage();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                listener.onSucccess();
                return false;
            }
        });
        // into replaces any earlier request on this view, so a late result of a previous load
        // cannot overwrite this one.
        request.into(view);
    }

    /** Saves the image the view shows to a file of the app's cache; null when it shows no bitmap. */
    public static File getImageFile(Context context, ImageView view) {
        Drawable d = view.getDrawable();
        // Only a BitmapDrawable carries a bitmap to save; any other drawable, or none, gives null
        // without touching the cache.
        if (!(d instanceof BitmapDrawable)) return null;
        return save(context, ((BitmapDrawable) d).getBitmap());
    }

    /** Reads the picked image (turned upright, at most 1000 px a side), shows it and saves it to a file. */
    public static File getImageFile(Context context, ImageView view, Uri uri) {
        // Any failure from here on, an unreadable uri included, ends in null rather than an
        // exception.
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the size and allocates no pixels, so sampleSize can pick
            // the decode scale before the full image is loaded.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Example: a 3000 x 2000 photo gets 2, because 1500 still reaches 1000 but 750 and 500
            // do not.
            opts.inSampleSize = sampleSize(bounds, 1000, 1000);
            Bitmap bitmap;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            if (bitmap == null) return null;
            // Sampling can leave sides up to twice the limit, so this exact scale brings the
            // longer side to 1000. Example: 3000 x 2000 sampled by 2 gives 1500 x 1000 and a scale
            // of 0.667, so 1000 x 667; a small image keeps scale 1.
            float scale = Math.min(1f, Math.min(1000 / (float) bitmap.getWidth(), 1000 / (float) bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            int degrees = 0;
            // A third stream is opened for the EXIF tags; any failure here leaves the image
            // unturned instead of losing it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three plain rotations are applied; mirrored orientations count as 0.
                degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (Exception ignored) {
            }
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                // Rotating after scaling keeps both sides within 1000, as a quarter turn only
                // swaps them.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            // The view shows the result even when the save below fails and null is returned.
            view.setImageBitmap(bitmap);
            return save(context, bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rewrites the image file scaled down to fit maxWidth x maxHeight, in the given format and
     * quality, lowering the quality while the file is larger than maxSizeKb.
     */
    public static void compressImage(String path, int maxWidth, int maxHeight, int maxSizeKb, int quality,
                                     Bitmap.CompressFormat format) throws IOException {
        // Same two-pass decode as the picked photo, but with the caller's limits; a file that
        // cannot be decoded is left untouched.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return;
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(path);
        int q = quality;
        // The do-while writes at least once, and each pass lowers the quality by 10 until the file
        // fits, the quality reaches 0, or the format is PNG, whose quality setting Android
        // ignores. Example: quality 90 with a 300 KB limit writes at 90, 80 and so on, stopping at
        // the first size at or under 300 KB, and at the latest after quality 10.
        do {
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, q, out);
            }
            q -= 10;
        } while (file.length() > maxSizeKb * 1024L && q > 0 && format != Bitmap.CompressFormat.PNG);
    }

    /**
     * Doubles the sample while halving once more would still leave either side at or above its
     * limit. Example: 4000 x 3000 against 1000 x 1000 goes 2, then 4; at 8 the sides would be 500
     * and 375, so 4 is returned and the decode gives 1000 x 750. Both limits must be above 0 for
     * the loop to end.
     */
    private static int sampleSize(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2;
        return sample;
    }

    /**
     * Each call writes a new JPEG at quality 90, named by the current time in milliseconds, into
     * the cache dir; the file stays until it is deleted or the cache is cleared, and a write
     * failure gives null.
     */
    private static File save(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
