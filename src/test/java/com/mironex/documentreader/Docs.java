/*
 * Static builders that write a real file of each kind the app opens and return the same File, so a
 * call can go straight into a test's open. PDFs come from PDFBox, Word, Excel and PowerPoint files
 * from POI, zips from java.util.zip, and RAR archives are assembled by hand, where block frames
 * each header and le writes its little-endian numbers. The POI and zip builders create parent
 * folders through open.
 */
package com.mironex.documentreader;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Makes the documents the tests open: real files of each type, written with POI and PDFBox. */
public class Docs {

    /**
     * Each page shows "Page n" in 36 pt Helvetica Bold at 72, 680 points from the bottom left; a
     * null password leaves the file unencrypted.
     */
    public static File pdf(File file, int pages, String password) throws IOException {
        file.getParentFile().mkdirs();
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage();
                pdf.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA_BOLD, 36);
                    text.newLineAtOffset(72, 680);
                    text.showText("Page " + (i + 1));
                    text.endText();
                }
            }
            if (password != null) {
                // The same string is the owner and the user password, so any open of the file
                // needs it.
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                pdf.protect(policy);
            }
            // Saves inside the try, before the document is closed.
            pdf.save(file);
        }
        return file;
    }

    public static File docx(File file, String... paragraphs) throws IOException {
        XWPFDocument doc = new XWPFDocument();
        for (String text : paragraphs)
            doc.createParagraph().createRun().setText(text);
        try (OutputStream out = open(file)) {
            doc.write(out);
        }
        return file;
    }

    /** One sheet per name; sheet i holds "cell r,c" for a 2 by 2 grid. */
    public static File excel(File file, String... sheets) throws IOException {
        // Format by name: .xlsx gives XSSF, any other name the older HSSF binary format.
        Workbook book = file.getName().endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
        for (String name : sheets)
            for (int r = 0; r < 2; r++)
                for (int c = 0; c < 2; c++) {
                    // Finds or creates row r: the first cell creates the sheet with row 0 and
                    // later cells reuse it; for sheet "A", r 1 c 0 creates row 1 and r 1 c 1
                    // reuses it.
                    org.apache.poi.ss.usermodel.Row row = book.getSheet(name) == null ? book.createSheet(name).createRow(r)
                            : book.getSheet(name).getRow(r) == null ? book.getSheet(name).createRow(r) : book.getSheet(name).getRow(r);
                    // Sheet "A" gets "A 0,0", "A 0,1", "A 1,0" and "A 1,1".
                    row.createCell(c).setCellValue(name + " " + r + "," + c);
                }
        try (OutputStream out = open(file)) {
            book.write(out);
        }
        return file;
    }

    /** One slide per text, as a .pptx (XSLF) or .ppt (HSLF) by the file's name. */
    public static File slides(File file, String... texts) throws IOException {
        try (OutputStream out = open(file)) {
            // Any name not ending in .pptx gets the older HSLF format.
            if (file.getName().endsWith(".pptx")) {
                XMLSlideShow show = new XMLSlideShow();
                for (String text : texts)
                    show.createSlide().createTextBox().setText(text);
                show.write(out);
            } else {
                HSLFSlideShow show = new HSLFSlideShow();
                for (String text : texts) {
                    HSLFTextBox box = show.createSlide().createTextBox();
                    box.setText(text);
                }
                show.write(out);
            }
        }
        return file;
    }

    public static File text(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Entries are name, content pairs; a name ending in "/" is a folder. */
    public static File zip(File file, String... entries) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(open(file))) {
            // Entries are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
            // the missing content.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    /**
     * A RAR 4 archive with stored (uncompressed) entries, written byte by byte: the marker block,
     * the archive header, one file header and its data per entry (paths with "\"; a name ending
     * in "\" is a folder), and the end block. Every header starts with the low 16 bits of its CRC32.
     */
    public static File rar(File file, String... entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed signature that opens the archive, ahead of any block.
        out.write(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00});
        // The archive header carries six field bytes and no data.
        block(out, 0x73, 0, new byte[6], new byte[0]);
        for (int i = 0; i < entries.length; i += 2) {
            boolean folder = entries[i].endsWith("\\");
            // A folder's trailing backslash is dropped from the stored name, which is encoded as
            // ASCII.
            byte[] name = (folder ? entries[i].substring(0, entries[i].length() - 1) : entries[i]).getBytes(StandardCharsets.US_ASCII);
            byte[] data = entries[i + 1].getBytes(StandardCharsets.UTF_8);
            CRC32 crc = new CRC32();
            crc.update(data);
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            le(head, data.length, 4);           // packed size
            le(head, data.length, 4);           // unpacked size
            head.write(2);                      // host OS: Windows
            le(head, crc.getValue(), 4);        // file CRC
            le(head, 0x21000000L, 4);           // DOS time
            head.write(20);                     // version needed: 2.0
            head.write(0x30);                   // method: store
            le(head, name.length, 2);
            le(head, folder ? 0x10 : 0x20, 4);  // attributes: directory or archive
            head.write(name);
            // The entry's data follows its header directly, uncompressed, with packed and unpacked
            // sizes both equal to its length.
            block(out, 0x74, 0x8000 | (folder ? 0xe0 : 0), head.toByteArray(), data);
        }
        // The end block has no fields, so its header size is 7.
        block(out, 0x7b, 0x4000, new byte[0], new byte[0]);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /**
     * Header layout: CRC, type, two flag bytes, two size bytes, then the fields; the size counts
     * all of these, so "b.txt" holding "beta" gives 7 + 30 = 37, its fields being 25 fixed bytes
     * plus its 5-byte name.
     */
    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] fields, byte[] data) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write(type);
        le(head, flags, 2);
        le(head, 7 + fields.length, 2);
        head.write(fields);
        CRC32 crc = new CRC32();
        // The CRC covers everything from the type byte to the end of the fields, not the CRC
        // itself or the data.
        crc.update(head.toByteArray());
        le(out, crc.getValue() & 0xffff, 2);
        out.write(head.toByteArray());
        out.write(data);
    }

    private static void le(ByteArrayOutputStream out, long value, int bytes) {
        // Writes the lowest byte first: 37 in two bytes becomes 0x25, 0x00.
        for (int i = 0; i < bytes; i++)
            out.write((int) (value >> (8 * i)) & 0xff);
    }

    /**
     * The caller owns the stream and closes it.
     */
    private static OutputStream open(File file) throws IOException {
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }
}
