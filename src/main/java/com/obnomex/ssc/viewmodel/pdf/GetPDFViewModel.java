/*
 * Decodes a Base64 PDF supplied through setEncodedString and writes it to receipt.pdf in the app
 * cache directory, then sets trigger to 1 so the view can open the file. Before writing, run
 * deletes any receipt.pdf in the app files directory. Failures go to Helper.logException and leave
 * trigger unset.
 */
package com.obnomex.ssc.viewmodel.pdf;

import android.app.Application;
import android.util.Base64;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import java.io.File;
import java.io.FileOutputStream;

public class GetPDFViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * Kept after run so the decoded bytes remain on the view model.
     */
    private byte[] pdfAsBytes;

    // In
    private String encodedString;

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public GetPDFViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void run() {
        try {
            String cachePath1 = application.getFilesDir().getAbsolutePath() + "/receipt.pdf";
            File file1 = new File(cachePath1);
            file1.delete();
        }catch (Exception err) {
            try{
                Helper.logException(application, err);
            }catch (Exception e){
                Helper.logException(application, e);
                // If logging the deletion error fails too, run stops before writing anything.
                return;
            }
        }
        try {
            //get file
            String cachePath = application.getCacheDir().getAbsolutePath() + "/receipt.pdf";
            File file = new File(cachePath);
            // Bad input throws and is logged, and trigger is then not
            // set.
            pdfAsBytes = Base64.decode(encodedString, Base64.DEFAULT);

            FileOutputStream os;
            // append=false truncates an existing file, so a previous receipt is replaced in full.
            os = new FileOutputStream(file, false);
            os.write(pdfAsBytes);
            os.flush();
            os.close();
            trigger.setValue(1);
        }catch (Exception err){
            Helper.logException(application, err);
        }
    }

    public void setEncodedString(String encodedString) {
        this.encodedString = encodedString;
    }
}
