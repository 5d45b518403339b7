/*
 * Helpers drive the app through the Phone as a user would, and settle after each action so
 * fragments, dialogs, toasts and started activities are in place before a test asserts. Lookups
 * read the top activity's fragment container, its list rows, the toolbar menu and the showing
 * dialog.
 */
package com.mironex.documentreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.mironex.documentreader.mangerfilemangerfragment.FileListFragment;
import com.mironex.documentreader.mangerfilemangerfragment.Lists;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;
import com.mironex.documentreader.mangerfilemangermydataother.SharedFileList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import start.Phone;

/** A fresh phone per test: its shared storage is a temporary folder, and the app's process is new. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File storage;
    Phone phone;

    @Before
    public void newPhone() throws Exception {
        storage = temp.newFolder("storage");
        // The list is static, so entries from an earlier test would otherwise still be in it.
        SharedFileList.allFiles.clear();
        ShadowDialog.reset();
        // Both resets keep dialog() and toast() from reporting what an earlier test showed.
        ShadowToast.reset();
        phone = new Phone(storage);
    }

    File file(String path) {
        return new File(storage, path);
    }

    AppCompatActivity home() {
        // The cast below assumes the launcher activity is an AppCompatActivity; any other type
        // throws ClassCastException.
        phone.launch();
        return (AppCompatActivity) phone.settle();
    }

    AppCompatActivity top() {
        return (AppCompatActivity) phone.top();
    }

    Fragment shown() {
        return top().getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    FileListFragment list() {
        // Throws ClassCastException when the container holds any other kind of fragment, and
        // returns null when it is empty.
        return (FileListFragment) shown();
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (ModelFileView file : Lists.files(list()))
            names.add(file.getDisplay_name());
        return names;
    }

    View row(int position) {
        // RecyclerView binds holders only for laid-out positions, so it scrolls first and settles
        // to run layout; a position still without a holder makes the lookup null and throws
        // NullPointerException.
        list().recyclerView.scrollToPosition(position);
        phone.settle();
        return list().recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    android.view.Menu options() {
        return ((android.support.v7.widget.Toolbar) top().findViewById(R.id.toolbar)).getMenu();
    }

    void menu(int id) {
        shadowOf(top()).clickMenuItem(id);
        phone.settle();
    }

    Dialog dialog() {
        return phone.dialog();
    }

    /** Picks an item of the dialog's list, as a tap on it does. */
    void pick(int position) {
        // Handles the support and the framework AlertDialog; any other dialog type throws
        // ClassCastException.
        ListView items = dialog() instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog()).getListView() : ((android.app.AlertDialog) dialog()).getListView();
        // No view is passed; the position doubles as the row id.
        items.performItemClick(null, position, position);
        phone.settle();
    }

    void press(int button) {
        button(button).performClick();
        phone.settle();
    }

    /**
     * The argument is a DialogInterface button constant, such as OK or NO.
     */
    View button(int button) {
        return dialog() instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog()).getButton(button) : ((android.app.AlertDialog) dialog()).getButton(button);
    }

    /** Keeps the app's background thread busy until the latch is counted down; settle only after that. */
    CountDownLatch hold() {
        final CountDownLatch release = new CountDownLatch(1);
        // The Phone's executor runs one task at a time, so the app's own tasks queue behind this
        // one; a settle while it is held would wait out its limit, 2000 sleeps of 5 ms, about 10
        // s, in each of 30 rounds.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }.execute();
        return release;
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent the app handed to another app last, unwrapping a chooser. */
    Intent handedOn() {
        // Follows first so intents the app started since the last settle are sorted into handedOn;
        // with none there, the get throws IndexOutOfBoundsException.
        phone.follow();
        Intent last = phone.handedOn.get(phone.handedOn.size() - 1);
        return Intent.ACTION_CHOOSER.equals(last.getAction()) ? (Intent) last.getParcelableExtra(Intent.EXTRA_INTENT) : last;
    }
}
