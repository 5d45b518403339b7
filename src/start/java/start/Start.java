// The start: runs the app in Robolectric as a phone would. -Ddocs=<folder> is the device's shared
// storage; -Dopen=<file> (optional) is opened as another app would, with ACTION_VIEW and the
// file's MIME type (-Dvia=content sends the media index's content:// Uri instead of a file://
// one). It lets the app settle, writes -Dpng (screen.png) and prints the texts on the screen.
package start;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mediaindex.MediaIndexProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone(new File(System.getProperty("docs")).getCanonicalFile());
        String open = System.getProperty("open");
        if (open == null || open.isEmpty()) {
            phone.launch();
        } else {
            File file = new File(open).getCanonicalFile();
            Uri uri = Uri.fromFile(file);
            if ("content".equals(System.getProperty("via")))
                uri = phone.contentUri(file);
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, MediaIndexProvider.mimeType(file.getName()));
            if (phone.start(view) == null)
                System.out.println("No activity of the app opens " + view);
        }
        phone.settle();
        File png = new File(System.getProperty("png", "screen.png"));
        if (phone.top() != null) {
            phone.screenshot(png);
            System.out.println("Screen: " + png.getAbsolutePath() + " (" + phone.top().getClass().getSimpleName() + ")");
            for (String text : phone.texts())
                System.out.println("  " + text);
        }
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        for (Intent intent : phone.handedOn)
            System.out.println("Handed to another app: " + intent);
    }
}
