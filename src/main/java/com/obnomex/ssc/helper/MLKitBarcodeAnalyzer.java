package com.obnomex.ssc.helper;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

/**
 * Stand-in for the scanning device: no barcode library is on the class path here, so this
 * analyzer decodes nothing. It takes each camera frame, gives it back, and never calls the
 * ScanningResultListener.
 */
public class MLKitBarcodeAnalyzer implements ImageAnalysis.Analyzer {

    private final ScanningResultListener listener;

    public MLKitBarcodeAnalyzer(ScanningResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void analyze(@NonNull ImageProxy image) {
        // the frame must be closed, or CameraX sends no more
        image.close();
    }
}
