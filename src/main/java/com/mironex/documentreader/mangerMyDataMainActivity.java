/*
 * Runs the main document screen: a navigation drawer, a three-tab strip and a frame with id
 * fragment that shows the current file or folder list. In onCreate it opens FileListFragment with
 * an "All Documents" ModelFolderView under the "array" key. If SharedFileList.allFiles is empty it
 * fills that list from the media store; otherwise it groups the list into per-folder summaries.
 * Drawer clicks and ViewPager page changes both swap the frame's content; the pager's own pages
 * are blank placeholders. It also sets ConstantData.ACTION from the launching intent and stores
 * views and itself in public static fields.
 */
package com.mironex.documentreader;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mironex.documentreader.mangerfilemangerfragment.FileListFragment;
import com.mironex.documentreader.mangerfilemangerfragment.FolderListFragment;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;
import com.mironex.documentreader.mangerfilemangermodel.ModelFolderView;
import com.mironex.documentreader.mangerfilemangermydataother.ApplicationAppp;
import com.mironex.documentreader.mangerfilemangermydataother.ConstantData;
import com.mironex.documentreader.mangerfilemangermydataother.SharedFileList;
import com.mironex.mangerBlankFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class mangerMyDataMainActivity extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = "AlbumsAct";

    private LinearLayout filemanager_LLFolderview;
    private LinearLayout filemanager_LLFileview;
    private LinearLayout filemanager_LLrate;
    private LinearLayout filemanager_LLshare;
    private LinearLayout filemanager_LLsettings;
    private LinearLayout filemanager_LLmore;
    private LinearLayout filemanager_LLPP;
    private LinearLayout doc_home;
    private LinearLayout filemanager_adContainer;
    private LinearLayout filemanagervLLrecentfile;
    private TextView txtMessageAds;

    private boolean doubleBackToExitPressedOnce;
    /**
     * Tab label resources, indexed by tab position and read together with tabIcons and
     * tabIcons_select, so all three arrays need the same length and order as the three tabs.
     */
    private int[] tabTitles = {R.string.all, R.string.folder, R.string.favourite};
    /**
     * Each entry is upper case with a leading dot. searchDocument uses each one twice: its length
     * fixes how many trailing characters a path comparison takes, and the array itself is the
     * selection-argument list, so entry i fills placeholder i.
     */
    private String[] fileExtensions = {".PDF", ".TXT", ".DOC", ".DOCX", ".ODT", ".RTF", ".XPS", ".XLS", ".XLSX", ".CSV", ".ODS", ".XLR", ".PPT", ".PPTX", ".PPSX", ".PPS", ".ODP", ".ZIP", ".RAR"};
    public static Spinner spinner_nav;
    public static RelativeLayout rl_frd;

    public ArrayList<ModelFolderView> filemanagerListFolderDetail;
    /**
     * Set to the current instance in onCreate, so it points to the most recently created instance
     * of this activity.
     */
    public static Activity activity;
    public static Parcelable lastMp3PlayParcelable;
    ArrayList folderKeys = new ArrayList();

    TabLayout tab_layout;

    public static ViewPager viewPager;
    public static FrameLayout fragment;

    /**
     * Unselected tab icons. The tab listener puts these back on deselection and puts the matching
     * tabIcons_select entry on selection.
     */
    private int[] tabIcons = {R.drawable.all_icon, R.drawable.folder1_icon, R.drawable.favorite_icon};
    private int[] tabIcons_select = {R.drawable.all_icon1, R.drawable.folder1_icon1, R.drawable.favorite_icon_tol};


    @Override
    public void onBackPressed() {

        // A back press while the drawer is open only closes the drawer. The exit dialog appears
        // only when the drawer is already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            final android.support.v7.app.AlertDialog.Builder alertDialog1 = new android.support.v7.app.AlertDialog.Builder(mangerMyDataMainActivity.this);
            alertDialog1.setTitle("Document Manager App");
            alertDialog1.setIcon(android.R.drawable.ic_dialog_alert);
            // The button labels are placed against their roles: the positive button is labeled
            // "No" and only cancels the dialog, while the negative button is labeled "Yes" and
            // finishes the activity. Swapping them would change what each label does.
            alertDialog1.setMessage("Are you sure you want to exit?")
                    .setCancelable(true)
                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            finish();
                        }

                    });

            final android.support.v7.app.AlertDialog alert = alertDialog1.create();
            if (alert.isShowing()) {
                alert.dismiss();
            }
            alert.show();
        }

    }


    @Override
    public void onClick(View view) {

        // Each branch replaces whatever is in the fragment frame without adding to the back stack,
        // so back never returns to an earlier list. The drawer is closed after the switch for
        // every id, including LLmore and LLPP, which register this listener but match no case.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        switch (view.getId()) {

            case R.id.LLFileview:

                // Built the same way as the "All Documents" list in onCreate and in pager index 0,
                // so this drawer entry shows the same view as the first tab.
                ModelFolderView modelFolderView21 = new ModelFolderView("All Documents", "KING007", 0);
                FragmentManager fragmentManager21 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction21 = fragmentManager21.beginTransaction();
                com.mironex.documentreader.mangerfilemangerfragment.FileListFragment fileListFragment21 = new com.mironex.documentreader.mangerfilemangerfragment.FileListFragment();

                Bundle bundle21 = new Bundle();
                bundle21.putSerializable("array", modelFolderView21);
                fileListFragment21.setArguments(bundle21);

                fragmentTransaction21.replace(R.id.fragment, fileListFragment21);
                fragmentTransaction21.commit();

                break;

            case R.id.LLFolderview:

                FragmentManager fragmentManager2 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                FolderListFragment fragment = new FolderListFragment();
                fragmentTransaction2.replace(R.id.fragment, fragment);

                fragmentTransaction2.commit();

                break;

            case R.id.LLrecentfile:

                // Same FileListFragment, but its ModelFolderView is built with the title "Recent
                // Files" and the key "KING008". What the fragment lists depends only on the model
                // passed under "array".
                ModelFolderView modelFolderView = new ModelFolderView("Recent Files", "KING008", 0);

                FragmentManager fragmentManager22 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction22 = fragmentManager22.beginTransaction();
                com.mironex.documentreader.mangerfilemangerfragment.FileListFragment fileListFragment = new com.mironex.documentreader.mangerfilemangerfragment.FileListFragment();

                Bundle bundle22 = new Bundle();
                bundle22.putSerializable("array", modelFolderView);
                fileListFragment.setArguments(bundle22);

                fragmentTransaction22.replace(R.id.fragment, fileListFragment);
                fragmentTransaction22.commit();

                break;

            case R.id.LLsettings:
                startActivity(new Intent(mangerMyDataMainActivity.this, mangerDataMAyaSettingsActivity.class));
                break;

            case R.id.LLrate:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the store listing for this app through a market URI built from the package
                // name. It calls startActivity directly, so a device with no app that handles that
                // scheme gets no fallback here.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                break;


            case R.id.LLshare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with a store link built from getPackageName(), so it
                // follows the package this build is installed under.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, i'm using Document Manager App Application to read my all document in single click try it yourself Download now : https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));

                break;

            case R.id.home:

                // Has the same effect as the LLFileview branch. Both put an "All
                // Documents"/"KING007" model into a new FileListFragment.
                ModelFolderView modelFolderView2 = new ModelFolderView("All Documents", "KING007", 0);
                Log.e("kkk...", ".....modelFolderView21........" + modelFolderView2);

                FileListFragment fileListFragment2 = new FileListFragment();
                Log.e("kkk...", ".....fileListFragment21........" + fileListFragment2);
                Bundle bundle2 = new Bundle();

                bundle2.putSerializable("array", modelFolderView2);
                fileListFragment2.setArguments(bundle2);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment, fileListFragment2);

                fragmentTransaction.commit();

                break;

        }
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the no-title and full-screen window settings before setContentView adds
        // content, so these two calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mangerfilemanager_activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's drawer icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Kept in static fields so the same views can be reached through the class. onCreate
        // reassigns them, so they refer to the newest instance's views.
        spinner_nav = findViewById(R.id.spinner_nav);
        rl_frd = findViewById(R.id.rl_frd);

        // These names match the spinner's name array below, but this list is not passed to any
        // adapter.
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("All Documents");
        stringArrayList.add("PDF Files");
        stringArrayList.add("MS Word");
        stringArrayList.add("Text Document");
        stringArrayList.add("MS Excel");
        stringArrayList.add("MS PowerPoint");


        filemanagerListFolderDetail = new ArrayList<ModelFolderView>();

        // Spinner adapter
        int icons[] = {R.mipmap.ai, R.mipmap.pdf, R.mipmap.doc, R.mipmap.txt, R.mipmap.xls, R.mipmap.ppt};
        // Parallel to icons: SpinnerAdapter shows icons[i] beside name[i], and its item count
        // comes from icons, so both arrays need six entries.
        String[] name = {"All Documents", "PDF Files", "MS Word", "Text Document", "MS Excel", "MS PowerPoint"};
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getApplicationContext(), icons, name);
        spinner_nav.setAdapter(spinnerAdapter);

        // The adapter is attached but the spinner starts hidden, so it has no visible effect until
        // other code changes its visibility.
        spinner_nav.setVisibility(View.GONE);


        // Shows the "All Documents" list before any tab event fires. Without it the frame stays
        // empty until the user picks a tab or drawer entry.
        ModelFolderView modelFolderView21 = new ModelFolderView("All Documents", "KING007", 0);
        Log.e("kkk...", ".....modelFolderView........" + modelFolderView21);


        FileListFragment fileListFragment21 = new FileListFragment();
        Log.e("kkk...", ".....fileListFragment........" + fileListFragment21);
        Bundle bundle21 = new Bundle();

        // Fragments here receive their ModelFolderView under the key "array". Every branch that
        // opens this fragment uses the same key.
        bundle21.putSerializable("array", modelFolderView21);
        fileListFragment21.setArguments(bundle21);
        FragmentTransaction fragmentTransaction21 = getSupportFragmentManager().beginTransaction();
        fragmentTransaction21.replace(R.id.fragment, fileListFragment21);

        fragmentTransaction21.commit();

        // ACTION defaults to "START". An intent with a null action keeps "START". Any action
        // string containing "android.intent.action.MAIN" also gives "START", and any other action
        // gives "PICK", so another app's pick or get-content request is marked as such.
        ConstantData.ACTION = "START";

        if (getIntent().getAction() != null) {
            if (getIntent().getAction().contains("android.intent.action.MAIN")) {
                ConstantData.ACTION = "START";
            } else {
                ConstantData.ACTION = "PICK";
            }
        }


        filemanager_LLFolderview = (LinearLayout) findViewById(R.id.LLFolderview);
        filemanager_LLFolderview.setOnClickListener(this);

        filemanager_LLFileview = (LinearLayout) findViewById(R.id.LLFileview);
        filemanager_LLFileview.setOnClickListener(this);

        filemanagervLLrecentfile = (LinearLayout) findViewById(R.id.LLrecentfile);
        filemanagervLLrecentfile.setOnClickListener(this);

        filemanager_LLsettings = (LinearLayout) findViewById(R.id.LLsettings);
        filemanager_LLsettings.setOnClickListener(this);

        filemanager_LLrate = (LinearLayout) findViewById(R.id.LLrate);
        filemanager_LLrate.setOnClickListener(this);

        filemanager_LLshare = (LinearLayout) findViewById(R.id.LLshare);
        filemanager_LLshare.setOnClickListener(this);

        doc_home = (LinearLayout) findViewById(R.id.home);
        doc_home.setOnClickListener(this);

        filemanager_LLmore = (LinearLayout) findViewById(R.id.LLmore);
        filemanager_LLmore.setOnClickListener(this);

        filemanager_LLPP = (LinearLayout) findViewById(R.id.LLPP);
        filemanager_LLPP.setOnClickListener(this);


        tab_layout = findViewById(R.id.tab_layout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter returns a blank fragment for every page. The pager only provides swipe and
        // tab positions, and the real content goes into the fragment frame from onPageSelected.
        mangerMyDataMainActivity.ViewPagerAdapter adapter = new mangerMyDataMainActivity.ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getCount() == 3 is what makes
        // tabs 0 to 2 exist for setupTabIcons and the loop below.
        tab_layout.setupWithViewPager(viewPager);
        setupTabIcons();


        // Each page change builds a new fragment and commits a replace, so returning to a tab
        // rebuilds its list instead of restoring the previous instance.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {

                // Index 0 and 2 both reuse FileListFragment, differing only in the key,
                // "KING007" or "KING009". Index 1 shows the folder list.
                if (index == 0) {
                    ModelFolderView modelFolderView2 = new ModelFolderView("All Documents", "KING007", 0);
                    Log.e("kkk...", ".....modelFolderView........" + modelFolderView2);


                    FileListFragment fileListFragment2 = new FileListFragment();
                    Log.e("kkk...", ".....fileListFragment........" + fileListFragment2);
                    Bundle bundle2 = new Bundle();

                    bundle2.putSerializable("array", modelFolderView2);
                    fileListFragment2.setArguments(bundle2);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment, fileListFragment2);

                    fragmentTransaction.commit();

                } else if (index == 1) {

                    FragmentManager fragmentManager2 = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                    FolderListFragment fragment = new FolderListFragment();
                    fragmentTransaction2.replace(R.id.fragment, fragment);

                    fragmentTransaction2.commit();


                } else if (index == 2) {

                    // The third tab's label comes from tabTitles[2], the favourite string. It uses
                    // the "All Documents" title with the key "KING009" instead of "KING007".
                    ModelFolderView folderView2 = new ModelFolderView("All Documents", "KING009", 0);

                    FileListFragment fileListFragment2 = new FileListFragment();
                    Bundle bundle2 = new Bundle();

                    bundle2.putSerializable("array", folderView2);
                    fileListFragment2.setArguments(bundle2);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment, fileListFragment2);

                    fragmentTransaction.commit();

                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        // Replaces each tab's default view with the tab_icon layout. Tab 0 starts in the selected
        // style (black text, selected icon) because the pager opens on page 0, and onTabSelected
        // does not fire for that initial state.
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mangertab_icon, null);
            TextView title = (TextView) linearLayout.findViewById(R.id.nav_label);
            ImageView labelImage = (ImageView) linearLayout.findViewById(R.id.nav_icon);
            title.setText(getResources().getString(tabTitles[i]));
            labelImage.setImageResource(tabIcons[i]);
            if (i == 0) {
                title.setTextColor(getResources().getColor(R.color.black));
                labelImage.setImageResource(tabIcons_select[i]);
            }

            tab_layout.getTabAt(i).setCustomView(linearLayout);
        }

        // Extends ViewPagerOnTabSelectedListener and calls super first, so a tab click still moves
        // the pager. That move triggers onPageSelected, which swaps the fragment. The overrides
        // only restyle the custom views.
        tab_layout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                View view = tab.getCustomView();
                TextView title = (TextView) view.findViewById(R.id.nav_label);
                ImageView labelImage = (ImageView) view.findViewById(R.id.nav_icon);

                title.setTextColor(getResources().getColor(R.color.black));
                // tab.getPosition() indexes the icon arrays directly. A fourth tab would go past
                // their three entries.
                labelImage.setImageResource(tabIcons_select[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                View view = tab.getCustomView();
                TextView title = (TextView) view.findViewById(R.id.nav_label);
                ImageView labelImage = (ImageView) view.findViewById(R.id.nav_icon);
                title.setTextColor(getResources().getColor(R.color.gray));
                labelImage.setImageResource(tabIcons[tab.getPosition()]);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });

        // On the first run in a process the shared list is empty, so searchDocument fills it, but
        // displayData is not called on that path. When the list already has entries, only
        // displayData runs and the media store is not queried again.
        if (SharedFileList.allFiles.size() == 0) {
            Log.e("kkk..", "........if........initViews...1..");

            searchDocument();
        } else {
            displayData(SharedFileList.allFiles);

        }
        // The flag is read before it is set. On the first launch the dialog is skipped; on later
        // launches nextInt(2) gives 0 or 1 and the rate dialog shows only on 1, about half the
        // time.
        if (ApplicationAppp.getInstance().getsecondtimeopen()) {
            int pic = new Random().nextInt(2); // For 0 or 1
            if (pic == 1) {
                vidzyDialog.showRateDialog(this);
            }
        }
        // Marks that the app has opened once, so the check above can pass on the next launch.
        if (!ApplicationAppp.getInstance().getsecondtimeopen()) {
            ApplicationAppp.getInstance().setsecondtimeopen(true);
        }

    }

    /**
     * Sets stock icons on the three tabs. The loop in onCreate then gives each tab a custom view
     * that carries its own icon and label.
     */
    private void setupTabIcons() {
        tab_layout.getTabAt(0).setIcon(tabIcons[0]);
        tab_layout.getTabAt(1).setIcon(tabIcons[1]);
        tab_layout.getTabAt(2).setIcon(tabIcons[2]);


    }

    /**
     * Supplies placeholder pages only. Positions 0, 1 and 2 each get a new mangerBlankFragment,
     * and any other position returns null.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {


            Fragment fragment = null;
            switch (position) {
                case 0:
                case 1:
                case 2:

                    ModelFolderView modelFolderView = new ModelFolderView("All Documents", "KING009", 0);

                    fragment = new mangerBlankFragment();

                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the length of tabTitles, tabIcons and tabIcons_select, because
            // the tab code indexes those arrays by position.
            return 3;
        }
    }

    /**
     * Fills SharedFileList.allFiles with existing document files from the external media store,
     * newest first. It only appends, so a second call adds the same files again unless the caller
     * clears the list.
     */
    public void searchDocument() {

        // Selection matching paths that end with one of the known document extensions
        String queryExt = "";
        try {
            for (int i = 0; i < fileExtensions.length; i++) {
                if (i == 0) {
                    // SQLite substr is 1-based, so starting at LENGTH(_data) - (len - 1) takes the
                    // last len characters. For "/a/b.pdf" (length 8) and ".PDF" (len 4) it starts
                    // at 5 and returns ".pdf". UPPER makes it ".PDF", which equals the argument,
                    // so matching ignores case.
                    queryExt = "UPPER(substr(_data,LENGTH(_data) - " + (fileExtensions[i].length() - 1) + ",LENGTH(_data))) = ?";
                } else {
                    // One clause per extension, joined by OR, gives 19 placeholders for the 19
                    // selection arguments. The counts must stay equal, or the query fails.
                    queryExt = queryExt + " OR UPPER(substr(_data,LENGTH(_data) - " + (fileExtensions[i].length() - 1) + ",LENGTH(_data))) = ?";
                }
            }
        } catch (Exception e) {
            Log.d("ERROR ", "" + e.getMessage());
            return;
        }

        ContentResolver cr = getContentResolver();

        Cursor cursor = cr.query(
                MediaStore.Files.getContentUri("external"),
                new String[]{
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.TITLE,
                        MediaStore.Files.FileColumns.SIZE
                },
                queryExt,
                fileExtensions,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        // A null cursor and an empty result are handled the same way: the cursor, if any, is
        // closed and nothing is added.
        if (cursor == null || cursor.getCount() <= 0) {
            Log.d("RETURN", "Eror");
            if (cursor != null) {
                cursor.close();
            }
            return;
        }


        int idCol = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
        int pathCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        int date_addedCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
        Log.e("lkkk..", ".......columnIndex3......1." + date_addedCol);

        int media_typeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
        int mime_typeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
        // The title and media type columns are looked up and read but not stored. The model's
        // title and display name both come from File.getName() instead.
        cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
        int sizeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(idCol);
            String path = cursor.getString(pathCol);
            // DATE_ADDED as the media store stores it, passed unchanged to setDate_added.
            long j = cursor.getLong(date_addedCol);
            Log.e("lkkk..", ".......j......1.mm" + j);
            cursor.getString(media_typeCol);
            String mime_type = cursor.getString(mime_typeCol);
            long size = cursor.getLong(sizeCol);
            File file = new File(path);
            // Only files still present on disk are kept. For a stale row, the path is handed to
            // MediaScannerConnection so the media store can update its entry on a later query.
            if (file.exists()) {
                ModelFileView object = new ModelFileView();
                object.setId(id);
                object.setTitle(file.getName());
                object.setDisplay_name(file.getName());
                object.setPath(path);
                // The model's extension field receives the MIME type column, not the file suffix.
                object.setExtension(mime_type);
                object.setSize(size);
                object.setDate_added(j);
                Log.e("lkkk..", ".......j......mm." + j);

                SharedFileList.allFiles.add(object);
                Log.e("kkk..", ".......modelFileView......" + object);

            } else {
                MediaScannerConnection.scanFile(this,
                        new String[]{file.toString()}, null,
                        (MediaScannerConnection.OnScanCompletedListener) null);
            }

        }
        cursor.close();
    }

    /**
     * Groups files by parent directory. folderKeys and filemanagerListFolderDetail are parallel
     * lists: the index of a key in folderKeys is the index of its entry in the detail list. Both
     * are appended to and never cleared here.
     */
    public void displayData(ArrayList arrayList) {

        // Index 0 is always the "All Documents" summary, counting every entry in the list. Its key
        // "KING007" holds position 0 in folderKeys so later indexOf lookups stay aligned with the
        // detail list.
        filemanagerListFolderDetail.add(new ModelFolderView("All Documents", "KING007", arrayList.size()));
        folderKeys.add("KING007");

        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                try {
                    Log.e("kkk...", ".........arrayList.get(i)).getPath()....." + arrayList.get(i));

                    // Entries are cast to ModelFileView. An entry of another type, a null path or
                    // a file with no parent throws inside the try. The catch skips that entry
                    // without logging, so it is left out of every folder count.
                    File file = new File(((ModelFileView) arrayList.get(i)).getPath());


                    Log.e("kkk...", ".........file.." + file);
                    String path = file.getParent();
                    // Takes the text after the last separator of the parent path. For
                    // "/storage/emulated/0/Download/a.pdf" the parent is
                    // "/storage/emulated/0/Download" and folderName is "Download".
                    String folderName = path.substring(file.getParent().lastIndexOf(File.separator) + 1);
                    // The full parent path is the grouping key, so two folders with the same name
                    // in different places get separate entries.
                    if (folderKeys.contains(file.getParent())) {
                        int folderIndex = (int) folderKeys.indexOf(file.getParent());
                        ModelFolderView modelFolderView = filemanagerListFolderDetail.get(folderIndex);

                        // The ModelFolderView is changed in place, so the count rises even before
                        // set() writes the same object back.
                        modelFolderView.setNumberOfFiles(modelFolderView.getNumberOfFiles() + 1);
                        filemanagerListFolderDetail.set(folderIndex, modelFolderView);
                    } else {
                        ModelFolderView modelFolderView = new ModelFolderView(folderName, file.getParent(), 1);
                        // The primary shared-storage root gets a fixed "Internal Storage" title
                        // instead of its last path segment, "0".
                        if (file.getParent().equals("/storage/emulated/0")) {
                            modelFolderView.setTitle("Internal Storage");
                        }
                        modelFolderView.setTitle(capitalizeFirstLetter(modelFolderView.getTitle()));
                        Log.e("kkk...", ".........file.modelFolderView2." + modelFolderView);


                        filemanagerListFolderDetail.add(modelFolderView);
                        // Added right after the matching detail entry so both lists grow together
                        // and keep the same indexes.
                        folderKeys.add(file.getParent());
                    }
                } catch (Exception e) {
                }
            }


        }

    }


    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest
     * unchanged: "download" becomes "Download". Null is returned as null and an empty string as
     * empty.
     */
    public String capitalizeFirstLetter(String str) {
        if (str == null) {
            return str;
        }
        if (str.length() != 0) {
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        }
        return str;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one row per icon/name pair for the navigation spinner. getItem returns null and
     * getItemId returns 0 for every row, so callers can only use the position.
     */
    public class SpinnerAdapter extends BaseAdapter {
        private Context context;
        private int[] icons;
        private String[] names;
        private LayoutInflater inflter;

        public SpinnerAdapter(Context context, int[] icons, String[] names) {
            this.icons = icons;
            this.names = names;
            // Only the inflater is kept. The Context is used here to get it and is not stored in
            // the context field.
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            // The count comes from icons alone, so names needs at least as many entries, or
            // getView throws.
            return icons.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view that is passed in, so
            // each row is rebuilt from the layout.
            view = inflter.inflate(R.layout.mangerfilemanageritem_spinner, null);
            ImageView icon = view.findViewById(R.id.iv_logo_spinner);
            TextView names = view.findViewById(R.id.tvCategory);
            icon.setImageResource(icons[i]);
            names.setText(this.names[i]);
            return view;
        }
    }


}
