/*
 * Converts the Word document named by the intent's "filepath" extra into a temporary PDF in the
 * app cache, then shows that PDF in a PDFView with page titles, a password prompt, sharing and a
 * favourite toggle. onCreate reads the intent, sets the toolbar, shows a loader and starts
 * ReadDOCXAsync, whose onPostExecute either calls readPDFFile("") or shows the error dialog. The
 * flag errerToFileReading is shared by all these steps: any failure sets it, and once set the
 * error dialog is shown instead of the viewer. The intent action "a" decides whether the favourite
 * item and the "Open With" button appear.
 */
package com.mironex.documentreader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aspose.words.Document;
import com.aspose.words.SaveFormat;
import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class mangerActivityDOCView extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener, OnPageScrollListener {


    public String display_name, title,extension;
    private String fileName;
    public String fileName1,filePath, filePathPDF;

    /**
     * Set by a missing "filepath" extra, a failed conversion or a failed load, and never set back
     * to false; readPDFFile, errorToReadingFile and onPostExecute all branch on it.
     */
    public boolean errerToFileReading = false;
    int id,pos;
    PDFView pdfView;
    private ProgressBar progressBar;
    private TextView loading;
    /**
     * Zero-based page last reported by onPageChanged; it is passed as defaultPage, so a reload
     * after a password retry reopens at that page.
     */
    Integer pageNumber = 0;
    Long size,date_addes,date_view;

    private String intentAction;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * File record built from the intent extras in onCreate and passed to DatabaseManager when the
     * favourite item adds or removes the file.
     */
    ModelFileView kk;

    MenuItem  menu_item_other_app_file_opener,menu_share,menu_fav;

    /**
     * FavValue caches the last flag read from preferences; isFavourite is only ever used as the
     * false default for those reads.
     */
    boolean FavValue = false;
    boolean isFavourite = false;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mangeractivity_doc_view);

        // Must run first: setToolBar reads filePath and the error flag, and hideLoader and
        // dialogError read intentAction, all of which are set here.
        collectIntentData();
        setToolBar();
        // The views must be found before showLoader, which changes their visibility.
        initObject();
        showLoader();
        // The conversion runs off the main thread, and onCreate goes on at once; what the user
        // sees next is decided in ReadDOCXAsync.onPostExecute.
        new mangerActivityDOCView.ReadDOCXAsync().execute();

        // Missing extras fall back to 0, or to null for strings, so kk can hold zeros and nulls
        // when the caller sends only the path.
        id = getIntent().getIntExtra("id", 0);Log.e("kkk..","..........id......"+id);
        title = getIntent().getStringExtra("title");Log.e("kkk..","..........title......"+title);
        extension = getIntent().getStringExtra("extension");
        display_name = getIntent().getStringExtra("display_name");
        size = getIntent().getLongExtra("size",0);
        date_addes = getIntent().getLongExtra("date_added",0);
        date_view = getIntent().getLongExtra("date_view", 0);
        pos = getIntent().getIntExtra("position",0);
        Log.e("kkk...",".....pos........."+pos);

        // kk.setPath uses filePath from collectIntentData, which is null when the "filepath" extra
        // was absent.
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

        // The favourite state is also kept here as one boolean per file path, alongside the
        // database row.
        preferences = getSharedPreferences("favPre", Context.MODE_PRIVATE);
        // One editor is kept for the activity's lifetime and reused by every setPreferences call.
        editor = preferences.edit();
        editor.apply();

    }

    /**
     * Returns the boolean stored under key s, or b when nothing is stored under it.
     */
    public boolean getPreferences(String s, boolean b) {
        return preferences.getBoolean(s, b);
    }

    /**
     * Stores b under key s; commit writes it synchronously before returning, so a following
     * getPreferences reads the new value.
     */
    public void setPreferences(String s, boolean b) {
        editor.putBoolean(s, b);
        editor.commit();
        editor.apply();
    }

    private void initObject() {
        loading = findViewById(R.id.loading);
        progressBar = findViewById(R.id.progress_bar);
        pdfView = findViewById(R.id.doc_pdfViewdd);
    }

    /**
     * Shows the loading text and spinner and removes the viewer from the layout while the
     * conversion runs.
     */
    private void showLoader() {
        loading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * Can run before the options menu exists, hence the null check; it repeats the visibility
     * rules of onCreateOptionsMenu, where only action "a" shows the favourite item.
     */
    private void hideLoader() {
        pdfView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (menu_item_other_app_file_opener != null) {
            if("a".equals(intentAction)) {
                menu_item_other_app_file_opener.setVisible(false);
                menu_share.setVisible(true);
                menu_fav.setVisible(true);
            }
            else
            {
                menu_item_other_app_file_opener.setVisible(false);
                menu_share.setVisible(true);
                menu_fav.setVisible(false);
            }
        }
    }

    /**
     * Uses the file name from mangerFileUtils.getFileName(filePath) as the title; the back arrow
     * finishes the activity.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Without a path, fileName stays null, and onPageChanged later formats that null into the
        // title.
        if (!errerToFileReading) {
            fileName = mangerFileUtils.getFileName(filePath);
            actionBar.setTitle(fileName);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Action, path and name are read only when the extras hold "filepath"; otherwise only the
     * error flag is set and filePath stays null.
     */
    private void collectIntentData() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("filepath")) {
            intentAction = getIntent().getAction();
            filePath = getIntent().getExtras().getString("filepath");
            fileName1 = getIntent().getExtras().getString("filename");
        } else {
            errerToFileReading = true;
        }
    }

    /**
     * Loads the converted PDF into the viewer, using the given password
     */
    public void readPDFFile(String password) {
        // Only a successful conversion reaches the viewer: it loads filePathPDF with 4 px page
        // spacing, vertical scrolling, annotation rendering and this activity as page, scroll and
        // load listener.
        try {
            if (!errerToFileReading) {
                hideLoader();
                Log.e("kkk...", "...........doc................filePath :: " + filePathPDF);
                pdfView.setBackgroundColor(Color.LTGRAY);
                pdfView.fromFile(new File(filePathPDF))
                        .spacing(4)
                        .password(password) // If password protected
                        .onPageChange(this)
                        .onPageScroll(this)
                        .enableAnnotationRendering(true)
                        .onLoad(this)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                // The error's localized message is compared with this exact text;
                                // a match prompts again, so wrong passwords loop until the user
                                // cancels, and any other error marks the file unreadable.
                                if (t.getLocalizedMessage().toString().equals("Password required or incorrect password.")) {
                                    Toast.makeText(mangerActivityDOCView.this, "Password required or incorrect password.", Toast.LENGTH_SHORT).show();
                                    dialogPasswordAsk();
                                } else {
                                    errerToFileReading = true;
                                    errorToReadingFile();
                                }
                            }
                        })
                        .swipeHorizontal(false)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .defaultPage(pageNumber)
                        .load();
            } else {
                errorToReadingFile();
            }
        } catch (Exception unused) {
            errerToFileReading = true;
            errorToReadingFile();
            Log.e("kkk...", "...........doc................unused :: " + unused);
        }
    }

    /**
     * Does nothing unless the flag is set, so it only shows the dialog after a failure was
     * recorded.
     */
    public void errorToReadingFile() {
        if (errerToFileReading) {
            dialogError();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so page 0 of 12 shows as "name 1 / 12".
        pageNumber = page;
        getSupportActionBar().setTitle(String.format("%s %s / %s", fileName, (page + 1), pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    /**
     * Walks the bookmark tree depth first, adding one "-" to sep per level, e.g. "-", "--", "---";
     * the loop body only recurses into children.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * OK retries readPDFFile with the typed text; the Cancel button and dismissing the dialog both
     * finish the activity.
     */
    public void dialogPasswordAsk() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mangerActivityDOCView.this);
        alertDialog.setTitle("This file is protected");
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.mangerdialog_enter_password, null);
        alertDialog.setView(view);
        final EditText etPassword = view.findViewById(R.id.etPassword);
        // The password input type and the transformation together mask the typed characters.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        final AlertDialog dialog = alertDialog.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                readPDFFile(etPassword.getText().toString());
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * "Ok" cancels the dialog, which fires onCancel and so onBackPressed; a back press does the
     * same, while "Open With" hands filePath to another app and leaves this screen open.
     */
    public void dialogError() {
        final AlertDialog.Builder builder2 = new AlertDialog.Builder(mangerActivityDOCView.this);
        builder2.setTitle("Unable to open the document");
        builder2.setMessage("An error occurred while opening the document.");
        builder2.setIcon(R.mipmap.doc);
        builder2.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();
            }
        });

        // The "Open With" button is added only for intent action "a".
        if ("a".equals(intentAction)) {
            builder2.setPositiveButton("Open With", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    mangerConstant.openDOCDocument(mangerActivityDOCView.this, filePath, true);
                }
            });
        }

        builder2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                onBackPressed();
            }
        });
        builder2.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Grabs the three menu items into fields so hideLoader and onOptionsItemSelected can
        // change them later.
        getMenuInflater().inflate(R.menu.menu_third_party_douments, menu);
        menu_item_other_app_file_opener = menu.findItem(R.id.other_app_file_opener);
        menu_share = menu.findItem(R.id.menu_share);
        menu_fav = menu.findItem(R.id.menu_fav);

        // The icon reflects the stored flag for this file path; isFavourite is false, so a path
        // never stored shows as not favourite.
        FavValue = preferences.getBoolean(filePath,isFavourite);
        if (FavValue) {
            menu_fav.setIcon(R.drawable.favorite_icon1);

        }else
        {
            menu_fav.setIcon(R.drawable.add_favorite_icon);

        }

        // The external opener is hidden in both cases; only the favourite item depends on the
        // action.
        if ("a".equals(intentAction)) {
            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(true);
        }
        else
        {
            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(false);
        }

        return true;
    }

    /**
     * Reads the MediaStore DATA column of the first row for the Uri; a null cursor, missing column
     * or empty result throws, and that is caught, printed and turned into a null return.
     */
    public String getRealPathFromURI(Context context, Uri Uri) {
        try {
            Cursor cursor = context.getContentResolver().query(Uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String string = cursor.getString(column_index);
                // The cursor is closed on both the normal and the failing path before leaving.
                if (cursor != null) {
                    cursor.close();
                }
                return string;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } catch (Throwable th) {
            // Rethrowing the caught Throwable only lets the inner catch print it and return null.
            try {
                throw th;
            } catch (Throwable th2) {
                th2.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_share){
            String data = getIntent().getStringExtra("data");
            Log.e("kkk...","........menu_share...data."+data);
            // This local kk is a String that shadows the field kk used by the favourite branch
            // below.
            String kk = String.valueOf(data);
            if (getIntent().getData()!= null){
                Uri Datapath = getIntent().getData();
                if(kk.contains("file://")){
                    // filePath is overwritten here, so a later favourite toggle or Open With uses
                    // the shared path.
                    filePath = kk.replace("file://", "");
                    Log.e("kkk...","............lll.......file..."+filePath);
                    mangerConstant.shareFile(this, filePath);
                }
                else {
                    filePath = getRealPathFromURI(this,Datapath);
                    Log.e("kkk...","............path.......cont..."+filePath);
                    mangerConstant.shareFile(this, filePath);
                }
            }
            else
            {
                mangerConstant.shareFile(this, filePath);
            }
        }

        // Toggles the flag stored under filePath: true clears it and deletes kk from the database,
        // false adds kk and sets it, and the icon is switched to match.
        if (item.getItemId() == R.id.menu_fav) {
            FavValue = preferences.getBoolean(filePath, isFavourite);
            if (FavValue) {
                setPreferences(filePath, false);

                DatabaseManager databaseManager = new DatabaseManager(this);
                databaseManager.deleteFileFav(kk);

                Toast.makeText(this, "Remove From Favourite...", Toast.LENGTH_SHORT).show();
                menu_fav.setIcon(R.drawable.add_favorite_icon);


            } else {

                DatabaseManager databaseManager1 = new DatabaseManager(this);
                databaseManager1.addFavouriteFile(kk);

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
            mangerConstant.openDOCDocument(mangerActivityDOCView.this, filePath);
            return true;
        }
        // Share and favourite clicks also fall through to here after being handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result string is not used; the outcome reaches onPostExecute through the field file and
     * the shared error flag.
     */
    class ReadDOCXAsync extends AsyncTask<Void, Integer, String> {
        String TAG = getClass().getSimpleName();
        File file = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... param) {
            Log.e("kkk...","...........doc................ActivityDOCView :: "+filePath);
            try {
                Log.e("kkk...", "...........doc................filePath :: " + filePath);
                Document doc = new Document(filePath);
                // createTempFile adds a generated part between prefix and suffix, so each run
                // writes a new PDF file in the cache directory.
                file = File.createTempFile("myTempDocFile", ".pdf", getApplicationContext().getCacheDir());
                Log.e("kkk...", "...........doc.........save.......file :: " + file);
                doc.save(String.valueOf(file), SaveFormat.PDF);
            } catch (RuntimeException e){
                errerToFileReading = true;
                Log.e("kkk...", "...........doc................unused :: " + e);
            } catch (Exception e) {
                e.printStackTrace();
                errerToFileReading = true;
                Log.e("kkk...","...........................e :: "+e);
            }
            return "";
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            Log.e("kkk...","...........doc.......onPost.........file2 :: "+file);
            // Runs on the main thread: a null file means the temp file was never created, a
            // missing one that it is gone; either sets the flag, or else the PDF path is recorded.
            if (file == null){
                errerToFileReading = true;
            }else if(!file.exists()){
                errerToFileReading = true;
            }else {
                filePathPDF = file.getPath();
                Log.e("kkk...", "...........doc.......onPost.........file :: " + file.getPath());
            }

            if(!errerToFileReading) {
                // An empty password is tried first; a protected file then fails in onError and
                // opens the password dialog.
                readPDFFile("");
            } else {
                errorToReadingFile();
            }
        }
    }

}
