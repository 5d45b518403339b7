/*
 * Shows the contents of a ZIP or RAR archive given by path. onCreate clears and recreates a hidden
 * .temp folder under the app's external Android/data directory, checks free space, and starts a
 * background extractor chosen by the file's extension. ZipExtractor streams entries itself and
 * reports progress. RarExtractor hands the work to extractArchive, which uses junrar with
 * makeDirectory and makeFile. Either extractor then judges success only by whether the cache
 * folder holds anything, and passes that folder to mangerFragmentFileExplore. Back navigation
 * cancels extraction and deletes the folder, and the options menu shares the archive or toggles a
 * favourite flag kept both in SharedPreferences and through DatabaseManager.
 */
package com.mironex.documentreader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;
import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class mangerActivityZIPView extends AppCompatActivity {
    private boolean isZipFile = true;
    /**
     * Static, so it outlives this instance; onCreate replaces it with a fresh list, and a
     * successful extraction appends CACHEDIR to it.
     */
    public static ArrayList<String> childParentDirectory;
    /**
     * Both are kept so onBackPressed can cancel whichever extractor was started; onCreate starts
     * at most one of the two.
     */
    AsyncTask<Integer, Integer, String> rarExtractor;
    AsyncTask<Integer, Integer, String> ZipExtractor;
    /**
     * Set by the progress dialog's key listener when back is pressed, then consumed by its dismiss
     * listener so that the same back press also leaves the activity once the dialog closes.
     */
    public boolean mBackPressed;
    public String filePath;
    public String fileName1;
    /**
     * Archive opened from EXTRA_PATH; onCreate reads its length straight after the extras are
     * parsed, so it must be set by then.
     */
    public File compress_file;
    MenuItem menu_item_other_app_file_opener, menu_share, menu_fav;
    public ProgressDialog progressDialog;
    /**
     * FavValue holds the last favourite lookup; isFavourite is only the default passed to those
     * lookups and is not changed anywhere here.
     */
    boolean FavValue = false;
    boolean isFavourite = false;
    private String CACHEDIRPATH = "";
    /**
     * Relative until onCreate prefixes it with CACHEDIRPATH, giving <external
     * storage>/Android/data/<package>/.temp/; the trailing slash matters because _dirChecker and
     * the zip writer append entry names to it directly.
     */
    public String CACHEDIR = ".temp/";
    private String TAG = "ActivityZIPView";
    String file_name = "";
     public String title;
    public String display_name;
    public String extension;
    Long size;
    Long date_addes;
    Long date_view;
    int pos;
    int id;
    /**
     * Record of the opened file built from intent extras; it is what gets passed to
     * DatabaseManager when the favourite is added or removed.
     */
    ModelFileView kk;
    /**
     * The favPre store maps an archive path to its favourite flag.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Sets up the full-screen UI, prepares an empty cache folder and the progress dialog, and
     * starts extraction if there is enough space. It then builds the favourite record from the
     * remaining extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mangeractivity_dm_zipview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // EXTRA_FILENAME supplies the toolbar title; without it the title stays empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXTRA_FILENAME")) {
            file_name = getIntent().getExtras().getString("EXTRA_FILENAME");
            fileName1 = getIntent().getExtras().getString("EXTRA_FILENAME");
        }

        getSupportActionBar().setTitle(file_name);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CACHEDIRPATH = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/";
        CACHEDIR = CACHEDIRPATH + CACHEDIR;

        // delete temp directory
        mangerFileOperation.deleteTemp(getApplicationContext(), CACHEDIR);
        // Clearing leftovers before recreating the folder matters because onPostExecute treats any
        // file in it as extracted output, so files from an earlier run could hide a failed
        // extraction.
        this.createCachFolder();

        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Unzipping File...");
        progressDialog.setCancelable(true);


        // Runs on every dismiss, including the one in onPostExecute; only a dismiss caused by back
        // (mBackPressed) goes on to onBackPressed, which cancels the extractor and deletes the
        // partial output.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mBackPressed) {
                    mBackPressed = false;
                    onBackPressed();
                }

            }
        });

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mBackPressed = true;
                }
                // Returning false leaves the back key to the dialog's default handling, which
                // cancels the dialog and so dismisses it.
                return false;
            }
        });


        childParentDirectory = new ArrayList<String>();
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_PATH") && intent.hasExtra("EXTRA_FILENAME")) {
            Bundle bundle = getIntent().getExtras();
            if (!bundle.getString("EXTRA_PATH").equals(null)) {

                compress_file = new File(getIntent().getStringExtra("EXTRA_PATH"));
                filePath = getIntent().getExtras().getString("EXTRA_PATH");
            }
            if (!bundle.getString("EXTRA_FILENAME").equals(null)) {

                getSupportActionBar().setTitle(getIntent().getStringExtra("EXTRA_FILENAME"));
            }

        }


        // Whole megabytes, rounded down. A 5,242,880-byte archive gives 5, so extraction needs
        // more than 10 MB free. Any archive under 1 MB gives 0 and passes whenever at least 1 MB
        // is free.
        long fileSizeInMB = compress_file.length() / 1024 / 1024;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are widened to long before multiplying, so the byte count cannot overflow
        // int on large volumes.
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        long megAvailable = bytesAvailable / 1048576;
        if (megAvailable <= fileSizeInMB * 2L) {
            showOutOfMemoryErrorDialog();
        } else {
            // Dispatch uses only the file extension, ignoring case; any other extension starts no
            // task and leaves the activity open with just the toast.
            if (mangerFileOperation.fileExt(compress_file.getName()).toLowerCase().equals("zip")) {
                ZipExtractor = new ZipExtractor().execute();
            } else if (mangerFileOperation.fileExt(compress_file.getName()).toLowerCase().equals("rar")) {
                rarExtractor = new RarExtractor().execute();
            } else {
                Toast.makeText(this, "Not Valid File Format", Toast.LENGTH_SHORT).show();
            }
        }


        // These extras default to 0 or null when absent and only feed the favourite record kk.
        id = getIntent().getIntExtra("id", 0);
        Log.e("kkk..","..........id......"+id);
        title = (getIntent().getStringExtra("title"));
        Log.e("kkk..","..........title......"+title);


        display_name = (getIntent().getStringExtra("display_name"));
        extension = (getIntent().getStringExtra("extension"));


        size = (getIntent().getLongExtra("size",0));
        date_addes = (getIntent().getLongExtra("date_added",0));
        date_view = (getIntent().getLongExtra("date_view",0));

        pos=getIntent().getIntExtra("position",0);

        Log.e("kkk...",".....pos........."+pos);
        kk = new ModelFileView();
        kk.setPath(filePath);
        kk.setId(id);
        kk.setTitle(title);
        kk.setDisplay_name(display_name);
        kk.setExtension(extension);
        kk.setSize(size);
        kk.setDate_added(date_addes);
        kk.setDate_view(date_view);

        Log.e("kkk",".....id........."+id);
        preferences = getSharedPreferences("favPre", MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }


    /**
     * Reads the favourite flag for key from favPre, or returns defaultValue if it was never
     * stored.
     */
    public boolean getPreferences(String key, boolean defaultValue)
    {
        return (preferences.getBoolean(key, defaultValue));
    }
    /**
     * commit writes the flag to disk synchronously before returning, so a read that follows sees
     * the new value.
     */
    public void setPreferences(String key,boolean value)
    {
        editor.putBoolean(key, value);
        editor.commit();
        editor.apply();
    }

    /**
     * Shown instead of extracting when free space is short; cancelling and OK both finish the
     * activity, so it never stays open with no content.
     */
    private void showOutOfMemoryErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Sorry!!");
        alertDialog.setMessage("Out of memory.");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * mkdir creates one level only, so the Android/data/<package> folder is made before CACHEDIR
     * inside it; mkdir's return values are ignored.
     */
    public void createCachFolder() {
        String PackageName = getApplicationContext().getPackageName();
        String SD_CARD_PATH = String.valueOf(Environment.getExternalStorageDirectory());
        File f1 = new File(SD_CARD_PATH + "/Android/data/" + PackageName);

        if (!f1.exists()) {
            f1.mkdir();
        }

        File f = new File(CACHEDIR);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Creates the folder dir + path if it does not exist yet.
     *
     * @param dir  String:  Base folder
     * @param path String:  Relative path of the folder to create
     */

    public void _dirChecker(String dir, String path) {
        // dir and path are joined without a separator, so dir must end with one, as CACHEDIR does;
        // mkdirs also creates any missing parents.
        File f = new File(dir + path);
        if (!f.isDirectory()) {
            f.mkdirs();
        }

    }

    /**
     * Copies in 1 KB chunks until end of stream; neither stream is closed here.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    /**
     * Splits on backslashes and creates each prefix one level at a time, so a\b makes
     * destination/a and then destination/a/b; for a folder that already exists mkdir just returns
     * false, which is ignored.
     */
    private static void makeDirectory(File destination, String path) {
        String[] folders = path.split(Pattern.quote("\\"));

        if (folders == null)
            return;

        String temp = "";
        for (String folder : folders) {
            temp += File.separator + folder;
            File file = new File(destination, temp);
            file.mkdir();
        }
    }

    /**
     * A single-component name is returned without being created, leaving the caller's
     * FileOutputStream to create it. A longer one such as docs\img\p.png gets destination/docs and
     * destination/docs/img created, then an empty p.png.
     */
    private static File makeFile(File destination, String path) throws IOException {
        String[] folders = path.split(Pattern.quote("\\"));
        File file;

        if (folders == null)
            return null;

        if (folders.length == 1)
            return new File(destination, path);

        if (folders.length <= 1)
            return null;

        String temp = "";
        for (int i = 0; i < folders.length - 1; i++) {
            temp += File.separator + folders[i];
            file = new File(destination, temp);
            file.mkdir();
        }

        file = new File(destination, temp + File.separator + folders[folders.length - 1]);
        file.createNewFile();

        return file;
    }


    /**
     * Extracts every entry of the RAR archive into destination with junrar, through makeDirectory
     * and makeFile. Both paths must be non-null, the archive must exist, and the destination must
     * be an existing directory; otherwise, or if the archive can't be read, a RuntimeException is
     * thrown. An entry that fails is skipped and the rest still extract.
     */
    public void extractArchive(String archive, String destination) {
        if (archive == null || destination == null)
            throw new RuntimeException("archive and destination must me set");

        File arch = new File(archive);
        if (!arch.exists())
            throw new RuntimeException("the archive does not exit: " + archive);

        File dest = new File(destination);
        if (!dest.exists() || !dest.isDirectory())
            throw new RuntimeException("the destination must exist and point to a directory: " + destination);

        // try-with-resources closes the junrar Archive even when the loop throws.
        try (Archive rar = new Archive(arch)) {
            for (FileHeader header : rar) {
                try {
                    if (header.isDirectory()) {
                        makeDirectory(dest, header.getFileName());
                    } else {
                        // Each entry's stream is closed before the next header is handled, so a
                        // failure inside extractFile leaves at most that one file partly written.
                        try (OutputStream out = new FileOutputStream(makeFile(dest, header.getFileName()))) {
                            rar.extractFile(header, out);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * cancel(true) interrupts the worker, and the ZIP loop also polls isCancelled. Deleting
     * CACHEDIR afterwards removes whatever was extracted so far. A cancelled AsyncTask gets
     * onCancelled instead of onPostExecute, so no fragment is shown.
     */
    @Override
    public void onBackPressed() {
        if (ZipExtractor != null) {
            ZipExtractor.cancel(true);
        }
        if (rarExtractor != null) {
            rarExtractor.cancel(true);
        }
        mangerFileOperation.deleteTemp(getApplicationContext(), CACHEDIR);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_third_party_douments, menu);
        menu_item_other_app_file_opener = menu.findItem(R.id.other_app_file_opener);
        menu_share = menu.findItem(R.id.menu_share);
        menu_fav = menu.findItem(R.id.menu_fav);
        // Favourite state is keyed by the file path, so same-named files in different folders
        // keep their own. A missing key means not a favourite.
        FavValue = preferences.getBoolean(filePath, isFavourite);

        if (FavValue) {
            menu_fav.setIcon(R.drawable.favorite_icon1);
        } else {
            menu_fav.setIcon(R.drawable.add_favorite_icon);

        }

        menu_item_other_app_file_opener.setVisible(false);
        menu_share.setVisible(true);
        menu_fav.setVisible(true);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            mangerConstant.shareFile(mangerActivityZIPView.this, filePath);
        }

        if (item.getItemId() == R.id.menu_fav) {
            // The flag is read again rather than trusting FavValue. The preference and the
            // DatabaseManager record are then flipped together, so the icon, the stored flag and
            // the favourites table agree.
            FavValue = preferences.getBoolean(filePath, isFavourite);

            if (FavValue) {
                setPreferences(filePath, false);

                DatabaseManager myDatabaseManager = new DatabaseManager(this);
                myDatabaseManager.deleteFileFav(kk);

                Toast.makeText(this, "Remove From Favourite...", Toast.LENGTH_SHORT).show();
                menu_fav.setIcon(R.drawable.add_favorite_icon);


            } else {

                DatabaseManager myDatabaseManager = new DatabaseManager(this);
                myDatabaseManager.addFavouriteFile(kk);
                Toast.makeText(this, "Add Favourite...", Toast.LENGTH_SHORT).show();
                setPreferences(filePath, true);
                menu_fav.setIcon(R.drawable.favorite_icon1);

            }

        }
        if (item.getItemId() == R.id.other_app_file_opener) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mangerConstant.openDOCDocument(this, filePath);
            return true;
        }

        // Share and favourite fall through to here, so their return value comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Extracts the ZIP into CACHEDIR on a worker thread by streaming it with ZipInputStream;
     * ZipFile is opened only to count the entries for the progress percentage.
     */
    class ZipExtractor extends AsyncTask<Integer, Integer, String> {

        @Override
        public String doInBackground(Integer... args) {
            createCachFolder();
            try {
                int size;
                int buffersize = 1024;
                String zipFile = compress_file.toString();
                String location = CACHEDIR;

                ZipInputStream zipinputStream = new ZipInputStream(
                        new FileInputStream(zipFile));

                ZipFile zipFile2 = new ZipFile(zipFile);
                int sizeVIDEO = (int) zipFile2.size();
                zipFile2.close();
                int iVideo = 0;
                ZipEntry zipentry;
                // The trailing separator stops a sibling such as .temp2 from passing the prefix
                // test, and canonical paths resolve .. segments, so an entry named ../x resolves
                // outside the cache folder.
                String root = new File(location).getCanonicalPath() + File.separator;

                while ((zipentry = zipinputStream.getNextEntry()) != null) {
                    // Progress is the number of entries already handled over the total: at the 4th
                    // of 12 entries (iVideo 3) it is 300 / 12 = 25.
                    int progress = (iVideo * 100) / sizeVIDEO; // calculating progress
                    progressDialog.setProgress(progress);

                    // entries that would end up outside the cache folder are skipped
                    boolean insideCache = new File(location, zipentry.getName()).getCanonicalPath().startsWith(root);

                    if (insideCache) {
                        if (zipentry.isDirectory()) {
                            _dirChecker(location, zipentry.getName());
                        } else {
                            // Parent folders are created here because an archive may list a file
                            // without a separate directory entry for its folder.
                            File file = new File(zipentry.getName());
                            File file1 = new File(location + File.separator + file);
                            System.out.println("file unzip : " + file1.getAbsoluteFile());
                            File file2 = new File(file1.getParent());
                            if (!file2.exists()) {
                                file2.mkdirs();
                            }
                            // location already ends with a slash, so appending the entry name
                            // gives the same path as file1.
                            try (FileOutputStream fout = new FileOutputStream(location + zipentry.getName())) {
                                byte[] buffer = new byte[buffersize];

                                while ((size = zipinputStream.read(buffer)) != -1) {
                                    fout.write(buffer, 0, size);
                                    // Checking for cancellation on each 1 KB chunk lets a large
                                    // entry stop quickly; the partial file is left for
                                    // onBackPressed to delete.
                                    if (isCancelled()) {
                                        break;
                                    }
                                }

                                zipinputStream.closeEntry();
                            }
                        }
                    }

                    // Skipped entries are counted too, so the percentage still tracks the total
                    // entry count.
                    iVideo++;
                    if (isCancelled()) {
                        break;
                    }
                }
                zipinputStream.close();
            } catch (Exception e) {
                // A damaged archive leaves nothing behind, so it is reported as a bad archive.
                mangerFileOperation.deleteTemp(getApplicationContext(), CACHEDIR);
            }
            // The result string is ignored; onPostExecute decides success by listing CACHEDIR.
            return "Task Completed.";
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissing fires the dismiss listener, which does nothing here unless back was
            // pressed.
            progressDialog.setProgress(100);
            progressDialog.dismiss();
            if (!isCancelled()) {

                File f = new File(CACHEDIR);
                File[] files = f.listFiles();

                // listFiles returns null if CACHEDIR is missing or unreadable; that and an empty
                // listing both count as failure.
                if (files != null && files.length != 0) {
                    mangerMyDataMainActivity.rl_frd.setVisibility(View.VISIBLE);
                    android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fileExplore = new mangerFragmentFileExplore();

                    Bundle args = new Bundle();

                    // The fragment receives CACHEDIR as PATH, and the same path is added to the
                    // static childParentDirectory list.
                    childParentDirectory.add(CACHEDIR);
                    args.putString("PATH", CACHEDIR);
                    fileExplore.setArguments(args);
                    fragmentTransaction.replace(R.id.fragment, fileExplore);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(mangerActivityZIPView.this, "Bad zip archive", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }


        @Override
        public void onPreExecute() {
            // The horizontal style is set before show so that the 0 to 100 values from
            // doInBackground appear as a bar.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Runs extractArchive on a worker thread. It reports no intermediate progress, so the dialog
     * keeps its default style and is set to 100 only on completion.
     */
    class RarExtractor extends AsyncTask<Integer, Integer, String> {

        @Override
        public String doInBackground(Integer... args) {
            createCachFolder();

            try {

                extractArchive(compress_file.toString(),
                        CACHEDIR);
            } catch (Exception e) {
                // extractArchive throws a RuntimeException for a missing or unreadable archive;
                // wiping the folder then makes onPostExecute report a bad rar archive.
                mangerFileOperation.deleteTemp(getApplicationContext(), CACHEDIR);
            }
            return "Task Completed.";
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.setProgress(100);
            progressDialog.dismiss();
            // Same success test as the ZIP path: any file in CACHEDIR counts as success, even if
            // extractArchive skipped some entries.
            File f = new File(CACHEDIR);
            File[] files = f.listFiles();

            if (files != null && files.length != 0) {
                mangerMyDataMainActivity.rl_frd.setVisibility(View.VISIBLE);
                android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fileExplore = new mangerFragmentFileExplore();

                Bundle args = new Bundle();
                childParentDirectory.add(CACHEDIR);
                args.putString("PATH", CACHEDIR);
                fileExplore.setArguments(args);
                fragmentTransaction.replace(R.id.fragment, fileExplore);
                fragmentTransaction.commit();
            } else {
                Toast.makeText(mangerActivityZIPView.this, "Bad rar archive", Toast.LENGTH_SHORT).show();
                finish();
            }

        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }
    }


}
