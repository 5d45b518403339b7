/*
 * Shows a PDF from a file path passed in the launching intent, using the barteksc PDFView backed
 * by pdfium, and offers share, favourite and open-with actions from the toolbar menu. onCreate
 * reads the intent, sets up the toolbar and views, shows a loading state and starts loading with
 * an empty password. A load error either opens a password dialog, which calls readPDFFile again,
 * or sets errerToFileReading and shows an error dialog. Favourite state is kept in two places that
 * are updated together: a SharedPreferences boolean keyed by the file path, and DatabaseManager
 * records built from the ModelFileView held in kk.
 */
package com.mironex.documentreader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Implements four PDFView listener interfaces; readPDFFile registers this activity for page
 * change, page scroll and load complete.
 */
public class mangerActivityPDFView extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener,OnPageScrollListener {

    public String filePath;
    public String title;
    public String display_name;
    public String extension;
    Long size;
    Long date_addes;
    Long date_view;
    int id;
    /**
     * Set true when the intent has no filepath extra or loading fails. Once true, readPDFFile
     * skips loading and goes straight to the error dialog, and setToolBar leaves the title unset.
     */
    public boolean errerToFileReading = false;
    /**
     * Zero-based page last reported by onPageChanged. It is passed as defaultPage, so a reload
     * after a password entry opens on the page the reader was viewing.
     */
    Integer pageNumber = 0;
    int pos;
    /**
     * The action is read only when a filepath extra is present. The value "a" decides whether the
     * favourite item is shown and whether the error dialog offers Open With.
     */
    private String fileName, intentAction;
    PDFView pdfView;
    ModelFileView file;

    MenuItem menu_share, menu_item_other_app_file_opener, menu_fav, jump_to_page;
    /**
     * Describes the open file. It is built from intent extras in onCreate and passed to
     * DatabaseManager whenever the favourite state changes.
     */
    ModelFileView kk;
    ArrayList<ModelFileView> favout = new ArrayList<>();

    /**
     * Opened in onCreate from the favPre file. Each key is a file path and its value says whether
     * that file is a favourite.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private ProgressBar progressBar;
    private TextView loading;
    public boolean getPreferences(String key, boolean v) {
        return preferences.getBoolean(key, v);
    }

    /**
     * Writes one boolean and persists it. commit writes synchronously and returns a success flag,
     * which is ignored here.
     */
    public void setPreferences(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        editor.apply();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//this line for when u are not using technique for hide the action bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mangeractivity_pdf_view);

        // Must run before setToolBar and readPDFFile, since both read filePath and
        // errerToFileReading.
        collectIntentData();

        setToolBar();

        initObject();
        showLoader();
        // An empty password is the first attempt; dialogPasswordAsk later calls readPDFFile again
        // with the typed password.
        readPDFFile("");

        // These extras only fill kk for the favourite actions; they do not affect what is
        // displayed.
        id=getIntent().getIntExtra("id",0);
        Log.e("kkk..",".........."+"id"+"......"+id);
        title = getIntent().getStringExtra("title");
        Log.e("kkk..",".........."+"title"+"......"+title);
        display_name = getIntent().getStringExtra("display_name");
        extension = getIntent().getStringExtra("extension");
        size = getIntent().getLongExtra("size", 0);
        date_addes = getIntent().getLongExtra("date_added", 0);
        date_view = getIntent().getLongExtra("date_view", 0);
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


        favout = new DatabaseManager(this).getAllFavouriteFile();
        Log.e("kkk",".....id........."+id);

        // Set up after loading has started but before the menu is built; onCreateOptionsMenu and
        // the favourite toggle both read it.
        preferences = getSharedPreferences("favPre", MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();


    }

    private void initObject() {
        loading = findViewById(R.id.loading);
        progressBar = findViewById(R.id.progress_bar);
        pdfView =  findViewById(R.id.pdfView);
    }

    /**
     * Hides the PDFView and shows the progress bar and label until hideLoader runs.
     */
    private void showLoader() {

        loading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * Runs from a 500 ms delayed post, whether or not the document has finished loading. If the
     * menu already exists, it reapplies the same visibility rules as onCreateOptionsMenu.
     * menu_item_other_app_file_opener stays null until the menu is inflated, hence the check.
     */
    public void hideLoader() {
        Log.e("kkk...",".........hideLoader....");
        pdfView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (menu_item_other_app_file_opener != null) {
            if ("a".equals(intentAction)) {
                menu_item_other_app_file_opener.setVisible(false);
                menu_share.setVisible(true);
                menu_fav.setVisible(true);
            } else {
                menu_item_other_app_file_opener.setVisible(false);
                menu_share.setVisible(true);
                menu_fav.setVisible(false);
            }
        }
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        // Skipped when no path came in, so the toolbar keeps its default title.
        if (!errerToFileReading) {
            // fileName is also used by onPageChanged when it rebuilds the title.
            fileName = mangerFileUtils.getFileName(filePath);
            ab.setTitle(fileName);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void collectIntentData() {
        // Both conditions are needed, because getExtras returns null when the intent carries no
        // extras at all.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("filepath")) {
            intentAction = getIntent().getAction();
            filePath = getIntent().getExtras().getString("filepath");
        } else {
            errerToFileReading = true;
        }
    }


    /**
     * Starts an asynchronous load of filePath with the given password, opening at pageNumber. Load
     * errors arrive later through the onError listener; the catch only covers exceptions thrown
     * while the load is being set up, such as new File rejecting a null path.
     */
    public void readPDFFile(String password) {
        try {

            if (!errerToFileReading) {
                pdfView.setBackgroundColor(Color.LTGRAY);
                pdfView.fromFile(new File(filePath))
                        .spacing(4)
                        .password(password)
                        .onPageChange(this)
                        .onPageScroll(this)
                        .enableAnnotationRendering(true)
                        .onLoad(this)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                Log.e("kkk...",".........."+"PDF"+"......"+"onError"+".........."+"th"+" :: "+t);
                                // A password failure is recognised only by this exact message
                                // text. Any other error leads to the error dialog instead.
                                if (t.getLocalizedMessage().toString().equals("Password required or incorrect password.")){
                                    Toast.makeText(mangerActivityPDFView.this, "Password required or incorrect password.", Toast.LENGTH_SHORT).show();
                                    dialogPasswordAsk();
                                }
                                else {
                                    errerToFileReading = true;
                                    errorToReadingFile();
                                }
                            }
                        })
                        .swipeHorizontal(false)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .defaultPage(pageNumber)
                        .load();

                // The loader is hidden after a fixed 500 ms, independent of whether loading
                // succeeded.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideLoader();

                    }
                }, 500);
            } else {
                // Reached when collectIntentData found no filepath extra.
                errorToReadingFile();
            }
        } catch (Exception ex) {
            errerToFileReading = true;
            errorToReadingFile();
        }
    }

    /**
     * Guarded by the flag, so the dialog appears only after a failure has been recorded.
     */
    public void errorToReadingFile() {
        if (errerToFileReading) {
            dialogError();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView pages are zero-based, so the title shows page + 1. For example, page 0 of 12
        // reads as "name 1 / 12".
        pageNumber = page;
        getSupportActionBar().setTitle(String.format("%s %s / %s", fileName, page + 1, pageCount));
    }


    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        // Walks the table of contents once the document has loaded, starting with a single dash.
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Recurses depth-first into bookmarks that have children, adding one dash per level: "-" at
     * the top, then "--", then "---".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * OK retries the load with the typed text. A wrong password reaches onError again, so this
     * dialog reappears. Cancel or dismissing the dialog closes the activity.
     */
    public void dialogPasswordAsk() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("This file is protected");

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.mangerdialog_enter_password, null);
        alert.setView(alertLayout);

        final EditText editText = (EditText) alertLayout.findViewById(R.id.etPassword);
        // Masks the input both through the input type and through the transformation method.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(new PasswordTransformationMethod());
        AlertDialog dialog = alert.create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.okay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                readPDFFile(editText.getText().toString());
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Both Ok and back cancel the dialog, and the cancel listener then calls onBackPressed, which
     * leaves the activity. Open With is offered only for the "a" action and hands filePath to
     * mangerConstant.openPDFDocument.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unable to open the document");
        builder.setMessage("An error occurred while opening the document.");
        builder.setIcon(R.mipmap.pdf);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        if ("a".equals(intentAction)) {
            builder.setPositiveButton("Open With", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mangerConstant.openPDFDocument(mangerActivityPDFView.this, filePath, true);
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        builder.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_jump_page, menu);
        // The menu items are stored in fields so hideLoader and onOptionsItemSelected can change
        // them later.
        menu_item_other_app_file_opener = menu.findItem(R.id.other_app_file_opener);
        menu_share =  menu.findItem(R.id.menu_share);
        menu_fav=  menu.findItem(R.id.menu_fav);
        jump_to_page =  menu.findItem(R.id.jump_to_page);
        jump_to_page.setVisible(false);

        // Reads the favourite flag stored under this file path. isFavourite, which is false, is
        // the default for paths never stored.
        FavValue = preferences.getBoolean(filePath, isFavourite);
        if (FavValue) {
            menu_fav.setIcon(R.drawable.favorite_icon1);

        } else {
            menu_fav.setIcon(R.drawable.add_favorite_icon);
        }


        // Only the "a" action shows the favourite item. The open-with item is hidden in both
        // branches and share is shown in both.
        if ("a".equals(intentAction)) {
            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(true);
        } else {
            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(false);
        }

        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() ==R.id.menu_share) {
            Log.e("kkk...","........menu_share...."+filePath);
            String data = getIntent().getStringExtra("data");
            Log.e("kkk...","........menu_share...data."+data);
            // String.valueOf turns a missing extra into the text "null", so the contains check
            // below is false rather than throwing.
            String intent = String.valueOf(data);
            if(getIntent().getData()!= null){
                Uri uri = getIntent().getData();
                String data2 = String.valueOf(uri);

                if(intent.contains("file://")){
                    filePath = intent.replace("file://","");
                    Log.e("kkk...","............lll......."+"file..."+filePath);
                    mangerConstant.shareFile(this, filePath);
                }
                else {
                    // getRealPathFromURI returns null when the query fails or the row has no DATA
                    // column.
                    filePath = getRealPathFromURI(this, uri);
                    Log.e("kkk...","............path......."+"cont..."+filePath);
                    mangerConstant.shareFile(this, filePath);
                }
            }else {
                mangerConstant.shareFile(this, filePath);
            }
        }

        if (item.getItemId() == R.id.jump_to_page) {
            openJumpPageDialog();
        }

        if (item.getItemId() == R.id.menu_fav) {
            // The preference, the database record and the icon are changed together in both
            // branches, so they stay in agreement.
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
            // On API 24 and above, the StrictMode method is looked up by reflection and invoked so
            // that a file URI can be handed to another app. Any failure is only logged, and the
            // open is still attempted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mangerConstant.openPDFDocument(this, filePath);
            // Returns early; every other item falls through to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries the DATA column and reads the first row. Any Throwable, including one from a null
     * cursor, leads to a null result, and the finally block closes the cursor whenever one was
     * opened.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void openJumpPageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Page Number to Jump");
        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.mangeralert_label_editor, null);

        builder.setView(view);

        final EditText editText = view.findViewById(R.id.label_field);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty field gets its own message, before any number is parsed.
                if (!TextUtils.isEmpty(editText.getText())) {
                    int pagejumpnum = Integer.valueOf(String.valueOf(editText.getText()));
                    // page numbers entered by the user are 1-based
                    if (pagejumpnum > 0 && pdfView.getPageCount() >= pagejumpnum) {
                        // Converts the 1-based entry to PDFView's zero-based index, so entering 3
                        // jumps to index 2.
                        pdfView.jumpTo(pagejumpnum - 1);
                    } else {
                        Toast.makeText(mangerActivityPDFView.this, "Please enter a valid page number.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mangerActivityPDFView.this, "Please Enter Page Number.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * isFavourite never changes and serves only as the default value. FavValue holds the flag last
     * read from preferences.
     */
    boolean FavValue = false, isFavourite = false;

    /**
     * Does nothing with the page or the error passed in.
     */
    public void onPageError(int page, Throwable t) {

    }

    /**
     * Called for scroll events through the onPageScroll registration, but its body is empty.
     */
    public void onPageScrolled(int page, float positionOffset) {

    }
}
