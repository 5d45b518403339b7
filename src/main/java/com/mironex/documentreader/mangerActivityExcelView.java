/*
 * Shows a spreadsheet, passed as a file path in the launching intent, as one tab per sheet, and
 * lets the user share it or mark it as a favourite. onCreate reads the intent, shows a loader and
 * starts ReadExcelAsync, which picks a reader from the file extension or, for WhatsApp media, from
 * the MIME type. Legacy .xls files are parsed with jxl; .xlsx files are first copied cell by cell
 * into an .xls workbook with Apache POI, written to the cache directory and then read the same
 * way. Every reading failure only sets errerToFileReading, which onPostExecute checks to show an
 * error dialog before hideLoader reveals the tabs. Favourite state is kept twice: as a boolean in
 * the "favPre" preferences under the file path, and as a DatabaseManager record built from the
 * intent extras.
 */
package com.mironex.documentreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;
import com.mironex.documentreader.mangerfilemangermydataother.ApplicationAppp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class mangerActivityExcelView extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView loading;
    public String filePath;
    public TabHost tabHost;
    private String fileName;

    /**
     * Metadata copied from the intent extras; authority and filetype stay null unless the intent
     * carries those extras.
     */
    public String title, display_name, extension, authority, filetype;
    int id, pos;
    Long size, date_addes, date_view;
    /**
     * Model of this file handed to DatabaseManager when the favourite is added or removed;
     * onCreate fills it from the intent extras.
     */
    ModelFileView kk;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Action of the launching intent; only the value "a" shows the favourite item and the Open
     * With button of the error dialog.
     */
    private String intentAction;
    /**
     * Null until onCreateOptionsMenu runs, which is why hideLoader checks before touching them.
     */
    MenuItem menu_item_other_app_file_opener, menu_share, menu_fav;

    /**
     * Set by the readers on failure and read both on the ReadExcelAsync background thread and on
     * the main thread; once true it is never reset in this class.
     */
    public boolean errerToFileReading = false;


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mangeractivity_excel_view);
        // collectIntentData must run first, because setToolBar and ReadExcelAsync both read
        // filePath. initObject must run before showLoader, which uses its views.
        collectIntentData();
        setToolBar();
        initObject();
        showLoader();

        // The task is started before the remaining extras below are read; it only uses filePath,
        // authority and filetype, which collectIntentData has already set.
        new ReadExcelAsync().execute();
        // Missing numeric extras default to 0; these values only feed the favourite model kk, not
        // the reading of the file.
        id = getIntent().getIntExtra("id", 0);
        Log.e("kkk..", "..........id......" + id);
        title = getIntent().getStringExtra("title");
        Log.e("kkk..", "..........title......" + title);
        display_name = getIntent().getStringExtra("display_name");
        extension = getIntent().getStringExtra("extension");
        size = getIntent().getLongExtra("size", 0);
        date_addes = getIntent().getLongExtra("date_added", 0);
        date_view = getIntent().getLongExtra("date_view", 0);
        pos = getIntent().getIntExtra("position", 0);
        Log.e("kkk...", ".....pos........." + pos);

        kk = new ModelFileView();
        kk.setPath(filePath);
        kk.setId(id);
        kk.setTitle(title);
        kk.setDisplay_name(display_name);
        kk.setExtension(extension);
        kk.setSize(size);
        kk.setDate_added(date_addes);
        kk.setDate_view(date_view);
        Log.e("kkk", ".....id........." + id);

        // MODE_PRIVATE keeps the favourite flags visible to this app only.
        preferences = getSharedPreferences("favPre", MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
        // The rate prompt is considered only when the application object reports a repeat open;
        // nextInt(3) yields 0, 1 or 2.
        if (ApplicationAppp.getInstance().getsecondtimeopen()) {
            Random rand = new Random();
            int value8 = rand.nextInt((3));
            // Shown on roughly one in three opens
            if (value8 == 1) {
                vidzyDialog.showRateDialog(mangerActivityExcelView.this);
            }
        }
    }


    /**
     * Returns the flag stored under name, or aBoolean when nothing has been stored under that key.
     */
    public boolean getPreferences(String name, boolean aBoolean) {
        return preferences.getBoolean(name, aBoolean);
    }

    /**
     * Last favourite flag read for filePath, refreshed whenever the menu is built or the favourite
     * item is tapped.
     */
    boolean FavValue = false;

    /**
     * commit writes the flag synchronously, so the value is stored before the menu icon changes.
     */
    public void setPreferences(String name, boolean aBoolean) {
        editor.putBoolean(name, aBoolean);
        editor.commit();
        editor.apply();
    }

    /**
     * Default for a file with no stored flag; the shown code never changes it, so unmarked files
     * count as not favourite.
     */
    boolean isFavourite = false;


    /**
     * Must run after setContentView, since it looks the views up in the inflated layout.
     */
    private void initObject() {
        loading = (TextView) findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tabHost = (TabHost) findViewById(R.id.sheets);

    }

    /**
     * Hides the tabs while the workbook is read, so an empty TabHost is not shown.
     */
    private void showLoader() {
        loading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tabHost.setVisibility(View.GONE);
    }

    /**
     * Called from onPostExecute whether or not reading failed. If the menu has not been created
     * yet, the method stops after swapping the views, and onCreateOptionsMenu applies the same
     * visibility rule later.
     */
    public void hideLoader() {
        tabHost.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (menu_item_other_app_file_opener == null)
            return;

        // The Open With item stays hidden in both branches; only the favourite item depends on the
        // action.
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


    /**
     * Installs the toolbar as the action bar, titles it with the file name taken from filePath,
     * and makes the back arrow finish the activity.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        if (!errerToFileReading) {
            fileName = mangerFileUtils.getFileName(filePath);
            actionBar.setTitle(fileName);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Without extras or a "filepath" key it returns before reading anything, leaving filePath,
     * intentAction, authority and filetype null.
     */
    private void collectIntentData() {
        if (getIntent().getExtras() == null)
            return;
        if (!getIntent().getExtras().containsKey("filepath"))
            return;
        intentAction = getIntent().getAction();
        filePath = getIntent().getExtras().getString("filepath");

        Log.e("kkk...", "...........Excel................ActivityExcelView :: " + filePath);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("authority")) {
                authority = getIntent().getExtras().getString("authority");
            }

            if (getIntent().getExtras().containsKey("filetype")) {
                filetype = getIntent().getExtras().getString("filetype");
            }
        }
    }



    /**
     * Shows the error dialog only when a reader has flagged a failure; otherwise does nothing.
     */
    public void errorToReadingFile() {
        if (errerToFileReading) {
            dialogError();
        }
    }


    /**
     * Both Ok and the back key cancel the dialog, and the cancel listener then calls
     * onBackPressed, so dismissing the error leaves the activity.
     */
    public void dialogError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Unable to open the document");
        alertDialog.setMessage("An error occurred while opening the document.");
        alertDialog.setIcon(R.mipmap.xls);
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Only for action "a" the dialog offers to hand the file to another app; a positive button
        // dismisses rather than cancels, so the activity stays open behind that app.
        if ("a".equals(intentAction)) {
            alertDialog.setPositiveButton("Open With", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mangerConstant.openExcelDocument(mangerActivityExcelView.this, filePath, Boolean.valueOf(true));
                }
            });
        }
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        alertDialog.show();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_third_party_douments, menu);
        menu_item_other_app_file_opener = menu.findItem(R.id.other_app_file_opener);
        menu_share = menu.findItem(R.id.menu_share);
        menu_fav = menu.findItem(R.id.menu_fav);

        // The favourite flag is stored under the file path, so files with the same name in
        // different folders keep their own flags.
        FavValue = getPreferences(filePath, isFavourite);
        if (FavValue) {
            menu_fav.setIcon(R.drawable.favorite_icon1);
        } else {
            menu_fav.setIcon(R.drawable.add_favorite_icon);
        }


        // Same visibility rule as hideLoader, so the items end up right whichever of the two runs
        // last.
        if ("a".equals(intentAction)) {
            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(true);
        } else {
            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(false);
        }
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Asks the content resolver for the MediaStore DATA column of contentUri and returns the value
     * in the first row. Any failure, such as a null cursor, a missing column or an empty result,
     * is logged and turns into a null return; the cursor is closed in every case.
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
            try {
                // Rethrowing into the inner catch sends every Throwable down the same
                // log-and-return-null path.
                throw e;
            } catch (Throwable e1) {
                e1.printStackTrace();
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String data;
        if (item.getItemId() == R.id.menu_share) {
            data = getIntent().getStringExtra("data");
            Log.e("kkk...", "........menu_share...data." + data);
            // String.valueOf turns a missing extra into the text "null", so the contains call
            // below cannot throw on it.
            String str = String.valueOf(data);

            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();

                if (str.contains("file://")) {
                    data = data.replace("file://", "");
                    filePath = data;
                    Log.e("kkk...", "............lll.......file..." + filePath);
                    mangerConstant.shareFile(mangerActivityExcelView.this, filePath);
                } else {
                    String path = getRealPathFromURI(mangerActivityExcelView.this, uri);
                    filePath = path;
                    Log.e("kkk...", "............path.......cont..." + filePath);
                    mangerConstant.shareFile(mangerActivityExcelView.this, filePath);
                }
            } else {
                // Without a data Uri, the path from the "filepath" extra is shared as is.
                mangerConstant.shareFile(mangerActivityExcelView.this, filePath);

            }
        }
        // Toggles the favourite: a stored true is cleared and the database row removed; otherwise
        // the row is added and true is stored. The icon follows the new state, and control falls
        // through to the final check, which hands the item to super.
        if (item.getItemId() == R.id.menu_fav) {
            Log.e("kkk...", "........menu_fav.ee...");
            FavValue = getPreferences(filePath, isFavourite);
            if (FavValue) {
                setPreferences(filePath, false);
                new DatabaseManager(mangerActivityExcelView.this).deleteFileFav(kk);
                Toast.makeText(this, "Remove From Favourite...", Toast.LENGTH_SHORT).show();
                menu_fav.setIcon(R.drawable.add_favorite_icon);
            } else {
                new DatabaseManager(mangerActivityExcelView.this).addFavouriteFile(kk);
                Toast.makeText(this, "Add Favourite...", Toast.LENGTH_SHORT).show();
                setPreferences(filePath, true);
                menu_fav.setIcon(R.drawable.favorite_icon1);
            }
        }
        // Only the other-app item continues past here; share and favourite end in super after
        // their own handling.
        if (item.getItemId() != R.id.other_app_file_opener)
            return super.onOptionsItemSelected(item);
        // The StrictMode method is looked up by reflection; a failure is only logged, and the open
        // is still attempted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Allow handing a file:// Uri to another app
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mangerConstant.openExcelDocument(this, filePath);
        return true;
    }

    /**
     * Parses the .xls at str and builds one tab per sheet. The work is posted to the main thread
     * because the TabHost must be changed there, so this method can return before the file is
     * read; failures are recorded in errerToFileReading by the runnable.
     */
    public void readXlsFile(final String str) {
        Log.e("kkk...", "...........Excel................str :: " + str);

        Runnable anonymousClass2 = new Runnable() {
            public void run() {
                try {
                    // jxl reads the whole stream at once, so it can be closed here; the workbook
                    // stays open, because each tab reads its sheet when first shown.
                    FileInputStream inputStream = new FileInputStream(str);
                    Workbook workbook = Workbook.getWorkbook(inputStream);
                    inputStream.close();
                    Log.e("kkk...", "...........Excel................workbook :: " + workbook);
                    // setup is required before adding tabs to a TabHost that is not hosted by a
                    // TabActivity.
                    tabHost.setup();
                    for (Sheet sheet : workbook.getSheets()) {
                        final Sheet final_sheet = sheet;
                        // The sheet name is the tab tag and, padded with four spaces on each side,
                        // the visible label.
                        TabHost.TabSpec newTabSpec = tabHost.newTabSpec(sheet.getName());
                        newTabSpec.setContent(new TabHost.TabContentFactory() {
                            @Override
                            public View createTabContent(String s) {
                                // Built lazily the first time its tab is selected, so only visited
                                // sheets get a view.
                                mangerXlsSheetView mangerXlsSheetView = new mangerXlsSheetView(mangerActivityExcelView.this);
                                mangerXlsSheetView.setSheet(final_sheet);
                                return mangerXlsSheetView;
                            }
                        });
                        newTabSpec.setIndicator("    " + final_sheet.getName() + "    ");
                        tabHost.addTab(newTabSpec);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.e("kkk...", "...........Excel................e :: " + e1);
                    errerToFileReading = true;
                } catch (BiffException e12) {
                    e12.printStackTrace();
                    Log.e("kkk...", "...........Excel................e2 :: " + e12);
                    errerToFileReading = true;
                } catch (Exception unused) {
                    Log.e("kkk...", "...........Excel................unused :: " + unused);
                    errerToFileReading = true;
                }
            }
        };
        runOnUiThread(anonymousClass2);
    }

    // Converts the .xlsx file into a temporary .xls file and shows that one
    public void readXlsxFile() {
        Log.e("kkk...", "...........Excel................readXlsxFile..........................");
        // Runs on the ReadExcelAsync background thread, so the conversion does not block the UI;
        // only the final readXlsFile call moves the work to the main thread.
        try {
            XSSFCell xSSFCell;
            Cell createCell;
            int cellType;
            XSSFWorkbook xSSFWorkbook = new XSSFWorkbook(new FileInputStream(this.filePath));
            HSSFWorkbook hSSFWorkbook = new HSSFWorkbook();
            Map<Short, CellStyle> styles = new HashMap<>();
            int numberOfSheets2 = xSSFWorkbook.getNumberOfSheets();
            Log.e("kkk...", "...........Excel................numberOfSheets.  :: " + numberOfSheets2);

            for (int i = 0; i < numberOfSheets2; i++) {
                Log.e("kkk...", "...........Excel................i...........................................................  :: " + i);
                XSSFSheet sheetAt = xSSFWorkbook.getSheetAt(i);
                // Each source sheet becomes an .xls sheet with the same name, and rows and cells
                // keep their indices, so gaps in the source stay as gaps.
                org.apache.poi.ss.usermodel.Sheet createSheet2 = hSSFWorkbook.createSheet(sheetAt.getSheetName());
                Drawing<?> patriarch = null;
                Iterator<Row> rowIterator = sheetAt.rowIterator();
                Log.e("kkk...", "...........Excel................rowIterator.  :: " + rowIterator);
                while (rowIterator.hasNext()) {
                    XSSFRow xSSFRow = (XSSFRow) rowIterator.next();
                    // Row numbers are copied as is; .xls holds at most 65536 rows and 256 columns,
                    // and POI throws for larger indices, which lands in the outer catch and marks
                    // the file unreadable.
                    Row createRow = createSheet2.createRow(xSSFRow.getRowNum());

                    Iterator<Cell> cellIterator = xSSFRow.cellIterator();
                    Log.e("kkk...", "...........Excel................cellIterator.  :: " + cellIterator);
                    while (cellIterator.hasNext()) {
                        xSSFCell = (XSSFCell) cellIterator.next();
                        // The numbers 0 to 5 are POI's cell type codes for numeric, string,
                        // formula, blank, boolean and error, so each value is copied with the
                        // setter for its type.
                        createCell = createRow.createCell(xSSFCell.getColumnIndex(), xSSFCell.getCellType());
                        cellType = xSSFCell.getCellType();
                        Log.e("kkk...", "...........Excel................cellType.  :: " + cellType);
                        if (cellType == 0) {
                            createCell.setCellValue(xSSFCell.getNumericCellValue());
                        } else if (cellType == 1) {
                            createCell.setCellValue(xSSFCell.getStringCellValue());
                        } else if (cellType == 2) {
                            // Only the formula text is copied; the cached result of the source
                            // cell is not.
                            createCell.setCellFormula(xSSFCell.getCellFormula());
                        } else if (cellType == 3) {
                            // blank cell, no value to copy
                        } else {
                            if (cellType == 4) {
                                createCell.setCellValue(xSSFCell.getBooleanCellValue());
                            } else if (cellType == 5) {
                                createCell.setCellErrorValue(xSSFCell.getErrorCellValue());
                            }
                        }
                        Log.e("kkk...", "...........Excel................cellType...00  :: ");
                        // The source cell's number format is copied so that dates and numbers keep
                        // their display format; each format gets its own style, as the default style
                        // is shared by every cell.
                        CellStyle cellStyle = styles.get(xSSFCell.getCellStyle().getDataFormat());
                        if (cellStyle == null) {
                            cellStyle = hSSFWorkbook.createCellStyle();
                            cellStyle.setDataFormat(xSSFCell.getCellStyle().getDataFormat());
                            styles.put(xSSFCell.getCellStyle().getDataFormat(), cellStyle);
                        }
                        createCell.setCellStyle(cellStyle);
                        if (xSSFCell.getCellComment() != null) {
                            // The .xls copy takes an .xls comment with the same text; a sheet's
                            // comments share one patriarch, since a new one clears the drawings.
                            if (patriarch == null)
                                patriarch = createSheet2.createDrawingPatriarch();
                            // The anchor keeps its default position; only the comment text is
                            // carried over.
                            Comment comment = patriarch.createCellComment(hSSFWorkbook.getCreationHelper().createClientAnchor());
                            comment.setString(hSSFWorkbook.getCreationHelper().createRichTextString(xSSFCell.getCellComment().getString().getString()));
                            createCell.setCellComment(comment);
                        }
                        Log.e("kkk...", "...........Excel................cellType.....11  :: ");
                    }
                    Log.e("kkk...", "...........Excel................cellType.....***********************.................  :: ");

                }
                Log.e("kkk...", "...........Excel................cellType.....###########.................  :: ");
            }
            Log.e("kkk...", "...........Excel................cellType.....22.................  :: ");

            // createTempFile gives a new, unique name in the cache directory on each call.
            File createTempFile = File.createTempFile("myTempxlsFile", ".xls", getApplicationContext().getCacheDir());
            Log.e("kkk...", "...........Excel................createTempFile.  :: " + createTempFile);

            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(createTempFile));
            hSSFWorkbook.write(bufferedOutputStream);
            bufferedOutputStream.close();
            Log.e("kkk...", "...........Excel................exists().  :: " + createTempFile.exists());
            // The written copy is passed to readXlsFile, which does the actual display; a missing
            // file counts as a read failure.
            if (createTempFile.exists()) {
                String str = createTempFile.getPath();
                readXlsFile(str);
            } else {
                errerToFileReading = true;
            }
        } catch (Exception e2) {
            Log.e("kkk...", "...........Excel................unused.  :: " + e2);
            errerToFileReading = true;
        }


    }


    /**
     * Chooses the reader in doInBackground; then, on the main thread in onPostExecute, it reports
     * any failure and reveals the tabs. The String result is always empty and unused.
     */
    class ReadExcelAsync extends AsyncTask<Void, Integer, String> {
        String TAG = getClass().getSimpleName();

        String fileExt = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... unsued) {

            // When an authority is given, only WhatsApp's media provider gets its type from the
            // MIME string in filetype, so the spreadsheetml type maps to ".xlsx". Any other
            // authority, or none, uses the extension of filePath. A MIME type matching neither
            // leaves fileExt empty, which ends in the error branch below.
            if (mangerObjectUtil.isEmpty(authority)) {
                fileExt = mangerFileUtils.getFileExt(filePath);
            } else {
                if (authority.contains("com.whatsapp.provider.media")) {
                    if (filetype.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                        fileExt =".xlsx";
                    } else if (filetype.equals("application/vnd.ms-excel")){
                        fileExt =".xls";
                    }
                } else {
                    fileExt = mangerFileUtils.getFileExt(filePath);
                }
            }


            Log.e("kkk...", "...........Excel................fileExt :: " + fileExt);
            Log.e("kkk...", "...........Excel................errerToFileReading :: " + errerToFileReading);
            if (!errerToFileReading) {
                // ".xls" is tested first; a name ending in ".xlsx" does not end with ".xls", so
                // the two branches cannot both match.
                if (fileExt.endsWith(".xls")) {
                    Log.e("kkk...", "...........Excel................str2 :: " + ".xls");
                    readXlsFile(filePath);
                } else if (fileExt.endsWith(".xlsx")) {
                    readXlsxFile();
                } else {
                    // Any other extension, such as .csv, is treated as a read failure.
                    errerToFileReading = true;
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            if (errerToFileReading) {
                errorToReadingFile();
            }
            hideLoader();
        }

    }
}
