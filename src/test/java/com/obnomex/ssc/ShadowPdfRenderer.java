/*
 * Replaces PdfRenderer in tests by scanning the PDF bytes with two regular expressions. The
 * constructor reads the whole file, counts page objects and records each page's width and height.
 * The Page shadow takes its size from that list by index. openPage builds a real Page so that its
 * shadow constructor runs, and render only fills the bitmap with white.
 */
package com.obnomex.ssc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform's PDF renderer ({@code android.graphics.pdf.PdfRenderer}), which Robolectric lacks
 * (the real one needs the device's native PDF library). Registered for every test in robolectric.properties.
 * It reads the real file: the pages are its page objects, a page's size is its MediaBox (or the one its page tree
 * gives it), in points; rendering paints the page white and draws none of its content. Only the members the app
 * calls (CertificateFragment, PDFViewActivity).
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * The negative lookahead rejects /Pages, the page tree node. In "/Type /Pages", the character
     * after "/Page" is the letter s, so there is no match.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /**
     * Group 1 is the text between the brackets: four numbers, llx lly urx ury.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");

    @RealObject private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    /**
     * One {width, height} pair per page object, in file order, read by ShadowPage by index.
     */
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // read from the start without moving or closing the descriptor, which the renderer only borrows until close
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        // A positional read leaves the channel's position alone while filling the buffer. The loop
        // stops when the buffer is full or a read returns 0 or -1.
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) { }
        // ISO_8859_1 maps each byte to one char, so binary stream data neither fails to decode nor
        // shifts the text around it.
        String pdf = new String(bytes.array(), 0, bytes.position(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) throw new IOException("file not in PDF format or corrupted");
        // The first MediaBox in file order, in whatever object holds it, is the fallback for pages
        // that have none of their own.
        Matcher inherited = MEDIA_BOX.matcher(pdf);
        String treeBox = inherited.find() ? inherited.group(1) : null;
        // Splitting on endobj gives one piece per object, so a piece with a page type is one page.
        for (String object : pdf.split("endobj")) {
            if (!PAGE.matcher(object).find()) continue;
            Matcher box = MEDIA_BOX.matcher(object);
            // Width is urx minus llx and height is ury minus lly, rounded. For example, [0 0
            // 595.28 841.89] gives 595 by 842.
            String[] c = (box.find() ? box.group(1) : treeBox).trim().split("\\s+");
            pageSizes.add(new int[] {
                    Math.round(Float.parseFloat(c[2]) - Float.parseFloat(c[0])),
                    Math.round(Float.parseFloat(c[3]) - Float.parseFloat(c[1]))});
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The real Page constructor is called so that ShadowPage's constructor intercepts it and
        // picks the size for this index.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    /** Like the platform's, closing the renderer closes the descriptor it was given. */
    @Implementation
    protected void close() {
        try {
            // Errors on close are ignored, so close never throws.
            input.close();
        } catch (IOException ignored) {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // The size comes from the owning renderer's shadow; an index past the page count
            // throws from List.get.
            int[] size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
            width = size[0];
            height = size[1];
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // Clip, transform and mode are ignored; the whole bitmap is painted white.
            destination.eraseColor(Color.WHITE);
        }

        /**
         * Holds nothing to release, so closing a page does nothing.
         */
        @Implementation
        protected void close() {
        }
    }
}
