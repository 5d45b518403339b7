// Stand-in (stubs/) for com.aspose.words.Document, part of Aspose.Words, a commercial library that
// no registry here serves. Reads a Word file's paragraphs with POI (XWPF for .docx, HWPF for .doc)
// and saves them as text pages of a PDF with PDFBox; an unreadable file throws.
package com.aspose.words;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Document {
    private static final float MARGIN = 50, FONT_SIZE = 11, LEADING = 15;
    private final List<String> paragraphs = new ArrayList<>();

    /**
     * Only body paragraphs are read, since XWPF's getParagraphs leaves out those inside tables,
     * whereas Aspose.Words loads the whole document.
     */
    public Document(String fileName) throws Exception {
        try (FileInputStream in = new FileInputStream(fileName)) {
            for (XWPFParagraph paragraph : new XWPFDocument(in).getParagraphs())
                paragraphs.add(paragraph.getText());
        } catch (Exception notDocx) {
            try (FileInputStream in = new FileInputStream(fileName)) {
                Range range = new HWPFDocument(in).getRange();
                for (int i = 0; i < range.numParagraphs(); i++)
                    paragraphs.add(Range.stripFields(range.getParagraph(i).text()).trim());
            }
        }
    }

    /** Writes the paragraphs as wrapped lines of Helvetica, page after page of A4. */
    public void save(String fileName, int saveFormat) throws IOException {
        // saveFormat is ignored, so every call writes wrapped plain text as PDF, unlike
        // Aspose.Words, which writes the requested format with the document's own layout.
        PDFont font = PDType1Font.HELVETICA;
        float width = PDRectangle.A4.getWidth() - 2 * MARGIN;
        List<String> lines = new ArrayList<>();
        for (String paragraph : paragraphs) {
            String line = "";
            for (String word : printable(paragraph).split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && font.getStringWidth(longer) / 1000 * FONT_SIZE > width) {
                    lines.add(line);
                    longer = word;
                }
                line = longer;
            }
            lines.add(line);
        }
        int perPage = (int) ((PDRectangle.A4.getHeight() - 2 * MARGIN) / LEADING);
        try (PDDocument pdf = new PDDocument()) {
            for (int first = 0; first == 0 || first < lines.size(); first += perPage) {
                PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                    text.beginText();
                    text.setFont(font, FONT_SIZE);
                    text.setLeading(LEADING);
                    text.newLineAtOffset(MARGIN, PDRectangle.A4.getHeight() - MARGIN);
                    for (String line : lines.subList(first, Math.min(first + perPage, lines.size()))) {
                        text.showText(line);
                        text.newLine();
                    }
                    text.endText();
                }
            }
            pdf.save(fileName);
        }
    }

    /** Helvetica's encoding holds printable Latin-1 only: tabs become spaces, the rest '?'. */
    private static String printable(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.replace('\t', ' ').toCharArray())
            out.append(c >= 32 && c < 127 || c >= 160 && c <= 255 ? c : '?');
        return out.toString();
    }
}
