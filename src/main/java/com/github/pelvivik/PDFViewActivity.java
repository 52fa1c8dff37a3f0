package com.github.pelvivik;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.obnomex.ssc.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF named by the "PDFConfig" extra one page per pager item, starting at its default page.
 */
public class PDFViewActivity extends Activity implements PageRenderer {
    private ParcelFileDescriptor descriptor;
    private PdfRenderer pdfRenderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PDFConfig config = getIntent().getParcelableExtra("PDFConfig");
        if (config == null || config.getFilePath() == null) {
            finish();
            return;
        }

        try {
            descriptor = ParcelFileDescriptor.open(new File(config.getFilePath()), ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(descriptor);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            closeRenderer();
            finish();
            return;
        }

        PDFViewPager pager = new PDFViewPager(this);
        pager.setId(R.id.pdfviewfpager);
        pager.setAdapter(new PDFPagerAdapter(this, this, pdfRenderer.getPageCount()));
        pager.setCurrentItem(config.getDefaultPage());
        setContentView(pager);
    }

    /**
     * Renders the page at twice its size in points on white, so zooming in stays sharp.
     */
    @Override
    public Bitmap renderPage(int position) {
        PdfRenderer.Page page = pdfRenderer.openPage(position);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        closeRenderer();
        super.onDestroy();
    }

    private void closeRenderer() {
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            descriptor = null;
        }
    }
}
