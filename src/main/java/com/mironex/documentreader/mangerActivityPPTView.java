/*
 * Takes the path from the "filepath" extra, copies the other extras into a ModelFileView, then
 * starts ReadSlidesAsync, whose result fills the shared slides list that SlideAdapter draws.
 * errerToFileReading can be set before loading, when there is no path, or by the background read;
 * onPostExecute shows the list first and then the error dialog. The favourite menu item keeps a
 * per-path SharedPreferences flag in step with the favourite table. Sharing and "Open With" are
 * handed to mangerConstant.
 */
package com.mironex.documentreader;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;

import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextShape;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a .ppt (POI HSLF) or .pptx (POI XSLF) file as a list with one item per slide, holding
 * that slide's text, in slide order.
 */
public class mangerActivityPPTView extends AppCompatActivity {
    private String fileName;
    private String intentAction;
    public String filePath;
    /**
     * True when the intent carried no path or the slide read threw. onPostExecute checks it to
     * decide on the error dialog.
     */
    public boolean errerToFileReading = false;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView loading;
    /**
     * One string per slide, in slide order. It is filled only in onPostExecute, and SlideAdapter
     * reads it for both count and binding.
     */
    public ArrayList<String> slides = new ArrayList<>();
    private SharedPreferences preferences;
    /**
     * The file record passed to DatabaseManager on favourite add and remove. Numeric extras that
     * are missing become 0, so a missing "id" gives id 0.
     */
    ModelFileView kk;
    MenuItem menu_item_other_app_file_opener, menu_share, menu_fav;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mangerfilemanager_activity_txt_view);

        intentAction = getIntent().getAction();
        filePath = getIntent().getStringExtra("filepath");
        // A null path marks the error up front and leaves the title unset. Loading still runs: new
        // File(null) throws a NullPointerException inside the try, so the dialog still appears.
        errerToFileReading = filePath == null;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (!errerToFileReading) {
            // Last path segment, e.g. "/sdcard/docs/deck.pptx" gives "deck.pptx".
            fileName = mangerFileUtils.getFileName(filePath);
            getSupportActionBar().setTitle(fileName);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loading = findViewById(R.id.loading);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached while slides is still empty, and the list stays hidden until
        // onPostExecute makes it visible.
        recyclerView.setAdapter(new SlideAdapter());
        recyclerView.setVisibility(View.GONE);

        kk = new ModelFileView();
        kk.setPath(filePath);
        kk.setId(getIntent().getIntExtra("id", 0));
        kk.setTitle(getIntent().getStringExtra("title"));
        kk.setDisplay_name(getIntent().getStringExtra("display_name"));
        kk.setExtension(getIntent().getStringExtra("extension"));
        kk.setSize(getIntent().getLongExtra("size", 0));
        kk.setDate_added(getIntent().getLongExtra("date_added", 0));
        kk.setDate_view(getIntent().getLongExtra("date_view", 0));

        // "favPre" holds one boolean per file, keyed by the full path string.
        preferences = getSharedPreferences("favPre", MODE_PRIVATE);
        // Started last so that the views, filePath and preferences are all set before
        // onPostExecute uses them.
        new ReadSlidesAsync().execute();
    }

    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unable to open the document");
        builder.setMessage("An error occurred while opening the document.");
        builder.setIcon(R.mipmap.ppt);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The "Open With" button exists only when the launch action equals "a". Otherwise Ok is
        // the only button.
        if ("a".equals(intentAction)) {
            builder.setPositiveButton("Open With", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Passing true makes the PPT viewer intent go through a chooser.
                    mangerConstant.openPPTDocument(mangerActivityPPTView.this, filePath, true);
                }
            });
        }
        // dialog.cancel() from Ok also fires this listener, so both Ok and a back or outside
        // dismissal leave the activity.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_third_party_douments, menu);
        menu_item_other_app_file_opener = menu.findItem(R.id.other_app_file_opener);
        menu_share = menu.findItem(R.id.menu_share);
        menu_fav = menu.findItem(R.id.menu_fav);
        // The icon follows the stored flag for this path. A path never toggled reads false and
        // shows the add icon.
        menu_fav.setIcon(preferences.getBoolean(filePath, false) ? R.drawable.favorite_icon1 : R.drawable.add_favorite_icon);
        menu_item_other_app_file_opener.setVisible(false);
        menu_share.setVisible(true);
        // Favouriting is offered only for the same "a" launch action that enables "Open With".
        menu_fav.setVisible("a".equals(intentAction));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            mangerConstant.shareFile(this, filePath);
        }
        // Toggles on the stored flag: true removes the row by id, otherwise adds it. If the id is
        // already in the table, addFavouriteFile only shows its own toast, and the flag still
        // becomes true here.
        if (item.getItemId() == R.id.menu_fav) {
            DatabaseManager databaseManager = new DatabaseManager(this);
            if (preferences.getBoolean(filePath, false)) {
                // commit() writes synchronously, so the flag is stored before the icon changes.
                preferences.edit().putBoolean(filePath, false).commit();
                databaseManager.deleteFileFav(kk);
                Toast.makeText(this, "Remove From Favourite...", Toast.LENGTH_SHORT).show();
                menu_fav.setIcon(R.drawable.add_favorite_icon);
            } else {
                databaseManager.addFavouriteFile(kk);
                Toast.makeText(this, "Add Favourite...", Toast.LENGTH_SHORT).show();
                preferences.edit().putBoolean(filePath, true).commit();
                menu_fav.setIcon(R.drawable.favorite_icon1);
            }
        }
        // Every item, handled or not, falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every slide's text shapes off the UI thread; any failure ends in the error dialog.
     */
    class ReadSlidesAsync extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        public ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> texts = new ArrayList<>();
            try {
                // A null password and readOnly true. The factory picks the .ppt or .pptx reader
                // from the file's content.
                SlideShow<?, ?> slideShow = SlideShowFactory.create(new File(filePath), null, true);
                for (Slide<?, ?> slide : slideShow.getSlides()) {
                    StringBuilder text = new StringBuilder();
                    for (Shape<?, ?> shape : slide.getShapes()) {
                        // Only the slide's direct shapes are checked, and any shape that is not a
                        // TextShape contributes nothing.
                        if (shape instanceof TextShape) {
                            // Each text is followed by a newline, e.g. title "Intro" and body
                            // "Point" build "Intro\nPoint\n".
                            text.append(((TextShape<?, ?>) shape).getText()).append('\n');
                        }
                    }
                    // trim drops the last newline, giving "Intro\nPoint". A slide with no text
                    // still adds "", so item positions match slide numbers.
                    texts.add(text.toString().trim());
                }
                slideShow.close();
            } catch (Exception e) {
                errerToFileReading = true;
            }
            return texts;
        }

        @Override
        public void onPostExecute(ArrayList<String> texts) {
            loading.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Added on the UI thread, then the adapter is told the whole data set changed.
            slides.addAll(texts);
            recyclerView.getAdapter().notifyDataSetChanged();
            // The dialog comes after the list is made visible, so any partial content is already
            // in place under it.
            if (errerToFileReading) {
                dialogError();
            }
        }
    }

    class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mangeritem_txt_view, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.txtTextView)).setText(slides.get(position));
        }

        @Override
        public int getItemCount() {
            // Zero until onPostExecute adds the texts.
            return slides.size();
        }
    }
}
