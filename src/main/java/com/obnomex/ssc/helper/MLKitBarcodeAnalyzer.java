/*
 * Implements CameraX's frame analyzer without reading any frame; every frame is closed at once.
 * The only result comes from the constructor, which reads the scanner.code property a single time.
 * If it is set and non-empty, the value is posted to the main looper, so onScanned runs after
 * construction has finished and at most once per analyzer.
 */
package com.obnomex.ssc.helper;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

/**
 * Stand-in for the scanning device (ML Kit's barcode scanner over the camera's frames): no barcode
 * library is on the class path and the host's camera gives no frames, so the code in front of the
 * camera is what the run says, the system property "scanner.code". Once the scanner is set on the
 * camera it reads that code and reports it to the ScanningResultListener on the main thread, where
 * ML Kit's result listeners run; with no code in view it reports nothing.
 */
public class MLKitBarcodeAnalyzer implements ImageAnalysis.Analyzer {

    private final ScanningResultListener listener;

    public MLKitBarcodeAnalyzer(ScanningResultListener listener) {
        this.listener = listener;
        final String code = System.getProperty("scanner.code");
        if (code != null && !code.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onScanned(code));
        }
    }

    @Override
    public void analyze(@NonNull ImageProxy image) {
        // the frame must be closed, or CameraX sends no more
        image.close();
    }
}
