/*
 * Tests of rules spread over helper classes and the database: extension parsing, duplicates,
 * limits and newest-first order in the recent and favourite tables, favourites whose files are
 * gone, text split into chunks, upper-case extensions, zip entry paths, and copying content that
 * has no extension. Database tests build DatabaseManager on the Robolectric application and call
 * it directly, while the others seed files and go through the home screen.
 */
package com.mironex.documentreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class RulesTest extends AppTest {

    @Test
    public void extensionRules() {
        // A name that is only a dot and an extension counts as having none; the second call shows
        // the result coming back with its dot and in lower case.
        assertEquals("", mangerFileExtUtil.getExtension(".temp", false));
        assertEquals(".pdf", mangerFileExtUtil.getExtension("a.PDF", true));
        // Having a dot is not enough: "backup" does not count while "docx" does.
        assertFalse(mangerFileExtUtil.hasExtension("data.backup"));
        assertTrue(mangerFileExtUtil.hasExtension("a.docx"));
        // The only dot sits in a directory name before the last separator, so there is no
        // extension index.
        assertEquals(-1, mangerFileExtUtil.indexOfExtension("dir.v2/file"));
        assertEquals(".docx", mangerFileUtils.getFileExt("/x/Report.DOCX"));
        // Unlike getFileExt, fileExt returns no dot, and the result is lower case.
        assertEquals("zip", mangerFileOperation.fileExt("a.ZIP"));
    }

    /**
     * The same id always gives the same name and path, so adding model(1) twice is a duplicate.
     */
    ModelFileView model(int id) {
        ModelFileView file = new ModelFileView();
        file.setId(id);
        file.setDisplay_name(id + ".txt");
        file.setPath(file("" + id + ".txt").getPath());
        return file;
    }

    @Test
    public void favouritesBeyondFifteenAreKept() {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        for (int id = 1; id <= 16; id++)
            database.addFavouriteFile(model(id));
        // A first read before the counted one checks that reading does not trim the list to
        // fifteen.
        database.getAllFavouriteFile();
        assertEquals(16, database.getAllFavouriteFile().size());
    }

    @Test
    public void recentFilesAndFavouritesSortNewestFirstWhenTheHourGainsADigit() {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        TimeZone zone = TimeZone.getDefault();
        // Offsets set local time to 9 and then 10 o'clock whatever the UTC hour; with UTC hour 14,
        // the offsets are -5 h and -4 h. A plain text comparison of unpadded hours would sort "9"
        // after "10".
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        try {
            TimeZone.setDefault(new SimpleTimeZone((9 - hour) * 3600000, "nine o'clock"));
            database.addRecentFile(model(21));
            database.addFavouriteFile(model(21));
            TimeZone.setDefault(new SimpleTimeZone((10 - hour) * 3600000, "ten o'clock"));
            database.addRecentFile(model(22));
            database.addFavouriteFile(model(22));
        } finally {
            // Restored in finally so later tests see the original default zone.
            TimeZone.setDefault(zone);
        }
        assertEquals(22, ((ModelFileView) database.getAllRecentFile().get(0)).getId());
        assertEquals(22, ((ModelFileView) database.getAllFavouriteFile().get(0)).getId());
    }

    @Test
    public void aFavouriteWhoseFileIsGoneLeavesTheDatabase() throws Exception {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        database.addFavouriteFile(model(1));
        ((android.support.design.widget.TabLayout) home().findViewById(R.id.tab_layout)).getTabAt(2).select();
        phone.settle();
        assertTrue(database.getAllFavouriteFile().isEmpty());
    }

    @Test
    public void recentFilesKeepOneRowPerFileAndTheFifteenNewest() {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        database.addRecentFile(model(1));
        // The same file added twice is kept as one row; after 20 distinct files only 15 remain.
        database.addRecentFile(model(1));
        assertEquals(1, database.getAllRecentFile().size());
        for (int id = 2; id <= 20; id++)
            database.addRecentFile(model(id));
        assertEquals(15, database.getAllRecentFile().size());
        database.addFavouriteFile(model(1));
        database.addFavouriteFile(model(1));
        // A second favourite of the same file is refused with a toast and leaves one row.
        assertEquals("File already added to favourite..", toast());
        assertEquals(1, database.getAllFavouriteFile().size());
    }

    @Test
    public void textShowsLongFilesInChunksOf101Lines() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int line = 1; line <= 250; line++)
            text.append("line ").append(line).append('\n');
        Docs.text(file("long.txt"), text.toString());
        home();
        row(0).performClick();
        phone.settle();
        List<Integer> lines = new ArrayList<>();
        for (String chunk : ((mangerMyTextActivity) top()).stringArrayList)
            lines.add(chunk.isEmpty() ? 0 : chunk.split("\n").length);
        assertEquals(java.util.Arrays.asList(101, 101, 48), lines);
    }

    @Test
    public void upperCaseExtensionIsListedButNotOpened() throws Exception {
        Docs.pdf(file("SCAN.PDF"), 1, null);
        home();
        assertEquals(java.util.Arrays.asList("SCAN.PDF"), names());
        row(0).performClick();
        phone.settle();
        // The upper-case name is listed, but opening it gives a toast and stays on the main
        // activity.
        assertEquals("Bad content", toast());
        assertEquals(mangerMyDataMainActivity.class, top().getClass());
    }

    @Test
    public void zipEntriesThatLeaveTheTemporaryFolderAreSkipped() throws Exception {
        // "../../escaped.txt" would resolve outside the folder it is unpacked into; ok.txt must
        // still be shown, and nothing is written under Android/data in storage.
        Docs.zip(file("evil.zip"), "../../escaped.txt", "x", "ok.txt", "fine");
        home();
        row(0).performClick();
        phone.settle();
        assertTrue(phone.texts().contains("ok.txt"));
        assertFalse(new File(storage, "Android/data/escaped.txt").exists());
    }

    @Test
    public void contentWithoutAnExtensionIsCopiedWithTheOneItsContentShows() throws Exception {
        Docs.pdf(file("scan"), 1, null);
        // "scan" has PDF content but no extension, so the copy made from its content Uri must be
        // named scan.pdf and keep the same length.
        File copy = mangerFileUtils.from(RuntimeEnvironment.getApplication(), phone.contentUri(file("scan")));
        assertEquals("scan.pdf", copy.getName());
        assertEquals(file("scan").length(), copy.length());
    }
}
