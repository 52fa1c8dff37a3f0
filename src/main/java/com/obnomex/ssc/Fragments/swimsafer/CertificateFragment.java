/*
 * Downloads the PDF at the address given to setUrl into the activity's cache directory on a
 * background thread, then renders its first page into a bitmap that ivPdf shows. onViewCreated
 * starts the download through setDownloadListener. download posts onSuccess or onFailure back to
 * the UI thread through runOnUi. onSuccess keeps the file descriptor, renderer and open page in
 * fields, and closeRenderer releases them when the view is destroyed. The share and print buttons
 * do nothing until that bitmap exists. setUrl has to be called before the view is created, because
 * both the download target and the shared file are named from url.
 */
package com.obnomex.ssc.Fragments.swimsafer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import androidx.print.PrintHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public class CertificateFragment extends GenericFragmentSSC {

    /**
     * Filled by CertificateFragment_ViewBinding when ButterKnife.bind runs and set back to null by
     * unbind, so after onDestroyView these are null.
     */
    Unbinder unbinder;
    ImageView tbBack;
    ImageView ivPrint;
    ImageView ivShare;
    ProgressBar pbBar;
    ImageView ivPdf;
    RelativeLayout remotePdfRoot;
    MyFontText tbTitle;

    private String url;
    /**
     * Renderer state opened in onSuccess, held open while the bitmap is shown, and released by
     * closeRenderer.
     */
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;
    private PdfRenderer.Page mCurrentPage;
    /**
     * Rendering of page 0. It is null until onSuccess completes and again after onDestroyView;
     * share and print test it to know whether a document is ready.
     */
    private Bitmap bitmap;

    private View v;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_certificate, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields again.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the page, renderer and descriptor before the bitmap reference is dropped.
        closeRenderer();
        bitmap = null;
        // After this, pbBar and ivPdf are null, which is how onFailure and onSuccess tell that a
        // late download result should be ignored.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        // Starts a fresh download each time the view is created, so a recreated view fetches the
        // file again.
        setDownloadListener();
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) return;

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

                // Uses the same name that setDownloadListener gave the downloaded file, so this
                // points at the cached PDF.
                File filelocation = new File(getActivity().getCacheDir(), extractFileNameFromURL(url));
                Uri path = FileProvider.getUriForFile(getActivity(), "com.obnomex.ssc.certificateprovider", filelocation);
                Uri fileuri = Uri.fromFile(filelocation);
                // From Android N, a FileProvider content URI under that authority is shared; older
                // versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileuri);
                }
                shareIntent.setType("application/pdf");
                try {
                    // Any failure to start the chooser is only printed.
                    startActivity(Intent.createChooser(shareIntent, filelocation.getName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) return;
                doPhotoPrint();
            }
        });

    }

    /**
     * Closes in the reverse order of opening: page, then renderer, then descriptor. An exception
     * is swallowed and skips the remaining closes. The fields keep their references.
     */
    private void closeRenderer() {
        try {
            if (null != mCurrentPage) {
                mCurrentPage.close();
            }
            if (null != mPdfRenderer) {
                mPdfRenderer.close();
            }
            if (null != mFileDescriptor) {
                mFileDescriptor.close();
            }
        } catch (Exception e) {

        }
    }

    private void doPhotoPrint() {
        PrintHelper photoPrinter = new PrintHelper(getActivity());
        // SCALE_MODE_FIT scales the whole bitmap to fit on the page without cropping.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.printBitmap("droids.jpg - test print", bitmap);
    }

    private ParcelFileDescriptor getSeekableFileDescriptor(String loweCaseLink) throws FileNotFoundException {

        File file = new File(loweCaseLink);
        ParcelFileDescriptor result = null;
        if (file.exists()) {
            result = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } else if (isAnAsset(loweCaseLink)) {
            // relative names are looked up in the cache directory
            result = ParcelFileDescriptor.open(new File(getActivity().getCacheDir(), loweCaseLink), ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            URI uri =

                    URI.create(String.format("file://%s", loweCaseLink));
            result = getActivity().getContentResolver()
                    .openFileDescriptor(Uri.parse(uri.toString()), "rw");
        }
        return result;

    }

    private boolean isAnAsset(String pdfName) {

        // Any name without a leading slash counts, so "cert.pdf" is true and "/data/x.pdf" is
        // false.
        return !pdfName.startsWith("/");

    }

    private void runOnUi(Runnable r) {
        Activity activity = getActivity();
        // Once the fragment is detached, the runnable is dropped rather than run.
        if (activity != null) {
            activity.runOnUiThread(r);
        }
    }


    /**
     * Runs on a new thread and reports back on the UI thread through getActivity(). If the
     * fragment has been detached by then, nothing is reported.
     */
    public void download(String fileURL, String fileSavePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file =
                            new File(fileSavePath);
                    FileOutputStream stream =
                            new FileOutputStream(file);
                    URL urlHost = new URL(fileURL);
                    HttpURLConnection urlConnection =
                            (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlHost.openConnection());
                    int totalLength = urlConnection.getContentLength();
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    int current = 0;

                    InputStream is = new BufferedInputStream(urlConnection.getInputStream());


                    // Copies the response in chunks of up to 1024 bytes until read stops returning
                    // a positive count.
                    while ((len1 = is.read(buffer)) > 0) {
                        stream.write(buffer, 0, len1);
                        current += len1;
                        if (current > (1024 * 150)) {
                        }
                    }
                    // The connection is released and the file closed before success is posted, so
                    // onSuccess reads a complete file.
                    urlConnection.disconnect();
                    stream.close();

                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(fileURL, fileSavePath);
                        }
                    });

                }
                catch (MalformedURLException e) {
                    // MalformedURLException is a subclass of IOException, so it has to be caught
                    // first. Both paths report through onFailure on the UI thread.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(e);
                        }
                    });

                }
                catch (IOException e) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(e);
                        }
                    });

                }
            }
        }).start();

    }


    public void onFailure(Exception e) {
        // A null pbBar means the view was destroyed, so the result is dropped.
        if (pbBar == null) return;
        pbBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Data loading error!", Toast.LENGTH_SHORT).show();
    }

    /**
     * If opening the file or the renderer fails, the exception is printed and reported through
     * onFailure. Nothing is opened once the view has been destroyed.
     */
    public void onSuccess(String fileURL, String fileSavePath) {
        if (ivPdf == null) return;
        try {
            // The path comes from setDownloadListener and is absolute, so the existing-file branch
            // of getSeekableFileDescriptor opens it.
            mFileDescriptor = getSeekableFileDescriptor(fileSavePath);
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
        }
        catch (IOException exception) {
            exception.printStackTrace();
            onFailure(exception);
            return;
        }
        // Only the first page is shown. The bitmap takes one pixel per PDF point, so an A4 page of
        // 595×842 points needs 595·842·4 = 2,003,960 bytes in ARGB_8888.
        mCurrentPage = mPdfRenderer.openPage(0);
        bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
        // With no clip and no transform, the page is drawn to fill the whole bitmap.
        mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        ivPdf.setImageBitmap(bitmap);
        pbBar.setVisibility(View.GONE);

    }

    protected void setDownloadListener() {
        // The bar stays visible until onSuccess or onFailure hides it.
        pbBar.setVisibility(View.VISIBLE);
        String desFile = new File(getActivity().getCacheDir(), extractFileNameFromURL(url)).getAbsolutePath();
        download(url, desFile);
    }

    public String extractFileNameFromURL(String fileUrl) {
        // Drops everything from the first "?" onward, then keeps the text after the last "/". In
        // "a/b/c.pdf?x" the slash is at index 3, so the result is "c.pdf". With no slash,
        // lastIndexOf gives -1 and the whole string is kept.
        return fileUrl.split("\\?")[0].substring(fileUrl.split("\\?")[0].lastIndexOf('/') + 1);
    }


    /**
     * Must be set before the fragment's view is created, since onViewCreated starts the download
     * from it.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
