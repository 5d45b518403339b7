package com.mironex.documentreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Switch;

import com.mironex.documentreader.mangerfilemangermydataother.ApplicationAppp;
import com.mironex.documentreader.mangerfilemangermydataother.DataMAnagerSeesion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

public class OtherAppsTest extends AppTest {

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
        assertEquals("report.pdf 1 / 2", top().getSupportActionBar().getTitle());
        assertEquals(mangerActivityDOCView.class, view(phone.contentUri(file("letter.docx")),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document").getClass());
        assertEquals("letter.docx 1 / 1", top().getSupportActionBar().getTitle());
        assertEquals(mangerActivityPPTView.class, view(phone.contentUri(file("talk.pptx")),
                "application/vnd.openxmlformats-officedocument.presentationml.presentation").getClass());
        assertEquals(Arrays.asList("Only slide"), ((mangerActivityPPTView) top()).slides);
    }

    @Test
    public void typeThatIsNotRoutedShowsTheError() throws Exception {
        File zip = Docs.zip(file("bundle.zip"), "a.txt", "a");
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
        assertEquals(View.GONE, row(0).findViewById(R.id.tvPath).getVisibility());
        top().findViewById(R.id.LLsettings).performClick();
        phone.settle();
        Switch path = top().findViewById(R.id.setting_filepath);
        assertTrue(phone.texts().contains("Show file path"));
        path.performClick();
        assertTrue(new DataMAnagerSeesion(top()).getBooleanPreferences("setting_filepath", false));
        top().onBackPressed();
        phone.settle();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tvPath).getVisibility());
        assertTrue(phone.texts().contains(file("notes.txt").getPath()));
    }

    @Test
    public void ratePromptOpensTheStoreOnceAndCloses() throws Exception {
        Activity home = home();
        assertNull(dialog());
        assertTrue(ApplicationAppp.getInstance().getsecondtimeopen());
        vidzyDilog.showRateDialog(home);
        dialog().findViewById(R.id.dialog_close).performClick();
        assertNull(dialog());
        vidzyDilog.showRateDialog(home);
        ((RatingBar) dialog().findViewById(R.id.rate_now)).setRating(5);
        assertNull(dialog());
        assertEquals("https://play.google.com/store/apps/details?id=com.mironex.documentreader", handedOn().getDataString());
        vidzyDilog.showRateDialog(home);
        assertNull(dialog());
        assertFalse(phone.texts().contains("Later"));
    }
}
