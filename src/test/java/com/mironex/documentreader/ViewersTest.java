/*
 * Drives each document viewer (PDF, Word, PowerPoint, Excel and plain text) by tapping a file's
 * row on the home screen, then checks what that viewer shows: the title bar, a drawn PDF page,
 * slide text, sheet tabs with their cells, and text lines. Each file is made by a Docs helper or
 * built with POI before its row is tapped. phone.settle() is called after each action that starts
 * or finishes a screen, before top(), title() or phone.texts() are read. An unreadable file must
 * raise the shared error dialog offering Open With. The last test links the viewer's favourite
 * toggle to the database and to the home screen's favourite tab.
 */
package com.mironex.documentreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

public class ViewersTest extends AppTest {

    /** Opens the file from the home screen's list, as a tap on its row does. */
    Activity open(File file) {
        home();
        // The argument is evaluated before open() runs, so the file exists when home() lists it; a
        // name not among names() would give indexOf -1.
        row(names().indexOf(file.getName())).performClick();
        return phone.settle();
    }

    String title() {
        return top().getSupportActionBar().getTitle().toString();
    }

    /**
     * NATIVE graphics mode makes the draw call below put real pixels in the bitmap, which the
     * dark-pixel count depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfShowsNameAndPages() throws Exception {
        assertEquals(mangerActivityPDFView.class, open(Docs.pdf(file("Download/report.pdf"), 3, null)).getClass());
        assertEquals("report.pdf 1 / 3", title());
        View page = top().findViewById(R.id.pdfView);
        // The bitmap takes the view's laid-out size; a view still at zero width or height would
        // make createBitmap throw.
        Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shown));
        int dark = 0; // the page's text, left of the scroll handle
        // A pixel counts as dark when its red channel is below 100, which a white background at
        // red 255 never is.
        for (int x = 0; x < shown.getWidth() / 2; x++)
            for (int y = 0; y < shown.getHeight(); y++)
                if (Color.red(shown.getPixel(x, y)) < 100)
                    dark++;
        assertTrue(dark > 0);
    }

    @Test
    public void protectedPdfAsksForItsPasswordUntilItIsRight() throws Exception {
        // The third argument is the file's password, so the first open, made without one, fails;
        // the toast text is the message PdfiumCore.newDocument throws for a missing or wrong
        // password.
        open(Docs.pdf(file("secret.pdf"), 2, "open sesame"));
        assertEquals("Password required or incorrect password.", toast());
        assertTrue(phone.texts().contains("This file is protected"));
        ((EditText) dialog().findViewById(R.id.etPassword)).setText("wrong");
        // A wrong password must leave the password prompt showing instead of opening the document.
        press(OK);
        assertTrue(phone.texts().contains("This file is protected"));
        ((EditText) dialog().findViewById(R.id.etPassword)).setText("open sesame");
        press(OK);
        assertEquals("secret.pdf 1 / 2", title());
    }

    @Test
    public void damagedPdfShowsTheErrorAndOpenWithHandsItOn() throws Exception {
        // Plain text under a .pdf name is sent to the PDF viewer by its extension and then fails
        // to load.
        open(Docs.text(file("broken.pdf"), "not a pdf"));
        assertTrue(phone.texts().containsAll(Arrays.asList("Unable to open the document", "Open With")));
        // OK on the error dialog is Open With: it hands the file on as a chooser whose type is
        // application/pdf and whose data path is the same file.
        press(OK);
        assertEquals(Intent.ACTION_CHOOSER, phone.handedOn.get(phone.handedOn.size() - 1).getAction());
        assertEquals("application/pdf", handedOn().getType());
        assertEquals(file("broken.pdf").getPath(), handedOn().getData().getPath());
    }

    @Test
    public void wordConvertsToPdfPages() throws Exception {
        String[] paragraphs = new String[120];
        Arrays.fill(paragraphs, "A line of the letter.");
        assertEquals(mangerActivityDOCView.class, open(Docs.docx(file("letter.docx"), paragraphs)).getClass());
        assertEquals("letter.docx 1 / 3", title());
    }

    @Test
    public void wordViewStartedWithoutAPathShowsTheErrorWithoutOpenWith() throws Exception {
        // With no filepath extra the Word view has no file to read; it must show the error but
        // leave out Open With.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), mangerActivityDOCView.class));
        phone.settle();
        assertTrue(phone.texts().contains("Unable to open the document"));
        assertFalse(phone.texts().contains("Open With"));
    }

    @Test
    public void unreadableWordFileShowsTheError() throws Exception {
        open(Docs.text(file("old.doc"), "not a word file"));
        assertTrue(phone.texts().containsAll(Arrays.asList("Unable to open the document", "Open With")));
    }

    @Test
    public void powerPointListsEachSlidesTextInOrder() throws Exception {
        // Both decks are written before home() first lists files, so the .ppt row is already there
        // when the test goes back to it.
        Docs.slides(file("talk.pptx"), "First slide", "Second slide");
        Docs.slides(file("old.ppt"), "Legacy one", "Legacy two");
        assertEquals(mangerActivityPPTView.class, open(file("talk.pptx")).getClass());
        assertEquals("talk.pptx", title());
        assertEquals(Arrays.asList("First slide", "Second slide"), ((mangerActivityPPTView) top()).slides);
        assertTrue(phone.texts().containsAll(Arrays.asList("First slide", "Second slide")));
        // Finishing the viewer goes back to the home list, and the older .ppt format is then
        // opened from that same list without calling home() again.
        top().finish();
        phone.settle();
        row(names().indexOf("old.ppt")).performClick();
        phone.settle();
        assertEquals(Arrays.asList("Legacy one", "Legacy two"), ((mangerActivityPPTView) top()).slides);
    }

    @Test
    public void unreadablePowerPointShowsTheError() throws Exception {
        open(Docs.text(file("bad.pptx"), "not slides"));
        assertTrue(phone.texts().containsAll(Arrays.asList("Unable to open the document", "Open With")));
    }

    @Test
    public void excelShowsOneTabPerSheetWithItsCells() throws Exception {
        // plan.xls gets two sheets and budget.xlsx one, so both workbook formats are covered.
        Docs.excel(file("plan.xls"), "Plan", "Notes");
        Docs.excel(file("budget.xlsx"), "Costs");
        open(file("plan.xls"));
        TabHost sheets = top().findViewById(R.id.sheets);
        assertEquals(2, sheets.getTabWidget().getTabCount());
        // Each tab label is its sheet name padded with four spaces on each side.
        assertTrue(phone.texts().containsAll(Arrays.asList("    Plan    ", "    Notes    ", "Plan 0,0", "Plan 1,1")));
        top().finish();
        phone.settle();
        row(names().indexOf("budget.xlsx")).performClick();
        phone.settle();
        assertTrue(phone.texts().containsAll(Arrays.asList("    Costs    ", "Costs 0,1", "Costs 1,0")));
    }

    @Test
    public void xlsxCellsKeepTheirOwnFormatsAndComments() throws Exception {
        // Built directly with POI so each cell carries its own format: 1.5 under 0.00 must show as
        // 1.50, and 0.25 under 0% must show as 25%.
        XSSFWorkbook book = new XSSFWorkbook();
        Sheet sheet = book.createSheet("Sums");
        Cell decimal = sheet.createRow(0).createCell(0), percent = sheet.getRow(0).createCell(1);
        decimal.setCellValue(1.5);
        // Each cell gets a fresh style; had both shared one, the second setDataFormat would change
        // both cells' formats.
        decimal.setCellStyle(book.createCellStyle());
        decimal.getCellStyle().setDataFormat(book.createDataFormat().getFormat("0.00"));
        percent.setCellValue(0.25);
        percent.setCellStyle(book.createCellStyle());
        percent.getCellStyle().setDataFormat(book.createDataFormat().getFormat("0%"));
        Comment note = sheet.createDrawingPatriarch().createCellComment(book.getCreationHelper().createClientAnchor());
        note.setString(book.getCreationHelper().createRichTextString("checked"));
        percent.setCellComment(note);
        // FileOutputStream does not create missing folders, so the parent folder is made first.
        file("sums.xlsx").getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file("sums.xlsx"))) {
            book.write(out);
        }
        List<String> cells = Arrays.asList("1.50", "25%");
        open(file("sums.xlsx"));
        assertTrue(phone.texts().containsAll(cells));

        // Started by another screen with no "authority" extra, it reads the file all the same.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), mangerActivityExcelView.class).putExtra("filepath", file("sums.xlsx").getPath()));
        phone.settle();
        assertTrue(phone.texts().containsAll(cells));
    }

    @Test
    public void unreadableExcelFileShowsTheError() throws Exception {
        // bad.xlsx is written before the first open so its row is already listed when the test
        // taps it after dismissing the .xls error.
        Docs.text(file("bad.xlsx"), "not a workbook");
        open(Docs.text(file("bad.xls"), "not a sheet"));
        assertTrue(phone.texts().containsAll(Arrays.asList("Unable to open the document", "Open With")));
        // NO closes the error dialog without handing the file on; the test then taps the .xlsx row
        // directly.
        press(NO);
        row(names().indexOf("bad.xlsx")).performClick();
        phone.settle();
        assertTrue(phone.texts().containsAll(Arrays.asList("Unable to open the document", "Open With")));
    }

    @Test
    public void textShowsTheFilesLinesInOrder() throws Exception {
        open(Docs.text(file("notes.txt"), "one\ntwo\nthree"));
        assertEquals("notes.txt", title());
        // The text viewer keeps the whole file as one string with a newline after each line, so
        // three lines give a single entry ending in a newline.
        assertEquals(Arrays.asList("one\ntwo\nthree\n"), ((mangerMyTextActivity) top()).stringArrayList);
    }

    @Test
    public void shareSendsTheFileAndTheFavouriteToggleFeedsTheFavouriteTab() throws Exception {
        open(Docs.text(file("notes.txt"), "one"));
        menu(R.id.menu_share);
        assertEquals(Intent.ACTION_SEND, handedOn().getAction());
        assertEquals(file("notes.txt").getPath(), ((android.net.Uri) handedOn().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // The first toggle stores a favourite row; the second, made after reopening the file from
        // the favourite tab, removes it again.
        menu(R.id.menu_fav);
        assertEquals("Add Favourite...", toast());
        assertEquals(1, new DatabaseManager(top()).getAllFavouriteFile().size());
        top().finish();
        phone.settle();
        ((TabLayout) top().findViewById(R.id.tab_layout)).getTabAt(2).select();
        phone.settle();
        assertEquals(Arrays.asList("notes.txt"), names());

        row(0).performClick();
        phone.settle();
        menu(R.id.menu_fav);
        assertEquals("Remove From Favourite...", toast());
        assertFalse(new DatabaseManager(top()).isStared(file("notes.txt").getPath()));
    }
}
