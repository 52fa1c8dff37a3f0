/*
 * Supplies the bitmap for one page, given its zero-based pager position.
 */
package com.github.pelvivik;

import android.graphics.Bitmap;

public interface PageRenderer {
    Bitmap renderPage(int position);
}
