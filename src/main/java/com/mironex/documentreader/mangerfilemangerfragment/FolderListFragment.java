/*
 * Shows the documents on external storage grouped by folder. A background task queries MediaStore
 * for files whose names end in one of the listed extensions, keeps those that still exist on disk,
 * and puts them in the shared SharedFileList.allFiles list; displayData then groups that list by
 * parent directory into rows with file counts, led by an All Documents row. When allFiles is
 * already filled, the view reuses it without a new scan, while swipe-to-refresh always rescans.
 * Tapping a folder row saves the list's scroll state in the activity's static field and swaps in a
 * FileListFragment that receives the folder. setupView must run before initViews, since it creates
 * the lists, adapter and views that the task and displayData use.
 */
package com.mironex.documentreader.mangerfilemangerfragment;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mironex.documentreader.R;
import com.mironex.documentreader.mangerMyDataMainActivity;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;
import com.mironex.documentreader.mangerfilemangermodel.ModelFolderView;
import com.mironex.documentreader.mangerfilemangermydataother.SharedFileList;

import java.io.File;
import java.util.ArrayList;

public class  FolderListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView filemanagercrecyclerView;
    public FrameLayout fragment1;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Upper-case because each clause compares the upper-cased tail of the path; the array also
     * serves as the selection arguments, so the n-th entry fills the n-th ? in the selection.
     */
    private String[] fileExtensions = {".PDF", ".TXT",
            ".DOC", ".DOCX", ".ODT",
            ".RTF", ".XPS", ".XLS",".XLSX", ".CSV",".ODS",".XLR",
            ".PPT", ".PPTX", ".PPSX", ".PPS", ".ODP",".ZIP",".RAR"};
    public ArrayList<ModelFolderView> filemanagerListFolderDetail;
    public ProgressBar progressBarIntro;
    ArrayList folderPaths = new ArrayList<>();
    FolderAdapter folderAdapter;

    public static FolderListFragment newInstance(ModelFolderView ModelFolderView) {
        FolderListFragment fragment = new FolderListFragment();
        return fragment;
    }

    /**
     * folderPaths and filemanagerListFolderDetail are kept in step: index i of folderPaths is the
     * parent path of row i. "KING007" fills index 0 so that no real path lands on the All
     * Documents row.
     */
    public void displayData(ArrayList arrMp3File) {
        filemanagerListFolderDetail.clear();
        // The All Documents count is the total number of files passed in, including any that the
        // loop below skips.
        this.filemanagerListFolderDetail.add(new ModelFolderView("All Documents", "KING007", arrMp3File.size()));
        this.folderPaths.clear();
        this.folderPaths.add("KING007");
        if (arrMp3File != null && arrMp3File.size() > 0) {
            for (int i = 0; i < arrMp3File.size(); i++) {
                try {
                    ModelFileView modelFileView = (ModelFileView) arrMp3File.get(i);
                    // A null path, or a path without a parent, throws in these lines; the catch
                    // below drops that file without a row or a log entry.
                    File file = new File(modelFileView.getPath());
                    // Takes the last segment of the parent path:
                    // /storage/emulated/0/Download/a.pdf gives parent /storage/emulated/0/Download
                    // and folder name Download.
                    String FolderName = file.getParent().substring(file.getParent().lastIndexOf(File.separator) + 1);
                    // A folder already seen is found by its position in folderPaths, which is also
                    // its row index, and its count goes up by one; the first file of a folder
                    // makes a new row with count 1.
                    if (this.folderPaths.contains(file.getParent())) {
                        int mIndex = this.folderPaths.indexOf(file.getParent());
                        ModelFolderView countedFolder = this.filemanagerListFolderDetail.get(mIndex);
                        countedFolder.setNumberOfFiles(countedFolder.getNumberOfFiles() + 1);
                        this.filemanagerListFolderDetail.set(mIndex, countedFolder);
                    } else {
                        ModelFolderView addedFolder = new ModelFolderView(FolderName, file.getParent(), 1);
                        // The root of primary shared storage would otherwise be titled 0, so it
                        // gets a readable title instead.
                        if (file.getParent().equals("/storage/emulated/0")) {
                            addedFolder.setTitle("Internal Storage");
                        }
                        addedFolder.setTitle(capitalizeFirstLetter(addedFolder.getTitle()));
                        this.filemanagerListFolderDetail.add(addedFolder);
                        this.folderPaths.add(file.getParent());
                    }
                } catch (Exception e) {
                }
            }
        }
        // Redraws all rows at once, then hides the loading spinner and the pull-to-refresh
        // indicator.
        this.folderAdapter.notifyDataSetChanged();
        this.progressBarIntro.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Appends results to the given list without clearing it. This method runs off the UI thread
     * from the AsyncTask below, so it fills the task's own list, never the shared one.
     */
    public void searchDocument(ArrayList found) {
        // The selection gets one clause per extension, joined by OR. For .PDF (length 4) the
        // clause is UPPER(substr(_data, LENGTH(_data) - 3, LENGTH(_data))) = ?, so for a.pdf
        // (length 5) substr starts at 2 and yields .pdf, upper-cased to .PDF.
        String selection = "";
        try {
            for (int l = 0; l < fileExtensions.length; l++) {
                if (l == 0) {
                    selection = "UPPER(substr(_data," + "LENGTH(_data) - " + (fileExtensions[l]
                            .length() - 1) + ",LENGTH(_data))) = ?";
                } else {
                    selection = selection + " OR " + "UPPER(substr(_data," + "LENGTH(_data) - " + (fileExtensions[l]
                            .length() - 1) + ",LENGTH(_data))) = ?";
                }
            }
        } catch (Exception e) {
            Log.d("ERROR ", "" + e.getMessage());
            return;
        }
        // Sorted by date_added newest first, so allFiles is newest first and displayData creates
        // folder rows in the order of each folder's newest file.
        Cursor query = getActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id", "_data", "date_added", "media_type", "mime_type", "title", "_size"}, selection,
                fileExtensions, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        // A null or empty cursor leaves found untouched, so the task then shows only the All
        // Documents row with count 0.
        if (query == null || query.getCount() <= 0) {
            Log.d("RETURN", "Eror");
        } else {
            int idColumn = query.getColumnIndex("_id");
            int dataColumn = query.getColumnIndex("_data");
            int dateAddedColumn = query.getColumnIndex("date_added");

            Log.e("lkkk..", ".......columnIndex3......1." + dateAddedColumn + "");
            int mediaTypeColumn = query.getColumnIndex("media_type");
            int mimeTypeColumn = query.getColumnIndex("mime_type");
            query.getColumnIndex("title");
            int sizeColumn = query.getColumnIndex("_size");
            while (query.moveToNext()) {
                int id = query.getInt(idColumn);
                String path = query.getString(dataColumn);
                long dateAdded = query.getLong(dateAddedColumn);
                Log.e("lkkk..", ".......j......1." + dateAdded);
                query.getString(mediaTypeColumn);
                String mimeType = query.getString(mimeTypeColumn);
                long size = query.getLong(sizeColumn);
                File file = new File(path);
                // MediaStore can list files that are gone; those are left out, and the media
                // scanner is asked to rescan the path so its record can be brought up to date.
                if (file.exists()) {
                    ModelFileView modelFileView = new ModelFileView();
                    modelFileView.setId(id);
                    modelFileView.setTitle(file.getName());
                    modelFileView.setDisplay_name(file.getName());
                    modelFileView.setPath(path);
                    // The extension field receives the MediaStore mime type, not the file suffix.
                    modelFileView.setExtension(mimeType);
                    modelFileView.setSize(size);
                    // date_added from MediaStore counts seconds since the epoch.
                    modelFileView.setDate_added(dateAdded);
                    Log.e("lkkk..", ".......j......." + dateAdded);
                    found.add(modelFileView);
                } else {
                    MediaScannerConnection.scanFile(getContext(), new String[]{file.toString()}, null, null);
                }
            }
        }
        if (query != null) {
            query.close();
        }
    }


    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.mangerfragment_folder, viewGroup, false);
        setHasOptionsMenu(true);
        // setupView runs before initViews because initViews may call displayData at once, which
        // needs the adapter, progress bar and refresh layout created there.
        setupView(inflate, bundle);
        getActivity().setTitle("Document Manager App");
        // Hides the activity's static navigation spinner while the folder list is shown.
        mangerMyDataMainActivity.spinner_nav.setVisibility(View.GONE);
        initViews();

        return inflate;

    }


    /**
     * The adapter holds the same list instance as filemanagerListFolderDetail, so changes made in
     * displayData appear after notifyDataSetChanged.
     */
    private void setupView(View view, Bundle bundle) {
        // Fresh lists on every view creation, so rows from an earlier view of this fragment do not
        // carry over.
        this.filemanagerListFolderDetail = new ArrayList<>();
        this.folderPaths = new ArrayList();
        this.folderAdapter = new FolderAdapter(getContext(), this.filemanagerListFolderDetail);
        this.fragment1 = (FrameLayout) view.findViewById(R.id.fragment1);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.progressBarIntro = (ProgressBar) view.findViewById(R.id.progressBarIntro);
        this.filemanagercrecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_list);
        this.filemanagercrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        this.filemanagercrecyclerView.setAdapter(this.folderAdapter);
        this.swipeRefreshLayout.setOnRefreshListener(this);

        // Make sure the refresh indicator starts hidden
        this.swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Upper-cases only the first character, so download becomes Download; null or empty input is
     * returned unchanged.
     */
    public String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the search and all-documents menu items on this screen; both ids must exist in the
        // inflated menu.
        MenuItem item = menu.findItem(R.id.menu_search);
        MenuItem item2 = menu.findItem(R.id.all_documents);
        item.setVisible(false);
        item2.setVisible(false);
    }


    /**
     * onPreExecute clears the lists on the UI thread, doInBackground queries MediaStore into the
     * task's own list, and onPostExecute puts it in the shared list and rebuilds the rows on the UI
     * thread, so a scan that overlaps another one adds no duplicates.
     */
    class searchDocument extends AsyncTask {
        /**
         * Created per task; since an AsyncTask instance runs only once, each scan and refresh
         * builds a new task and so a new list.
         */
        ArrayList found = new ArrayList();

        @Override
        protected Object doInBackground(Object[] params) {
            // Calls the fragment's method of the same name, not this class, as Java keeps method
            // and type names apart.
            searchDocument(found);

            return "Executed";
        }

        @Override
        protected void onPostExecute(Object result) {
            // Replaces the shared contents with this scan's results, then rebuilds the folder rows
            // from them.
            SharedFileList.allFiles.clear();
            SharedFileList.allFiles.addAll(found);
            displayData(SharedFileList.allFiles);
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Empties the shared list and the rows before the scan starts, so the screen shows
            // only the progress bar while loading.
            SharedFileList.allFiles.clear();
            filemanagerListFolderDetail.clear();
            folderPaths.clear();
            folderAdapter.notifyDataSetChanged();
            progressBarIntro.setVisibility(View.VISIBLE);
        }
    }


    public void initViews() {
        // An empty shared list means no scan has filled it yet, or the last one found nothing, so
        // a scan starts; otherwise the cached files are regrouped without touching MediaStore.
        if (SharedFileList.allFiles.size() == 0) {
            Log.e("kkk..", "........if........initViews...1..");

            new searchDocument().execute();
        } else {
            displayData(SharedFileList.allFiles);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the scroll position saved when a folder row was tapped, so returning from the
        // file list lands where the user left off.
        if (mangerMyDataMainActivity.lastMp3PlayParcelable != null) {
            filemanagercrecyclerView.getLayoutManager().onRestoreInstanceState(mangerMyDataMainActivity.lastMp3PlayParcelable);
        }
    }

    @Override
    public void onRefresh() {
        new searchDocument().execute();
        // The pull indicator is hidden at once; progressBarIntro shows the scan's progress
        // instead.
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Binds folder rows from the list it is given; every row uses one layout and the
     * FolderViewHeader holder.
     */
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MasterViewHolder> {

        private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 2;
        public Context mContext;
        private ArrayList<ModelFolderView> arrayAdapter;
        private final int VIEW_FOLDER = 1;
        private final int VIEW_TEMP = 0;

        public FolderAdapter(Context mContext, ArrayList<ModelFolderView> arrayList) {
            this.mContext = mContext;
            this.arrayAdapter = arrayList;
            Log.e("kkk...", ".......arrayAdapter....1.." + this.arrayAdapter);


        }

        public int getItemCount() {
            return this.arrayAdapter.size();
        }

        public void onBindViewHolder(MasterViewHolder myViewHolder, int i) {

            // getItemViewType always returns 1 and onCreateViewHolder always builds a
            // FolderViewHeader, so this branch binds every row and the cast holds.
            if (myViewHolder.getItemViewType() == 1) {

                ModelFolderView modelFolderView = this.arrayAdapter.get(i);
                Log.e("kkk...", ".......modelFolderView....1.." + modelFolderView);


                FolderViewHeader folderViewHeader = (FolderViewHeader) myViewHolder;
                folderViewHeader.titleView.setText(modelFolderView.getTitle());
                // Shows the count with a suffix, for example 3 becomes "3 Files".
                folderViewHeader.countView.setText(modelFolderView.getNumberOfFiles() + " Files");
            } else {
                myViewHolder.getItemViewType();
            }
        }

        public MasterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FolderViewHeader(LayoutInflater.from(this.mContext).inflate(R.layout.mangerfilemanageritem_folder_test, viewGroup, false));
        }

        public int getItemViewType(int i) {
            return 1;
        }

        public class MasterViewHolder extends RecyclerView.ViewHolder {

            public MasterViewHolder(FolderAdapter adapter, View view) {
                super(view);
            }
        }


        public class FolderViewHeader extends MasterViewHolder {
            private LinearLayout llClickable;
            TextView titleView;
            TextView countView;

            public FolderViewHeader(View itemView) {
                super(FolderAdapter.this, itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.txtFolderTitle);
                this.countView = (TextView) itemView.findViewById(R.id.txtFolderPath);
                llClickable = (LinearLayout) itemView.findViewById(R.id.llClickable);

                llClickable.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Log.e("kkk...", ".......onClick......");
                        // Saved into the activity's static field before navigating;
                        // onViewStateRestored reads it when this fragment's view comes back.
                        mangerMyDataMainActivity.lastMp3PlayParcelable = filemanagercrecyclerView.getLayoutManager().onSaveInstanceState();

                        Log.e("kkk...", ".......lastMp3PlayParcelable....1.." + mangerMyDataMainActivity.lastMp3PlayParcelable);

                        // The row position indexes the same list the adapter shows; position 0 is
                        // the All Documents entry, whose path is KING007.
                        ModelFolderView modelFolderView = filemanagerListFolderDetail.get(getLayoutPosition());

                        Log.e("kkk...", ".......modelFolderView..1...." + modelFolderView);

                        FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Log.e("kkk...", ".......beginTransaction.....1." + beginTransaction);

                        FileListFragment fileListFragment = new FileListFragment();
                        Log.e("kkk...", ".......fileListFragment...1..." + fileListFragment);

                        Bundle bundle = new Bundle();
                        // The folder travels as a Serializable under the key array, which the
                        // receiving fragment must read with the same key.
                        bundle.putSerializable("array", modelFolderView);
                        fileListFragment.setArguments(bundle);
                        // Replaces whatever fragment sits in R.id.fragment; commit schedules the
                        // change rather than applying it immediately.
                        beginTransaction.replace(R.id.fragment, fileListFragment);
                        beginTransaction.attach(fileListFragment);
                        beginTransaction.commit();
                    }
                });
            }
        }

        public class TempViewHeader extends MasterViewHolder {

            public TempViewHeader(FolderAdapter adapter, View itemView) {
                super(adapter, itemView);
            }
        }
    }


}
