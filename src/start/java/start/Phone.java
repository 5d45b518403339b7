// The host's part of a phone, for the start and the tests: it makes a folder the device's shared
// storage, registers the media index stand-in (stubs/mediaindex) and the folder's free space,
// launches activities as the system does (from the manifest, with the intents the app sends),
// lets the app settle, and shows what the screen shows: a PNG of the top window and any dialog,
// and the texts on it.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mediaindex.MediaIndexProvider;

public class Phone {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents that went to other apps: shares, the store, choosers. */
    public final List<Intent> handedOn = new ArrayList<>();
    /** Runs the app's AsyncTasks one at a time, as AsyncTask.execute does, where settle can see them. */
    private final ThreadPoolExecutor background = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public Phone(File storage) {
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        new File(storage, "Android/data").mkdirs(); // as on a phone, where the apps' folders live
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(MediaIndexProvider.class).create(media);
        int block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / block),
                (int) (storage.getFreeSpace() / block), (int) (storage.getUsableSpace() / block));
    }

    /** The media index's content:// Uri for a file under the shared storage. */
    public Uri contentUri(File file) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id"}, "_data = ?", new String[]{file.getPath()}, null)) {
            row.moveToFirst();
            return MediaStore.Files.getContentUri("external", row.getLong(0));
        }
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER filter names. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    /** Starts whichever of the app's activities the intent resolves to, or hands it on. */
    public Activity start(Intent intent) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null || !target.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            handedOn.add(intent);
            return null;
        }
        if (!stack.isEmpty())
            stack.get(stack.size() - 1).pause().stop();
        try {
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return top();
    }

    /** Runs the main thread, its timers, the other loopers and the background tasks until nothing is left to do. */
    public Activity settle() {
        for (int round = 0; round < 30; round++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Looper looper : ShadowLooper.getAllLoopers())
                if (looper != Looper.getMainLooper())
                    shadowOf(looper).idle();
            for (int wait = 0; wait < 2000 && background.getCompletedTaskCount() < background.getTaskCount(); wait++) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            follow();
        }
        return top();
    }

    /** Starts the activities the app asked for and closes the ones that finished. */
    public void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            start(next);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                done.pause().stop().destroy();
                if (i == stack.size() && i > 0)
                    stack.get(i - 1).restart().resume();
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The views on screen: the top window, then the dialog over it. */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (top() != null)
            windows.add(top().getWindow().getDecorView());
        if (dialog() != null)
            windows.add(dialog().getWindow().getDecorView());
        return windows;
    }

    /** The texts shown on screen, in the order the views stand. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows())
            collect(window, texts);
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Draws the top window, with the dialog centred over it, into a PNG. */
    public void screenshot(File png) throws IOException {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog() != null) {
            View over = dialog().getWindow().getDecorView();
            canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
