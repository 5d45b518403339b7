/*
 * Shows a plain-text file, named by the "filepath" intent extra, as a scrolling list of text
 * blocks, with share, favourite and open-with menu actions. onCreate reads the intent, builds the
 * toolbar and list, then starts DataProcessingAsync, which reads the file off the main thread into
 * stringArrayList, the same list DataAdapter displays. onPostExecute hides the loader, refreshes
 * the adapter and may show an error dialog. The favourite action is visible only when the intent
 * action is "a". Favourite state is kept both in the "favPre" preferences, keyed by file path, and
 * in DatabaseManager through the ModelFileView built in onCreate.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class mangerMyTextActivity extends AppCompatActivity

{
    private String fileName; // use for sharedpreference
    private String intentAction;
    /**
     * Set by collectIntentData when no path is given, or by the background read on an IOException.
     * setToolBar, errorToReadingFile and onPostExecute all test it.
     */
    public boolean errerToFileReading = false;
    public String filePath;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView loading;
    RecyclerView.Adapter adapter;
    /**
     * Filled on the background thread and shared by reference with DataAdapter, so new chunks only
     * appear once onPostExecute notifies the adapter.
     */
    public ArrayList<String> stringArrayList;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * FavValue holds the last read of the favourite flag. isFavourite is never changed in this
     * class and only serves as the false default for those reads.
     */
    boolean FavValue = false;
    boolean isFavourite = false;

    int id;
    public String title;
    public String display_name;
    public String extension;
    Long date_addes;
    Long  size;
    Long  date_view;
    int pos;
    /**
     * Record handed to DatabaseManager when the favourite item is toggled; its path is filePath,
     * which is null when the intent had no "filepath" extra.
     */
    ModelFileView kk;

    /**
     * All three stay null until onCreateOptionsMenu runs, which is why hideLoader checks before
     * using them.
     */
    MenuItem menu_item_other_app_file_opener, menu_share,menu_fav;



    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mangerfilemanager_activity_txt_view);

        collectIntentData();
        // setToolBar reads filePath and the error flag, so it must follow collectIntentData.
        setToolBar();
        // Must run before showLoader, which touches the views this assigns.
        initObject();
        showLoader();

        // The task only needs filePath, already set above; the extras read below feed kk, which is
        // used only on menu clicks.
        new DataProcessingAsync().execute();

        // Missing numeric extras default to 0 and missing strings to null in kk.
        id = getIntent().getIntExtra("id",0);
        Log.e("kkk..", "..........id......" +id);
        title = getIntent().getStringExtra("title");
        Log.e("kkk..", "..........title......" +title);
        display_name = getIntent().getStringExtra("display_name");
        extension = getIntent().getStringExtra("extension");
        size = getIntent().getLongExtra("size",0);
        date_addes = getIntent().getLongExtra("date_added",0);
        date_view = getIntent().getLongExtra("date_view",0);
        pos = getIntent().getIntExtra("position",0);
        Log.e("kkk...", ".....pos........."+pos);
        kk = new ModelFileView();
        kk.setPath(filePath);
        kk.setId(id);
        kk.setTitle(title);
        kk.setDisplay_name(display_name);
        kk.setExtension(extension);
        kk.setSize(size);
        kk.setDate_added(date_addes);
        kk.setDate_view(date_view);
    }

    private void initObject() {
        loading = (TextView) findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        stringArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets stringArrayList itself, not a copy, so the background task's additions
        // become the adapter's rows.
        adapter = new DataAdapter(stringArrayList);
        recyclerView.setAdapter(adapter);

    }

    public void showLoader() {
        loading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Menu visibility here follows the same rule as onCreateOptionsMenu: share is shown, open-with
     * is hidden, and favourite is shown only for action "a". It is applied only if the menu
     * already exists.
     */
    public void hideLoader() {
        loading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (menu_item_other_app_file_opener != null) {

            if("a".equals(intentAction)) {

                menu_item_other_app_file_opener.setVisible(false);
                menu_share.setVisible(true);
                menu_fav.setVisible(true);
            }
            else {
                menu_item_other_app_file_opener.setVisible(false);
                menu_share.setVisible(true);
                menu_fav.setVisible(false);
            }

        }
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();

        // Without a path the title stays at the toolbar default, since getFileName is never
        // called.
        if (!errerToFileReading) {
            fileName = mangerFileUtils.getFileName(filePath);
            ab.setTitle(fileName);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The action and path are recorded only when the extras carry "filepath". Otherwise both stay
     * null and the error flag is set, which makes the background read return at once.
     */
    private void collectIntentData() {


        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("filepath")) {
            intentAction = getIntent().getAction();
            filePath = getIntent().getExtras().getString("filepath");
        } else {
            errerToFileReading = true;
        }


    }

    /**
     * Shows the dialog only when the flag is set, so an empty list alone does not trigger it.
     */
    public void errorToReadingFile() {
        if (errerToFileReading) {
            dialogError();
        }
    }

    /**
     * "Ok" cancels the dialog, and the cancel listener then calls onBackPressed, so any dismissal,
     * including the back key, also leaves the activity. "Open With" is added only for action "a"
     * and passes true to openTextDocument.
     */
    public void dialogError() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Unable to open the document");

        alertDialogBuilder
                .setMessage("An error occurred while opening the document.")
                .setIcon(R.mipmap.txt);
        alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        if ("a".equals(intentAction)) {
            alertDialogBuilder.setPositiveButton("Open With", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mangerConstant.openTextDocument(mangerMyTextActivity.this, filePath, true);
                }
            });
        }

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        alertDialogBuilder.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_third_party_douments, menu);
        menu_item_other_app_file_opener = menu.findItem(R.id.other_app_file_opener);
        menu_share = menu.findItem(R.id.menu_share);
        menu_fav = menu.findItem(R.id.menu_fav);

        // The editor is kept in a field for setPreferences; applying it here writes nothing.
        preferences = getSharedPreferences("favPre",MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();

        // Favourite state is keyed by file path in "favPre" and defaults to false.
        FavValue = preferences.getBoolean(filePath,isFavourite);
         if (FavValue == true){
            menu_fav.setIcon(R.drawable.favorite_icon1);
         }else {
           menu_fav.setIcon(R.drawable.add_favorite_icon);
         }


        if("a".equals(intentAction)) {

            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(true);
        }
        else {
            menu_item_other_app_file_opener.setVisible(false);
            menu_share.setVisible(true);
            menu_fav.setVisible(false);
        }

        return true;
    }

    /**
     * Requires onCreateOptionsMenu to have run, because that is where preferences is assigned.
     */
    public boolean getPreferences(String key, boolean value) {

        boolean abc = preferences.getBoolean(key, value);
        return abc;

    }

    /**
     * Requires onCreateOptionsMenu to have run, which assigns editor. commit writes the value
     * synchronously before returning.
     */
    public void setPreferences(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        editor.apply();
    }

    /**
     * Queries the URI for the MediaStore DATA column and returns the first row's value. Any
     * throwable returns null, for example a null cursor or an empty result where getString fails
     * after moveToFirst. The finally block closes the cursor on every path.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_share) {

            String data = getIntent().getStringExtra("data");
            Log.e("kkk...", "........menu_share...data." +data);
            // String.valueOf turns a missing extra into the text "null", so contains never
            // receives null.
            String s = String.valueOf(data);
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                if (s.contains("file://")) {
                    filePath =  s.replace("file://", "");
                    Log.e("kkk...", "............lll.......file..."+filePath);
                    mangerConstant.shareFile(mangerMyTextActivity.this, filePath);
                }

                else {
                    filePath =  getRealPathFromURI(mangerMyTextActivity.this, uri);
                    Log.e("kkk...", "............path.......cont..."+filePath);
                    mangerConstant.shareFile(mangerMyTextActivity.this, filePath);
                }

            } else {
                mangerConstant.shareFile(mangerMyTextActivity.this, filePath);

            }
        }

        // Reads the current flag, then flips it in both preferences and the database and swaps the
        // icon to match.
        if (item.getItemId() == R.id.menu_fav){
            Log.e("kkk...", "........menu_fav....");

            FavValue = preferences.getBoolean(filePath,isFavourite);
            if (FavValue == true){
                setPreferences(filePath,false);
                DatabaseManager databaseManager = new DatabaseManager(mangerMyTextActivity.this);
                databaseManager.deleteFileFav(kk);
                Toast.makeText(mangerMyTextActivity.this,"Remove From Favourite...",Toast.LENGTH_SHORT).show();

                menu_fav.setIcon(R.drawable.add_favorite_icon);



            }else {
                DatabaseManager databaseManager = new DatabaseManager(mangerMyTextActivity.this);
                databaseManager.addFavouriteFile(kk);

                Toast.makeText(mangerMyTextActivity.this,"Add Favourite...",Toast.LENGTH_SHORT).show();
                setPreferences(filePath,true);
                menu_fav.setIcon(R.drawable.favorite_icon1);


            }
        }


        if (item.getItemId() == R.id.other_app_file_opener) {
            // On API 24 and above, disableDeathOnFileUriExposure is called by reflection so that
            // handing a file path to another app does not throw; a failed lookup or call is only
            // logged.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mangerConstant.openTextDocument(mangerMyTextActivity.this, filePath);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class DataProcessingAsync extends AsyncTask<Void, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoader();
        }

        @Override
        public String doInBackground(Void... params) {

            // With no path the list stays empty, and the flag is already true from
            // collectIntentData, so onPostExecute shows the error dialog.
            if (filePath == null) {
                return "";
            }

            try (BufferedReader b = new BufferedReader(new FileReader(filePath))) {

                String readLine = "";
                StringBuilder line = null;
                int bufferCount = 0;
                line = new StringBuilder();
                // Group the file into chunks of 101 lines per list item
                while ((readLine = b.readLine()) != null) {

                    line.append(readLine);
                    // Lines are counted from 0, so the 101st line closes a chunk without a
                    // trailing newline. A 250-line file yields chunks of 101, 101 and 48 lines.
                    if (bufferCount == 100) {

                        stringArrayList.add(line.toString());
                        line.setLength(0);
                        bufferCount = 0;
                    } else {
                        line.append('\n');
                        bufferCount++;
                    }
                }
                // Adds whatever is left, even an empty string. A file of exactly 101 lines gets an
                // empty second item, and an empty file gets one empty item, so the list is not
                // empty.
                stringArrayList.add(line.toString());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A read that fails part way shows the error, not a shortened text.
                errerToFileReading = true;
            }


            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            hideLoader();
            adapter.notifyDataSetChanged();
            if (stringArrayList.isEmpty() || errerToFileReading) {
                errorToReadingFile();
            }
        }
    }


    /**
     * Binds each text chunk to one TextView row, reading the list it was given at construction.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

        private ArrayList<String> countries;

        public DataAdapter(ArrayList<String> Countries) {
            countries = Countries;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mangeritem_txt_view, parent, false);

            ViewHolder Vh = new ViewHolder(v);
            return Vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.txtTextView.setText(countries.get(position));
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView txtTextView;

            public ViewHolder(View v) {
                super(v);
                txtTextView = (TextView) v.findViewById(R.id.txtTextView);

            }
        }

    }
}
