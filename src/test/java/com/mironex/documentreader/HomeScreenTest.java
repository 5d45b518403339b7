/*
 * Robolectric tests that drive the home screen end to end: each test writes its files to test
 * storage first, then opens the home activity through helpers inherited from AppTest and checks
 * what the document list, folder tab, type menu, search, sort buttons, row menu, selection bar,
 * recent list and drawer show or hand on. Checks read the visible texts and listed names through
 * the shared phone helper, and phone.settle() is called after each action before anything is
 * checked. Where a refresh must overlap a scan, hold() gives a latch that is counted down only
 * after the overlapping calls are made.
 */
package com.mironex.documentreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.mironex.documentreader.mangerfilemangerfragment.Lists;
import com.mironex.documentreader.mangerfilemangerfragment.FolderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import mediaindex.MediaIndexProvider;

public class HomeScreenTest extends AppTest {

    /**
     * Writes five files: four with document extensions (pdf, txt, docx, zip) and photo.jpg, which
     * holds text but is expected to stay off the list; the count of 4 checked in several tests
     * rests on this set.
     */
    void documents() throws Exception {
        Docs.pdf(file("Download/b.pdf"), 1, null);
        Docs.text(file("Download/a.txt"), "some text here");
        Docs.docx(file("Documents/c.docx"), "word");
        Docs.text(file("Documents/photo.jpg"), "not a document");
        Docs.zip(file("d.zip"), "x.txt", "x");
    }

    @Test
    public void launchShowsTabsAndTheDocumentsOfTheSearchedTypes() throws Exception {
        documents();
        AppCompatActivity home = home();
        assertEquals("All Documents", home.getSupportActionBar().getTitle());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // Tab labels and file names both come back from phone.texts(), so one containsAll covers
        // the three tabs and the four listed documents together.
        assertTrue(phone.texts().containsAll(Arrays.asList("All", "Folder", "Favourite", "a.txt", "b.pdf", "c.docx", "d.zip")));
        assertFalse(names().contains("photo.jpg"));
        // The row is found by its position in names(), so the icon check holds whatever order the
        // list uses.
        assertEquals(R.mipmap.pdf, shadowOf(((android.widget.ImageView) row(names().indexOf("b.pdf")).findViewById(R.id.imgFile)).getDrawable()).getCreatedFromResId());
        // The detail line joins the size, 14 B for the 14 characters of "some text here", with the
        // date run through the fragment's own convertDateAndTime, so the test does not fix the
        // date format itself.
        assertTrue(phone.texts().contains("14 B " + list().convertDateAndTime(new java.util.Date(file("Download/a.txt").lastModified()).toString())));

        // Deleting on disk and then calling onRefresh checks that a refresh scans storage again
        // rather than keeping the earlier list.
        file("Download/a.txt").delete();
        list().onRefresh();
        assertFalse(names().contains("a.txt"));
    }

    @Test
    public void typeFilterFollowsTheMenuAndReportsAnEmptyType() throws Exception {
        documents();
        home();
        menu(R.id.pdf_file);
        assertEquals("PDF", top().getTitle());
        assertEquals(Arrays.asList("b.pdf"), names());
        menu(R.id.zip_file);
        assertEquals(Arrays.asList("d.zip"), names());
        menu(R.id.rar_file);
        assertTrue(names().isEmpty());
        assertEquals("No any documents found.", toast());
        menu(R.id.all_document);
        assertEquals(4, names().size());
    }

    @Test
    public void searchShowsFromFourFilesAndMatchesNames() throws Exception {
        documents();
        home();
        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) options().findItem(R.id.menu_search).getActionView();
        assertTrue(options().findItem(R.id.menu_search).isVisible());
        // Passing false sets the text without submitting, so the list must filter while the query
        // changes; "C.DO" matching c.docx shows the match ignores case.
        search.setQuery("C.DO", false);
        assertEquals(Arrays.asList("c.docx"), names());
        search.setQuery("nothing", false);
        assertTrue(names().isEmpty());
        assertEquals("No relevant document file exists.", toast());
        search.setQuery("", false);
        assertEquals(4, names().size());
    }

    @Test
    public void searchIsHiddenBelowFourFiles() throws Exception {
        // With one file the search item is hidden, the side of the four-file threshold that the
        // previous test does not reach.
        Docs.text(file("a.txt"), "a");
        home();
        assertFalse(options().findItem(R.id.menu_search).isVisible());
    }

    @Test
    public void sortByNameDateAndSizeBothWays() throws Exception {
        Docs.text(file("b.txt"), "bbbbbbbbbb");
        Docs.text(file("a.txt"), "aaaaa");
        Docs.text(file("c.txt"), "c");
        // Times and sizes are chosen so every order differs: by date b (1000 s) < c (2000 s) < a
        // (3000 s), by size c (1 byte) < a (5) < b (10).
        file("a.txt").setLastModified(3000_000L);
        file("b.txt").setLastModified(1000_000L);
        file("c.txt").setLastModified(2000_000L);
        home();
        int[] buttons = {R.id.fabnameasc, R.id.fabnamedesc, R.id.fabdateasc, R.id.fabdatedesc, R.id.fabsizeasc, R.id.fabsizedesc};
        // Expected first letters for each button in turn, for example date ascending gives b, c, a
        // and so "bca".
        String[] orders = {"abc", "cba", "bca", "acb", "cab", "bac"};
        for (int i = 0; i < buttons.length; i++) {
            list().getView().findViewById(buttons[i]).performClick();
            StringBuilder order = new StringBuilder();
            for (String name : names())
                order.append(name.charAt(0));
            assertEquals(orders[i], order.toString());
        }
    }

    /** The media index, keeping each cursor it hands out. */
    public static class Kept extends MediaIndexProvider {
        /**
         * Static and shared by all instances, so the folder test clears it before launching and
         * only its own scans are checked.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void folderTabCountsFilesPerFolderAndOpensOne() throws Exception {
        documents();
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        // From here the app's queries on the "media" authority in this test go through Kept.
        Robolectric.buildContentProvider(Kept.class).create(media);
        Kept.cursors.clear();
        AppCompatActivity home = home();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        phone.settle();
        FolderListFragment folders = (FolderListFragment) shown();
        assertEquals("All Documents", folders.filemanagerListFolderDetail.get(0).getTitle());
        // Download holds a.txt and b.pdf (2 Files), Documents holds c.docx only (1 Files) because
        // photo.jpg is not counted, and d.zip sits at the root so it counts only toward All
        // Documents.
        assertEquals(4, folders.filemanagerListFolderDetail.get(0).getNumberOfFiles());
        assertTrue(phone.texts().containsAll(Arrays.asList("All Documents", "4 Files", "Download", "2 Files", "Documents", "1 Files")));
        // Written before the refresh, so All Documents should rise to 5 and Download to 3.
        Docs.text(file("Download/new.txt"), "added later");
        CountDownLatch busy = hold(); // a second pull while the first scan waits
        // Two refreshes are issued while the first scan is held; after release the counts must
        // include new.txt once, not twice.
        folders.onRefresh();
        folders.onRefresh();
        busy.countDown();
        phone.settle();
        assertEquals(5, folders.filemanagerListFolderDetail.get(0).getNumberOfFiles());
        assertTrue(phone.texts().containsAll(Arrays.asList("5 Files", "3 Files")));
        // Cursors from both overlapping scans are in the list, so each one of them has to be
        // closed.
        for (Cursor scanned : Kept.cursors)
            assertTrue(scanned.isClosed());
        // Lists.folderRow gives the adapter position of the Download row, so the click does not
        // depend on where that folder sorts.
        folders.filemanagercrecyclerView.findViewHolderForAdapterPosition(Lists.folderRow(folders, file("Download").getPath()))
                .itemView.performClick();
        phone.settle();
        assertEquals("Download", top().getTitle());
        // The folder view's order is not under test, so names are sorted before comparing.
        assertEquals(Arrays.asList("a.txt", "b.pdf", "new.txt"), sorted(names()));
    }

    @Test
    public void rowMenuDeletesRenamesSharesAndShowsInfo() throws Exception {
        Docs.text(file("notes.txt"), "hello");
        // "hi" repeated 1024 times is 2048 bytes, which the info dialog shows as " 2 kb", while
        // notes.txt's 5 bytes show as " 5 bytes".
        Docs.text(file("keep.txt"), "hi".repeat(1024));
        home();
        int notes = names().indexOf("notes.txt");
        row(notes).findViewById(R.id.ivMore).performClick();
        pick(0);
        assertEquals(mangerMyTextActivity.class, top().getClass());
        top().finish();
        phone.settle();
        row(notes).findViewById(R.id.ivMore).performClick();
        pick(2);
        EditText input = dialog().findViewById(R.id.input);
        // The rename field is filled with the name without its extension; the empty name is
        // refused with an error on the field, and the new name keeps ".txt".
        assertEquals("notes", input.getText().toString());
        input.setText("");
        press(OK);
        assertEquals("Please enter a valid file name.", input.getError().toString());
        input.setText("renamed");
        press(OK);
        assertTrue(file("renamed.txt").exists());
        assertFalse(file("notes.txt").exists());
        assertTrue(names().contains("renamed.txt"));

        // The position is read again because renaming can move the row.
        int renamed = names().indexOf("renamed.txt");
        row(renamed).findViewById(R.id.ivMore).performClick();
        pick(3);
        assertEquals(Intent.ACTION_SEND, handedOn().getAction());
        assertEquals(file("renamed.txt").getPath(), ((android.net.Uri) handedOn().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        row(renamed).findViewById(R.id.ivMore).performClick();
        pick(4);
        assertTrue(phone.texts().containsAll(Arrays.asList("renamed.txt", file("renamed.txt").getPath(), " 5 bytes")));
        dialog().dismiss();
        row(names().indexOf("keep.txt")).findViewById(R.id.ivMore).performClick();
        pick(4);
        assertTrue(phone.texts().contains(" 2 kb"));
        dialog().dismiss();

        row(renamed).findViewById(R.id.ivMore).performClick();
        pick(1);
        // Deleting first asks for confirmation; the file and row go only after OK.
        assertEquals("Confirm Delete", ((android.widget.TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        press(OK);
        assertFalse(file("renamed.txt").exists());
        assertEquals(Arrays.asList("keep.txt"), names());
    }

    @Test
    public void longPressSelectsRowsAndTheBarDeletesOrSharesThem() throws Exception {
        Docs.text(file("a.txt"), "a");
        Docs.text(file("b.txt"), "b");
        Docs.text(file("c.txt"), "c");
        home();
        longPress(0);
        assertEquals(android.view.View.GONE, list().menu_main.getVisibility());
        assertEquals(android.view.View.INVISIBLE, row(1).findViewById(R.id.ivMore).getVisibility());
        row(1).performClick();
        phone.settle();
        assertEquals("2 selected", list().actionMode.getTitle());
        String first = names().get(0), second = names().get(1);

        list().actionMode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, handedOn().getAction());
        assertEquals(2, handedOn().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        list().actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        phone.settle();
        // The latch holds the first reload so it runs while the files are still on disk, as the
        // existing note says.
        CountDownLatch busy = hold(); // the files are still on disk while the screen first reloads
        button(OK).performClick();
        // Queued main-thread work runs here with the latch still closed, before the held reload is
        // let go.
        shadowOf(Looper.getMainLooper()).idle();
        busy.countDown();
        phone.settle();
        assertFalse(file(first).exists() || file(second).exists());
        assertEquals(1, names().size());
        // One row is left and its menu shows again, which means selection mode has ended.
        assertEquals(android.view.View.VISIBLE, row(0).findViewById(R.id.ivMore).getVisibility());
    }

    /**
     * Turns the row's window position into the recycler's coordinates and presses 10 px inside it;
     * for a row at window y 300 and a list at y 200, y is 110. Only ACTION_DOWN is sent, with no
     * ACTION_UP, so the touch is never released as a tap.
     */
    void longPress(int position) {
        android.view.View view = row(position);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] list = new int[2];
        this.list().recyclerView.getLocationInWindow(list);
        float x = at[0] - list[0] + 10, y = at[1] - list[1] + 10;
        this.list().recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        phone.settle();
    }

    @Test
    public void openedFilesAreListedAsRecentNewestFirst() throws Exception {
        Docs.text(file("first.txt"), "1");
        Docs.text(file("second.txt"), "2");
        home();
        row(names().indexOf("first.txt")).performClick();
        phone.settle();
        assertEquals(mangerMyTextActivity.class, top().getClass());
        top().finish();
        phone.settle();
        // Waits just over a second so the two opens are recorded at least a second apart and the
        // newest-first order does not rest on a tie.
        Thread.sleep(1100);
        row(names().indexOf("second.txt")).performClick();
        phone.settle();
        top().finish();
        phone.settle();
        top().findViewById(R.id.LLrecentfile).performClick();
        phone.settle();
        assertEquals("Recent Files", top().getTitle());
        assertEquals(Arrays.asList("second.txt", "first.txt"), names());
    }

    @Test
    public void drawerEntriesAndBackToExit() throws Exception {
        documents();
        AppCompatActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.LLFolderview).performClick();
        phone.settle();
        assertTrue(shown() instanceof FolderListFragment);
        home.findViewById(R.id.home).performClick();
        phone.settle();
        assertEquals(4, names().size());
        home.findViewById(R.id.LLrate).performClick();
        // Rate and share hand on intents rather than opening screens, so handedOn() is checked
        // right after each click.
        assertEquals("market://details?id=com.mironex.documentreader", handedOn().getDataString());
        home.findViewById(R.id.LLshare).performClick();
        assertTrue(handedOn().getStringExtra(Intent.EXTRA_TEXT).contains("Document Manager App"));
        home.findViewById(R.id.LLsettings).performClick();
        phone.settle();
        assertEquals(mangerDataMAyaSettingsActivity.class, top().getClass());
        top().finish();
        phone.settle();
        // After coming back from settings the drawer must be closed.
        assertFalse(drawer.isDrawerOpen(android.support.v4.view.GravityCompat.START));

        home.findViewById(R.id.LLFileview).performClick();
        phone.settle();
        // Back is sent as a full down and up pair; it asks to confirm exit, and OK finishes the
        // activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        phone.settle();
        assertTrue(phone.texts().contains("Are you sure you want exit?"));
        press(OK);
        assertTrue(home.isFinishing());
    }

    /**
     * The TreeSet puts names in natural string order and drops duplicates, so a name listed twice
     * would show only once.
     */
    static List<String> sorted(List<String> names) {
        return new java.util.ArrayList<>(new TreeSet<>(names));
    }
}
