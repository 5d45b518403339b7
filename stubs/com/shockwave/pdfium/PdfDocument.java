// Stand-in (stubs/): part of com.shockwave.pdfium, the Pdfium PDF engine, whose native code can't
// run here. An open document, held as a PDFBox document, with its outline, info and links.
package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** The document information: title, author and subject. */
    public static class Meta {
        String title;
        String author;
        String subject;
    }

    /** One outline entry, with the page it points to and its nested entries. */
    public static class Bookmark {
        final List<Bookmark> children = new ArrayList<>();
        String title;
        int pageIdx;

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public List<Bookmark> getChildren() {
            return children;
        }
    }

    /** A link annotation: its area in page points, and a target page or a URI. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
