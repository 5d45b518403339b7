/*
 * Each test writes an archive into the shared storage with Docs, opens it by tapping its row in
 * the home list, and checks what follows: the archive browser and its entry list, a toast for a
 * file that is not a zip, the extraction folder emptied on back, the message on a full disk, and
 * the share and favourite menu items.
 */
package com.mironex.documentreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

public class ArchivesTest extends AppTest {

    void open(File archive) {
        home();
        // indexOf gives -1 when the home list lacks the name, and row then fails.
        row(names().indexOf(archive.getName())).performClick();
        phone.settle();
    }

    /** Taps the entry of the archive browser that shows this name. */
    void tap(String name) {
        // The browser's fragment view is itself the ListView of entries.
        ListView entries = (ListView) shown().getView();
        int position = Arrays.asList(names(entries)).indexOf(name);
        entries.performItemClick(null, position, position);
        phone.settle();
    }

    /**
     * Adapter items are cast to String, so an item of another type throws ClassCastException.
     */
    static String[] names(ListView entries) {
        String[] names = new String[entries.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = (String) entries.getAdapter().getItem(i);
        return names;
    }

    File temp() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.mironex.documentreader/.temp");
    }

    void browse() {
        assertEquals(mangerActivityZIPView.class, top().getClass());
        // Zip and rar share this walk, so the rar folder named with a backslash must be listed as
        // "inner/" too.
        assertTrue(phone.texts().containsAll(Arrays.asList("b.txt", "inner/")));
        tap("inner/");
        assertEquals(Arrays.asList("a.txt"), Arrays.asList(names((ListView) shown().getView())));
        tap("a.txt");
        assertEquals(mangerMyTextActivity.class, top().getClass());
        // The extracted content "alpha" is expected back with a trailing newline.
        assertEquals(Arrays.asList("alpha\n"), ((mangerMyTextActivity) top()).stringArrayList);
    }

    @Test
    public void zipExtractsAndItsFoldersAndFilesOpen() throws Exception {
        open(Docs.zip(file("bundle.zip"), "inner/", "", "inner/a.txt", "alpha", "b.txt", "beta"));
        browse();
    }

    @Test
    public void rarExtractsAndBrowsesLikeAZip() throws Exception {
        open(Docs.rar(file("pack.rar"), "inner\\", "", "inner\\a.txt", "alpha", "b.txt", "beta"));
        browse();
    }

    @Test
    public void fileThatIsNoZipIsABadArchive() throws Exception {
        open(Docs.text(file("bad.zip"), "not a zip"));
        assertEquals("Bad zip archive", toast());
        assertEquals(mangerMyDataMainActivity.class, top().getClass());
    }

    @Test
    public void backLeavesAndEmptiesTheTemporaryFolder() throws Exception {
        open(Docs.zip(file("bundle.zip"), "b.txt", "beta"));
        // Opening leaves exactly one item in the temporary folder; back must remove it.
        assertEquals(1, temp().list().length);
        top().onBackPressed();
        phone.settle();
        assertEquals(0, temp().list().length);
        assertEquals(mangerMyDataMainActivity.class, top().getClass());
    }

    @Test
    public void tooLittleFreeSpaceIsOutOfMemory() throws Exception {
        Docs.zip(file("bundle.zip"), "b.txt", "beta");
        // 100 blocks in total and none free or usable, registered after the zip is written and
        // replacing the real figures the Phone registered.
        ShadowStatFs.registerStats(storage, 100, 0, 0);
        open(file("bundle.zip"));
        assertTrue(phone.texts().contains("Out of memory."));
    }

    @Test
    public void shareAndFavouriteWorkOnTheArchive() throws Exception {
        open(Docs.zip(file("bundle.zip"), "b.txt", "beta"));
        menu(R.id.menu_share);
        assertEquals(Intent.ACTION_SEND, handedOn().getAction());
        assertEquals(file("bundle.zip").getPath(), ((android.net.Uri) handedOn().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        menu(R.id.menu_fav);
        assertEquals("Add Favourite...", toast());
        // A second tap toggles the favourite off again.
        menu(R.id.menu_fav);
        assertEquals("Remove From Favourite...", toast());
    }
}
