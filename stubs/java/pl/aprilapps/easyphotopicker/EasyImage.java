// Stand-in for EasyImage 1.x (pl.aprilapps:easyphotopicker), which no registry here serves.
// Opens the camera or the gallery and hands back the picked image as a file in the cache directory.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    private static final int REQ_CAMERA = 0x3a31;
    private static final int REQ_GALLERY = 0x3a32;
    private static int lastType;

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA_IMAGE, CAMERA_VIDEO
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static void openCamera(Activity activity, int type) {
        lastType = type;
        // Asks the camera for no output file, so the picture comes back only as the small
        // thumbnail in the data extra; the library hands the camera a file to write the full-size
        // photo to.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        lastType = type;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQ_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA_IMAGE : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, lastType);
            return;
        }
        try {
            File file = new File(activity.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
            if (source == ImageSource.CAMERA_IMAGE) {
                Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (bitmap == null) {
                    throw new IllegalStateException("no picture from the camera");
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    throw new IllegalStateException("no picture from the gallery");
                }
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
            callbacks.onImagePicked(file, source, lastType);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, lastType);
        }
    }
}
