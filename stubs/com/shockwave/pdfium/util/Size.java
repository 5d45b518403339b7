// Stand-in (stubs/): part of com.shockwave.pdfium, the Pdfium PDF engine, whose native code can't
// run here. A page size in pixels.
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
