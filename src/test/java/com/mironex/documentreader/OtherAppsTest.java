/*
 * Tests of requests that come from outside the app: view intents with file or content Uris, routed
 * through mangerActivityIntermediate to the viewer for the type, files offered through another
 * app's provider, a type with no viewer, pick requests, the file-path setting and the rate prompt.
 * view() starts the intent, checks the intermediate activity came first and returns whatever is on
 * top after settling. SharedFiles answers as another app's provider through static fields that
 * share() sets before each view, and lines() reads the chunks held by the text viewer.
 */
package com.mironex.documentreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Switch;

import com.mironex.documentreader.mangerfilemangermydataother.ApplicationAppp;
import com.mironex.documentreader.mangerfilemangermydataother.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherAppsTest extends AppTest {

    /**
     * Asserts the intent lands on the intermediate activity before settling, then returns the
     * activity it led to.
     */
    Activity view(Uri uri, String type) {
        phone.start(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
        assertEquals(mangerActivityIntermediate.class, top().getClass());
        return phone.settle();
    }

    @Test
    public void viewIntentsOfFileAndContentUrisOpenTheViewerForTheType() throws Exception {
        Docs.pdf(file("Download/report.pdf"), 2, null);
        Docs.docx(file("letter.docx"), "Dear reader");
        Docs.slides(file("talk.pptx"), "Only slide");
        assertEquals(mangerActivityPDFView.class, view(Uri.fromFile(file("Download/report.pdf")), "application/pdf").getClass());
        // The title gives the name and page one of the two pages that Docs.pdf was asked for.
        assertEquals("report.pdf 1 / 2", top().getSupportActionBar().getTitle());
        // phone.contentUri gives a content Uri, so content as well as file Uris must reach the
        // right viewer.
        assertEquals(mangerActivityDOCView.class, view(phone.contentUri(file("letter.docx")),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document").getClass());
        assertEquals("letter.docx 1 / 1", top().getSupportActionBar().getTitle());
        assertEquals(mangerActivityPPTView.class, view(phone.contentUri(file("talk.pptx")),
                "application/vnd.openxmlformats-officedocument.presentationml.presentation").getClass());
        assertEquals(Arrays.asList("Only slide"), ((mangerActivityPPTView) top()).slides);
    }

    /**
     * Fails unless the text viewer is on top; a short file comes back as one chunk ending in a
     * newline.
     */
    List<String> lines() {
        assertEquals(mangerMyTextActivity.class, top().getClass());
        return ((mangerMyTextActivity) top()).stringArrayList;
    }

    @Test
    public void viewIntentsWithAnEncodedNameOrNoTypeOpenAndOneWithNoDataShowsTheError() throws Exception {
        // The space in the name is percent-encoded in the file Uri, so the name has to be decoded
        // to find the file.
        Docs.text(file("Download/my notes.txt"), "one");
        view(Uri.fromFile(file("Download/my notes.txt")), "text/plain");
        assertEquals(Arrays.asList("one\n"), lines());

        Intent intermediate = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), mangerActivityIntermediate.class);
        // An explicit intent with data but no MIME type still opens the text viewer, so the type
        // is worked out without one.
        phone.start(new Intent(intermediate).setData(Uri.fromFile(file("Download/my notes.txt"))));
        phone.settle();
        assertEquals(Arrays.asList("one\n"), lines());

        // The same intent with no data shows the error text instead.
        phone.start(intermediate);
        phone.settle();
        assertTrue(phone.texts().contains("Unabel to open the document"));
    }

    /**
     * Another app's provider, as a mail or chat app shares a file: it answers only the display name
     * and size (no _data column), for the columns asked for or else its defaults, and opens the file.
     */
    public static class SharedFiles extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; share() sets these
         * before each view.
         */
        static File file;
        static String name;
        static String[] defaults;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> columns = new ArrayList<>();
            // Columns other than the two are dropped, so a projection of _data and DISPLAY_NAME
            // gives a cursor with just DISPLAY_NAME and one row.
            for (String column : projection != null ? projection : defaults)
                if (column.equals(OpenableColumns.DISPLAY_NAME) || column.equals(OpenableColumns.SIZE))
                    columns.add(column);
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            Object[] row = new Object[columns.size()];
            for (int i = 0; i < row.length; i++)
                row[i] = columns.get(i).equals(OpenableColumns.DISPLAY_NAME) ? name : file.length();
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes the text under "other app" in the temp folder, points SharedFiles at it and views it
     * through the com.other.files authority.
     */
    List<String> share(String name, String text, String... defaults) throws Exception {
        SharedFiles.file = Docs.text(new File(temp.getRoot(), "other app/" + name), text);
        SharedFiles.name = name;
        SharedFiles.defaults = defaults;
        view(Uri.parse("content://com.other.files/" + name), "text/plain");
        return lines();
    }

    @Test
    public void filesSharedThroughAnotherAppsProviderAreCopiedAndOpen() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.other.files";
        Robolectric.buildContentProvider(SharedFiles.class).create(info);
        // Three cases: both default columns; a name without an extension still opened as text; and
        // defaults holding only SIZE, so the name appears only if the app asks for DISPLAY_NAME.
        assertEquals(Arrays.asList("shared\n"), share("shared.txt", "shared", OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
        assertEquals(Arrays.asList("no extension\n"), share("notes", "no extension", OpenableColumns.DISPLAY_NAME));
        assertEquals(Arrays.asList("named on request\n"), share("late.txt", "named on request", OpenableColumns.SIZE));
    }

    @Test
    public void typeThatIsNotRoutedShowsTheError() throws Exception {
        File zip = Docs.zip(file("bundle.zip"), "a.txt", "a");
        // No activity resolves a zip view intent, so the intermediate activity is started
        // directly; after the error, OK leaves no activity on the stack.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(zip), "application/zip"), 0));
        phone.start(new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), mangerActivityIntermediate.class)
                .setDataAndType(Uri.fromFile(zip), "application/zip"));
        phone.settle();
        assertTrue(phone.texts().contains("Unabel to open the document"));
        press(OK);
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void pickReturnsTheTappedDocument() throws Exception {
        Docs.text(file("notes.txt"), "one");
        // A pick request opens the list with row menus invisible, and a tap returns the file Uri
        // with RESULT_OK and finishes.
        phone.start(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE));
        Activity home = phone.settle();
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.ivMore).getVisibility());
        row(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertEquals(Uri.fromFile(file("notes.txt")), shadowOf(home).getResultIntent().getData());
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingShowsOrHidesThePathLine() throws Exception {
        Docs.text(file("notes.txt"), "one");
        home();
        // The path line starts hidden; turning the switch stores "setting_filepath" as true, and
        // the list shows the path after going back.
        assertEquals(View.GONE, row(0).findViewById(R.id.tvPath).getVisibility());
        top().findViewById(R.id.LLsettings).performClick();
        phone.settle();
        Switch path = top().findViewById(R.id.setting_filepath);
        assertTrue(phone.texts().contains("Show file path"));
        path.performClick();
        assertTrue(new SessionManager(top()).getBooleanPreferences("setting_filepath", false));
        top().onBackPressed();
        phone.settle();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tvPath).getVisibility());
        assertTrue(phone.texts().contains(file("notes.txt").getPath()));
    }

    @Test
    public void ratePromptNeverStopsItWithoutTheStore() throws Exception {
        Activity home = home();
        vidzyDialog.showRateDialog(home);
        dialog().findViewById(R.id.rate_never).performClick();
        assertNull(dialog());
        vidzyDialog.showRateDialog(home);
        assertNull(dialog());
        assertTrue(phone.handedOn.isEmpty());
    }

    @Test
    public void ratePromptOpensTheStoreOnceAndCloses() throws Exception {
        Activity home = home();
        // Launching does not show the prompt by itself, even though getsecondtimeopen() is true.
        assertNull(dialog());
        assertTrue(ApplicationAppp.getInstance().getsecondtimeopen());
        vidzyDialog.showRateDialog(home);
        dialog().findViewById(R.id.dialog_close).performClick();
        assertNull(dialog());
        vidzyDialog.showRateDialog(home);
        ((RatingBar) dialog().findViewById(R.id.rate_now)).setRating(5);
        assertNull(dialog());
        assertEquals("https://play.google.com/store/apps/details?id=com.mironex.documentreader", handedOn().getDataString());
        vidzyDialog.showRateDialog(home);
        assertNull(dialog());
        assertFalse(phone.texts().contains("Later"));
    }
}
