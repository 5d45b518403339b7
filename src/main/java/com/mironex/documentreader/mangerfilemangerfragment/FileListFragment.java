/*
 * Lists the document files of one folder in a RecyclerView and offers per-file actions (open,
 * delete, rename, share, info), type filters, name search, sorting and multi-select delete or
 * share. The folder arrives through newInstance. onCreateView reads it and calls setupView, which
 * builds the DataAdapter on the same fileList object and then calls loadData. Every later refill
 * (loadData, search, sort) clears and refills that one list in place and then notifies the
 * adapter. The type filter spinerPosition, the selection-mode actionMode, the static
 * ConstantData.ACTION mode string and the static SharedFileList.allFiles list are shared between
 * the list building, the row clicks and the long-press handler.
 */
package com.mironex.documentreader.mangerfilemangerfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mironex.documentreader.R;
import com.mironex.documentreader.mangerActivityDOCView;
import com.mironex.documentreader.mangerActivityExcelView;
import com.mironex.documentreader.mangerActivityPDFView;
import com.mironex.documentreader.mangerActivityPPTView;
import com.mironex.documentreader.mangerActivityZIPView;
import com.mironex.documentreader.mangerMyDataMainActivity;
import com.mironex.documentreader.mangerMyTextActivity;
import com.mironex.documentreader.mangerdatamaangemangerdatadatabse.DatabaseManager;
import com.mironex.documentreader.mangerfilemangermodel.ModelFileView;
import com.mironex.documentreader.mangerfilemangermodel.ModelFolderView;
import com.mironex.documentreader.mangerfilemangermydataother.ConstantData;
import com.mironex.documentreader.mangerfilemangermydataother.SessionManager;
import com.mironex.documentreader.mangerfilemangermydataother.FileMediaScanner;
import com.mironex.documentreader.mangerfilemangermydataother.SharedFileList;
import com.mironex.documentreader.mangerfilemangermydataother.FileDeleteUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The fragment acts as the swipe-to-refresh listener, as the RecyclerView touch listener that
 * feeds long presses to a gesture detector, as the ActionMode callback for multi-select, and as
 * the click listener for the six sort buttons. Because of this, one instance wires all of these
 * roles in onCreateView and setupView.
 */
public class FileListFragment extends Fragment
implements SwipeRefreshLayout.OnRefreshListener, RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {
  public static int lastAdsPlacementPosition = 0;
  public static Handler handler = new Handler();
  /**
   * The folder whose files are listed. loadData compares its path with each file's parent
   * directory or with one of the special keys, so it must be set before loadData first runs.
   */
  ModelFolderView folder;
  /**
   * Holds the rows on screen. The adapter keeps this exact object, so code that changes the rows
   * must clear and refill it rather than assign a new list.
   */
  ArrayList<ModelFileView> fileList;
  EditText renameInput;
  /**
   * Set by listDialog from the tapped row. The delete, rename, share and info callbacks and
   * CustomListener read it later, so it always refers to the file whose dialog was opened last.
   */
  File currentFile;
  /**
   * The model of the row whose options dialog is open. CustomListener updates its path and looks
   * it up by id after a rename.
   */
  ModelFileView selectedFile;
  SessionManager session;
  /**
   * Non-null only while multi-select is running. Row clicks test it to decide between opening a
   * file and toggling selection, and the long-press handler starts a new mode only when it is
   * null.
   */
  public ActionMode actionMode;
  public DataAdapter dataAdapter;
  private FloatingActionButton filemanager_fabsizedesc;
  private GestureDetectorCompat filemanagergestureDetector;
  private FloatingActionButton floatingActionButton;
  private FloatingActionButton floatingActionButton1;
  private FloatingActionButton floatingActionButton2;
  private FloatingActionButton floatingActionButton3;
  private FloatingActionButton floatingActionButton4;
  public FloatingActionMenu menu_main;
  private MenuItem menu_search;
  private MenuItem mydagtaall_documents;
  public RecyclerView recyclerView;
  /**
   * Current type filter read by loadData: 0 shows every file and 1 to 7 select pdf, Word, text,
   * Excel, PowerPoint, zip and rar in that order. The spinner and the options menu both write it.
   */
  public int spinerPosition = 0;
  public Boolean temp = true;
  public SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The folder travels as a Serializable under "array" and is read back in onCreateView.
   */
  public static FileListFragment newInstance(ModelFolderView folderView) {
    FileListFragment fragment = new FileListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("array", folderView);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * commit() writes synchronously, so the next getpreferences call sees the new value.
   */
  public void SavePreferences(String key, String value) {
    // Both this method and getpreferences use the same private "pref" file. getContext() is only
    // non-null while the fragment is attached, so calls must come from an attached fragment.
    SharedPreferences.Editor editor = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
    editor.putString(key, value);
    editor.commit();
  }

  /**
   * Flag 1 is GET_ACTIVITIES. A package that is not installed returns false. An installed one
   * returns whether it is enabled.
   */
  private boolean appInstalledOrNot(String packageName) {
    try {
      getActivity().getPackageManager().getPackageInfo(packageName, 1);
      boolean enabled = getActivity().getPackageManager().getApplicationInfo(packageName, 0).enabled;
      return enabled;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return false;
  }

  /**
   * Returns the text after the last dot, for example "pdf" for "report.final.pdf". A name with no
   * dot returns the whole name, because lastIndexOf gives -1 and substring starts at 0. A null
   * name throws inside the try and returns "NF".
   */
  public static String getFileExt(String fileName) {
    try {
      // A name that ends with a dot gives an empty extension. For "report.", lastIndexOf returns 6
      // and substring(7, 7) is "".
      String ext = fileName.substring(1 + fileName.lastIndexOf("."), fileName.length());
      return ext;
    } catch (Exception e) {
    }
    return "NF";
  }

  /**
   * A missing key reads as "0", which the click counter relies on.
   */
  public String getpreferences(String key) {
    return getContext().getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, "0");
  }

  /**
   * Clears the showmenu flag on every row so onBindViewHolder hides each row's menu icon. The
   * long-press handler calls it when selection starts, and a full notify rebinds all visible rows.
   */
  public void hideAllBoxes() {
    int i = 0;
    while (i < this.fileList.size()) {
      if ((this.fileList.get(i) instanceof ModelFileView)) {
        ((ModelFileView) this.fileList.get(i)).setShowmenu(false);
      }
      i += 1;
    }
    this.dataAdapter.notifyDataSetChanged();
  }

  /**
   * Builds the options dialog for one row. The chosen row's model and File are first stored in
   * fields, because the item and button callbacks run later and read them from there instead of
   * from position.
   */
  public void listDialog(final int position) {
    this.selectedFile = this.fileList.get(position);
    this.currentFile = new File(this.selectedFile.getPath());
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(this.selectedFile.getTitle());
    // ext is also used in the rename branch to strip the extension from the suggested name.
    final String ext = getFileExt(this.selectedFile.getDisplay_name());
    if (ext.contains("pdf")) {
      builder.setIcon(R.mipmap.pdf);
    }
    // contains() also matches the longer extensions: "pptx" contains "ppt", and "docx" contains
    // "doc". The icon set last wins.
    if ((ext.contains("ppt")) || (ext.contains("pptx"))) {
      builder.setIcon(R.mipmap.ppt);
    }
    if ((ext.contains("doc")) || (ext.contains("docx"))) {
      builder.setIcon(R.mipmap.doc);
    }
    if ((ext.contains("xls")) || (ext.contains("xlsx"))) {
      builder.setIcon(R.mipmap.xls);
    }
    if (ext.contains("txt")) {
      builder.setIcon(R.mipmap.txt);
    }
    if (ext.contains("csv")) {
      builder.setIcon(R.mipmap.csv);
    }
    if (ext.contains("rar")) {
      builder.setIcon(R.mipmap.rar);
    }
    if (ext.contains("raw")) {
      builder.setIcon(R.mipmap.raw);
    }
    if (ext.contains("zip")) {
      builder.setIcon(R.mipmap.zip);
    }
    // which is the index in this array, so 0 is Read through 4 is Info. Reordering the labels
    // changes which branch each label runs.
    builder.setItems(new CharSequence[]{"Read", "Delete", "Rename", "Share", "Info"}, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
          default:
            return;

          case 0:
            // The row position is passed on so openDoc can read the model from fileList and put
            // the same position into the viewer's extras.
            FileListFragment.this.openDoc(FileListFragment.this.selectedFile.getPath(), position);
            return;

          case 1: {
            AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(FileListFragment.this.getActivity());
            deleteBuilder.setTitle("Confirm Delete");
            deleteBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int button) {
                // The list reloads whether or not the delete succeeded.
                if (FileListFragment.this.currentFile.delete()) {
                  // Tells the media store to rescan the removed path so other apps stop listing
                  // it. The null arguments mean no MIME type and no completion callback.
                  MediaScannerConnection.scanFile(FileListFragment.this.getActivity(), new String[]{FileListFragment.this.currentFile.toString()}, null, null);
                  Toast.makeText(FileListFragment.this.getActivity(), "File Deleted", Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(FileListFragment.this.getActivity(), "Sorry, This file can't delete at this time. please try again...", Toast.LENGTH_SHORT).show();
                }
                // loadData rebuilds the list from its source, so the deleted row disappears if its
                // file is really gone, and stays if the delete failed.
                FileListFragment.this.loadData();
                dialog.dismiss();
              }
            });
            deleteBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int button) {
                dialog.dismiss();
              }
            });
            deleteBuilder.create().show();
            return;
          }

          case 2: {
            AlertDialog.Builder renameBuilder = new AlertDialog.Builder(FileListFragment.this.getActivity());
            renameBuilder.setTitle("");
            View renameView = FileListFragment.this.getActivity().getLayoutInflater().inflate(R.layout.mangerfilemanager_item_rename_files, null);
            // Stored in a field because CustomListener reads and writes the same EditText when the
            // positive button is pressed.
            FileListFragment.this.renameInput = ((EditText) renameView.findViewById(R.id.input));
            // 33 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_EMAIL_ADDRESS (32).
            FileListFragment.this.renameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Pre-fills the name without its extension. For example, "notes.txt" shows as "notes".
            // The extension is added back on confirm.
            FileListFragment.this.renameInput.setText(FileListFragment.this.currentFile.getName().replace("." + ext, ""));
            // replace removes every occurrence of "." plus the extension, not only the last one.
            // With ext "txt", the name "a.txt.b.txt" is shown as "a.b".
            renameBuilder.setView(renameView);
            // The real handler is set on the button after show(), so invalid input keeps the dialog open
            renameBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int button) {
              }
            });
            renameBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int button) {
                dialog.cancel();
              }
            });
            AlertDialog renameDialog = renameBuilder.create();
            renameDialog.setCanceledOnTouchOutside(true);
            renameDialog.show();
            // Button -1 is BUTTON_POSITIVE. Its listener is replaced only after show(), because
            // the button does not exist before that.
            renameDialog.getButton(-1).setOnClickListener(new FileListFragment.CustomListener(renameDialog, position));
            return;
          }

          case 3: {
            if (Build.VERSION.SDK_INT >= 24) {
              try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("*/*");
            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + FileListFragment.this.currentFile.getPath()));
            FileListFragment.this.startActivity(Intent.createChooser(shareIntent, "Share File using"));
            return;
          }

          case 4: {
            FileListFragment.getFileExt(FileListFragment.this.selectedFile.getDisplay_name());
            AlertDialog.Builder infoBuilder = new AlertDialog.Builder(FileListFragment.this.getActivity());
            View infoView = FileListFragment.this.getActivity().getLayoutInflater().inflate(R.layout.mangerfilemanager_item_file_details, null);
            infoBuilder.setView(infoView);
            TextView titleView = (TextView) infoView.findViewById(R.id.tv_info_title);
            TextView fullNameView = (TextView) infoView.findViewById(R.id.tv_info_full_name);
            TextView pathView = (TextView) infoView.findViewById(R.id.tv_info_path);
            TextView dateView = (TextView) infoView.findViewById(R.id.tv_info_date);
            TextView sizeView = (TextView) infoView.findViewById(R.id.tv_info_size);
            titleView.setText(FileListFragment.this.selectedFile.getTitle());
            fullNameView.setText(FileListFragment.this.selectedFile.getDisplay_name());
            pathView.setText(FileListFragment.this.selectedFile.getPath());
            long dateAdded = FileListFragment.this.selectedFile.getDate_added();
            TimeZone timeZone = TimeZone.getDefault();
            new Date(dateAdded - timeZone.getOffset(GregorianCalendar.getInstance(timeZone).getTimeInMillis()));
            // The date shown is the file's last-modified time on disk, formatted through
            // convertDateAndTime, and not the stored date_added value.
            Date modifiedDate = new Date(FileListFragment.this.currentFile.lastModified());
            dateView.setText(FileListFragment.this.convertDateAndTime("" + modifiedDate.toString()));
            String unit;
            // Integer division truncates: 1536 bytes becomes 1 kb and 2047 bytes also shows as 1
            // kb.
            long size = FileListFragment.this.selectedFile.getSize();
            // From 1024 bytes on, the size shows in kb.
            if (size >= 1024.0F) {
              size /= 1024;
              unit = " kb";
            } else {
              unit = " bytes";
            }
            sizeView.setText(" " + size + unit);
            infoBuilder.create().show();
            return;
          }
        }
      }
    });
    builder.show();
  }

  public void myToggleSelection(int position) {
    // The adapter toggles the row first, so the title count read right after already includes this
    // tap. It uses the selected_count string resource with the number as its only argument.
    this.dataAdapter.toggleSelection(position);
    this.actionMode.setTitle(getString(R.string.selected_count, new Object[]{Integer.valueOf(this.dataAdapter.getSelectedItemCount())}));
  }

  /**
   * Chooses the viewer from the path suffix, which is case-sensitive. For example, ".PDF" falls
   * through to "Bad content".
   */
  public void openDoc(String path, int position) {
    // The name is everything after the last slash. A path with no slash gives the whole path,
    // because lastIndexOf returns -1 and substring starts at 0.
    String fileName = path.substring(1 + path.lastIndexOf("/"));
    // The counter is raised on every call, including calls that end with "Bad content".
    ConstantData.adsCounter += 1;
    Intent viewIntent = new Intent("android.intent.action.VIEW");
    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    viewIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    Log.e("kkk..", ".....111.....str......" + path);
    // A ".csv" path matches none of the branches below, so it also reaches the final else.
    if (path.endsWith(".csv")) {
      Toast.makeText(getActivity(), "Bad content", Toast.LENGTH_SHORT).show();
    }
    // Each viewer branch builds an explicit Intent for one viewer activity and adds the same set
    // of extras from the model at position: id, title, display_name, extension, size, date_added
    // and date_view. position must therefore still index the same file in fileList when this runs.
    if (path.endsWith(".zip")) {
      Intent intent = new Intent(getActivity(), mangerActivityZIPView.class);
      intent.putExtra("EXTRA_PATH", path);
      intent.putExtra("EXTRA_FILENAME", fileName);
      intent.putExtra("position", position);
      ModelFileView model = this.fileList.get(position);
      new File(model.getPath());
      Log.e("kkk...", ".....modelFileView10......intent2..." + model);
      Log.e("kkk...", ".....modelFileView10....intent2....." + model.getExtension());
      Log.e("kkk...", ".....modelFileView10...intent2......" + model.getPath());
      Log.e("kkk...", ".....modelFileView10....intent2....." + model.getDisplay_name());
      Log.e("kkk...", ".....modelFileView10....intent2....." + model.getId());
      Log.e("kkk...", ".....modelFileView10.....intent2...." + model.getSize());
      Log.e("kkk..", "..........str7...intent2..." + fileName);
      intent.putExtra("filepath", "EXTRA_PATH");
      intent.putExtra("id", model.getId());
      intent.putExtra("title", model.getTitle());
      intent.putExtra("display_name", model.getDisplay_name());
      intent.putExtra("extension", model.getExtension());
      intent.putExtra("size", model.getSize());
      intent.putExtra("date_added", model.getDate_added());
      intent.putExtra("date_view", model.getDate_view());
      startActivity(intent);
    } else if (path.endsWith(".rar")) {
      Intent intent = new Intent(getActivity(), mangerActivityZIPView.class);
      intent.putExtra("EXTRA_PATH", path);
      intent.putExtra("EXTRA_FILENAME", fileName);
      intent.putExtra("position", position);
      ModelFileView model = this.fileList.get(position);
      new File(model.getPath());
      Log.e("kkk...", ".....modelFileView9......intent3..." + model);
      Log.e("kkk...", ".....modelFileView9....intent3....." + model.getExtension());
      Log.e("kkk...", ".....modelFileView9...intent3......" + model.getPath());
      Log.e("kkk...", ".....modelFileView9....intent3....." + model.getDisplay_name());
      Log.e("kkk...", ".....modelFileView9....intent3....." + model.getId());
      Log.e("kkk...", ".....modelFileView9.....intent3...." + model.getSize());
      Log.e("kkk..", "..........str7...intent3..." + fileName);
      intent.putExtra("filepath", "EXTRA_PATH");
      intent.putExtra("id", model.getId());
      intent.putExtra("title", model.getTitle());
      intent.putExtra("display_name", model.getDisplay_name());
      intent.putExtra("extension", model.getExtension());
      intent.putExtra("size", model.getSize());
      intent.putExtra("date_added", model.getDate_added());
      intent.putExtra("date_view", model.getDate_view());
      startActivity(intent);
    } else if ((path.endsWith(".doc")) || (path.endsWith(".docx"))) {
      Intent intent = new Intent(getActivity(), mangerActivityDOCView.class);
      intent.putExtra("filename", fileName);
      intent.putExtra("filepath", path);
      intent.setAction("a");
      intent.putExtra("position", position);
      ModelFileView model = this.fileList.get(position);
      new File(model.getPath());
      Log.e("kkk...", ".....modelFileView8........." + model);
      Log.e("kkk...", ".....modelFileView8....intent4....." + model.getExtension());
      Log.e("kkk...", ".....modelFileView8...intent4......" + model.getPath());
      Log.e("kkk...", ".....modelFileView8....intent4....." + model.getDisplay_name());
      Log.e("kkk...", ".....modelFileView8....intent4....." + model.getId());
      Log.e("kkk...", ".....modelFileView8.....intent4...." + model.getSize());
      Log.e("kkk..", "..........str7......" + fileName);
      intent.putExtra("filepath", path);
      intent.putExtra("id", model.getId());
      intent.putExtra("title", model.getTitle());
      intent.putExtra("display_name", model.getDisplay_name());
      intent.putExtra("extension", model.getExtension());
      intent.putExtra("size", model.getSize());
      intent.putExtra("date_added", model.getDate_added());
      intent.putExtra("date_view", model.getDate_view());
      startActivity(intent);
    } else if (path.endsWith(".pdf")) {
      Log.e("kkk..", "..........str......" + path);
      Intent intent = new Intent(getActivity(), mangerActivityPDFView.class);
      Log.e("kkk..", "..........intent5......" + intent);
      intent.putExtra("filename", fileName);
      intent.putExtra("position", position);
      ModelFileView model = this.fileList.get(position);
      new File(model.getPath());
      Log.e("kkk...", ".....modelFileView2........." + model);
      Log.e("kkk...", ".....modelFileView2....11....." + model.getExtension());
      Log.e("kkk...", ".....modelFileView2...22......" + model.getPath());
      Log.e("kkk...", ".....modelFileView2....33....." + model.getDisplay_name());
      Log.e("kkk...", ".....modelFileView2....44....." + model.getId());
      Log.e("kkk...", ".....modelFileView2.....55...." + model.getSize());
      Log.e("kkk..", "..........str7......" + fileName);
      intent.putExtra("filepath", path);
      intent.putExtra("id", model.getId());
      intent.putExtra("title", model.getTitle());
      intent.putExtra("display_name", model.getDisplay_name());
      intent.putExtra("extension", model.getExtension());
      intent.putExtra("size", model.getSize());
      intent.putExtra("date_added", model.getDate_added());
      intent.putExtra("date_view", model.getDate_view());
      Log.e("kkk..", "..........str6......" + path);
      intent.setAction("a");
      startActivity(intent);
    } else if ((path.endsWith(".ppt")) || (path.endsWith(".pptx"))) {
      Intent intent = new Intent(getActivity(), mangerActivityPPTView.class);
      intent.putExtra("filename", fileName);
      Log.e("kkk..", "..........substring......" + fileName);
      intent.putExtra("filepath", path);
      Log.e("kkk..", "..........str......str" + path);
      intent.setAction("a");
      intent.putExtra("position", position);
      ModelFileView model = this.fileList.get(position);
      new File(model.getPath());
      Log.e("kkk...", ".....modelFileView3......intent6..." + model);
      Log.e("kkk...", ".....modelFileView3....intent6....." + model.getExtension());
      Log.e("kkk...", ".....modelFileView3...intent6......" + model.getPath());
      Log.e("kkk...", ".....modelFileView3....intent6....." + model.getDisplay_name());
      Log.e("kkk...", ".....modelFileView3....intent6....." + model.getId());
      Log.e("kkk...", ".....modelFileView3.....intent6...." + model.getSize());
      Log.e("kkk..", "..........str7...intent6..." + fileName);
      intent.putExtra("filepath", path);
      intent.putExtra("id", model.getId());
      intent.putExtra("title", model.getTitle());
      intent.putExtra("display_name", model.getDisplay_name());
      intent.putExtra("extension", model.getExtension());
      intent.putExtra("size", model.getSize());
      intent.putExtra("date_added", model.getDate_added());
      intent.putExtra("date_view", model.getDate_view());
      startActivity(intent);
    } else if (path.endsWith(".txt")) {
      Intent intent = new Intent(getActivity(), mangerMyTextActivity.class);
      intent.putExtra("filename", fileName);
      intent.putExtra("filepath", path);
      intent.setAction("a");
      intent.putExtra("position", position);
      ModelFileView model = this.fileList.get(position);
      new File(model.getPath());
      Log.e("kkk...", ".....modelFileView4......intent6..." + model);
      Log.e("kkk...", ".....modelFileView4....intent6....." + model.getExtension());
      Log.e("kkk...", ".....modelFileView4...intent6......" + model.getPath());
      Log.e("kkk...", ".....modelFileView4....intent6....." + model.getDisplay_name());
      Log.e("kkk...", ".....modelFileView4....intent6....." + model.getId());
      Log.e("kkk...", ".....modelFileView4.....intent6...." + model.getSize());
      Log.e("kkk..", "..........str7...intent6..." + fileName);
      intent.putExtra("filepath", path);
      intent.putExtra("id", model.getId());
      intent.putExtra("title", model.getTitle());
      intent.putExtra("display_name", model.getDisplay_name());
      intent.putExtra("extension", model.getExtension());
      intent.putExtra("size", model.getSize());
      intent.putExtra("date_added", model.getDate_added());
      intent.putExtra("date_view", model.getDate_view());
      startActivity(intent);
    } else if ((path.endsWith(".xls")) || (path.endsWith(".xlsx"))) {
      Intent intent = new Intent(getActivity(), mangerActivityExcelView.class);
      intent.putExtra("filename", fileName);
      intent.putExtra("filepath", path);
      intent.putExtra("authority", "");
      intent.putExtra("filetype", "");
      intent.setAction("a");
      intent.putExtra("position", position);
      ModelFileView model = this.fileList.get(position);
      new File(model.getPath());
      Log.e("kkk...", ".....modelFileView5......intent8..." + model);
      Log.e("kkk...", ".....modelFileView5....intent8....." + model.getExtension());
      Log.e("kkk...", ".....modelFileView5...intent8......" + model.getPath());
      Log.e("kkk...", ".....modelFileView5....intent8....." + model.getDisplay_name());
      Log.e("kkk...", ".....modelFileView5....intent8....." + model.getId());
      Log.e("kkk...", ".....modelFileView5.....intent8...." + model.getSize());
      Log.e("kkk..", "..........str7...intent8..." + fileName);
      intent.putExtra("filepath", path);
      intent.putExtra("id", model.getId());
      intent.putExtra("title", model.getTitle());
      intent.putExtra("display_name", model.getDisplay_name());
      intent.putExtra("extension", model.getExtension());
      intent.putExtra("size", model.getSize());
      intent.putExtra("date_added", model.getDate_added());
      intent.putExtra("date_view", model.getDate_view());
      startActivity(intent);
    } else {
      Toast.makeText(getActivity(), "Bad content", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The sort buttons are bound by id. filemanager_fabsizedesc is size descending,
   * floatingActionButton4 is size ascending, floatingActionButton1 is date descending,
   * floatingActionButton is date ascending, floatingActionButton3 is name descending and
   * floatingActionButton2 is name ascending. onClick switches on these ids.
   */
  private void setupView(View view, Bundle bundle) {
    this.filemanager_fabsizedesc = ((FloatingActionButton) view.findViewById(R.id.fabsizedesc));
    this.floatingActionButton4 = ((FloatingActionButton) view.findViewById(R.id.fabsizeasc));
    this.floatingActionButton1 = ((FloatingActionButton) view.findViewById(R.id.fabdatedesc));
    this.floatingActionButton = ((FloatingActionButton) view.findViewById(R.id.fabdateasc));
    this.floatingActionButton3 = ((FloatingActionButton) view.findViewById(R.id.fabnamedesc));
    this.floatingActionButton2 = ((FloatingActionButton) view.findViewById(R.id.fabnameasc));
    this.menu_main = (FloatingActionMenu) view.findViewById(R.id.menu_main);
    // A touch outside the open floating menu closes it.
    this.menu_main.setClosedOnTouchOutside(true);

    // fileList must exist before the adapter is built, because the adapter keeps this same list.
    // loadData runs only after the adapter is set, because it calls notifyDataSetChanged on it.
    this.fileList = new ArrayList<>();
    this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    // A pull-to-refresh gesture calls onRefresh, which reloads the list through loadData.
    this.swipeRefreshLayout.setOnRefreshListener(this);
    this.recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerview_list));
    this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    Log.e("kkk...", "........X......" + this.fileList);
    this.dataAdapter = new DataAdapter(getActivity(), this.fileList);
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    this.recyclerView.setAdapter(this.dataAdapter);
    loadData();
    // Every touch on the list passes through onInterceptTouchEvent, which hands it to the gesture
    // detector made on the next line. Both are set in the same call, so the detector exists before
    // the first touch can arrive.
    this.recyclerView.addOnItemTouchListener(this);
    this.filemanagergestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewOnGestureListener());
  }

  /**
   * Sets showmenu back to true on every row so the per-row menu icons return. onDestroyActionMode
   * calls it when selection ends.
   */
  private void showAllBoxes() {
    int i = 0;
    while (i < this.fileList.size()) {
      if ((this.fileList.get(i) instanceof ModelFileView)) {
        ((ModelFileView) this.fileList.get(i)).setShowmenu(true);
      }
      i += 1;
    }
    this.dataAdapter.notifyDataSetChanged();
  }

  /**
   * Month label from getDayName, then the day, year and 12-hour time with AM/PM. The output
   * patterns use the default locale.
   */
  public String convertDateAndTime(String dateString) {
    // Input is the fixed English format produced by Date.toString()
    SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd hh:mm:ss zzz yyyy", Locale.US);
    // The month is formatted on its own as a two-digit number so getDayName can turn it into a
    // short label. For March, "03" is parsed to 3 and gives "Mar".
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    // With the default locale, the result continues as the day, a comma, the year, a comma and a
    // 12-hour time such as "02:07 PM".
    SimpleDateFormat outputFormat = new SimpleDateFormat("dd, yyyy, hh:mm a");
    try {
      String month = monthFormat.format(inputFormat.parse(dateString));
      try {
        dateString = outputFormat.format(inputFormat.parse(dateString));
      } catch (ParseException e) {
      }
      // Both parts come from the same parsed date, so a March date reads "Mar" followed by the
      // day, year and time.
      return getDayName(Integer.parseInt(month)) + " " + dateString;
    } catch (ParseException e) {
      e.printStackTrace();
      // An unreadable date is shown as it came.
      return dateString;
    }
  }

  /**
   * Rebuilds fileList in place from the database or the shared all-files list. The result is
   * filtered by spinerPosition: 0 means all files, 1 to 7 mean one document type each, and any
   * other value adds nothing.
   */
  public void loadData() {
    // Clearing first means each call starts from an empty list. The single notify after the
    // branches then shows the rebuilt rows.
    this.fileList.clear();
    // Special folder paths: KING008 = recent files, KING009 = favourites, KING007 = all files
    boolean isFavourites = this.folder.getPath().equals("KING009");
    if (this.folder.getPath().equals("KING008")) {
      // Recent files come from the database in the order it returns them. Each entry is then
      // checked against the disk and the type filter.
      ArrayList recentFiles = new DatabaseManager(getActivity()).getAllRecentFile();
      int i = 0;
      while (i < recentFiles.size()) {
        ModelFileView model = (ModelFileView) recentFiles.get(i);
        Log.d("dddd...XXXX", "" + model.toString());
        File file = new File(model.getPath());
        // The extension comes from the display name, not from the path, so a renamed display name
        // changes which filter a file passes.
        String ext = getFileExt(model.getDisplay_name());
        if (file.exists()) {
          // In this branch the folder path is always the recent-files key, so every file that
          // still exists passes this check.
          if ((this.folder.getPath().equals(file.getParent())) || (this.folder.getPath().equals("KING008"))) {
            // The filter compares exact lower-case extensions, so a file named "A.PDF" only
            // appears under filter 0.
            switch (this.spinerPosition) {
              case 0:
                this.fileList.add(model);
                break;

              case 1:
                if (ext.equals("pdf")) {
                  this.fileList.add(model);
                }
                break;

              case 2:
                if ((ext.equals("doc")) || (ext.equals("docx"))) {
                  this.fileList.add(model);
                }
                break;

              case 3:
                if (ext.equals("txt")) {
                  this.fileList.add(model);
                }
                break;

              case 4:
                if ((ext.equals("xls")) || (ext.equals("xlsx"))) {
                  this.fileList.add(model);
                }
                break;

              case 5:
                if ((ext.equals("ppt")) || (ext.equals("pptx"))) {
                  this.fileList.add(model);
                }
                break;

              case 6:
                // Only zip and rar also accept an upper-case extension. The other types match
                // lower case only.
                if ((ext.equals("zip")) || (ext.equals("ZIP"))) {
                  this.fileList.add(model);
                }
                break;

              case 7:
                if ((ext.equals("rar")) || (ext.equals("RAR"))) {
                  this.fileList.add(model);
                }
                break;

              default:
                break;
            }
          }
        } else {
          // A recent-file entry whose file is gone from disk is removed from the database.
          new DatabaseManager(getActivity()).deleteFile(model);
        }
        i += 1;
      }
    } else if (isFavourites) {
      Log.e("kkk...", "..........equalsfv....." + isFavourites);
      // Favourites come from the database, with the same existence check, folder check and type
      // filter as recent files.
      ArrayList favouriteFiles = new DatabaseManager(getActivity()).getAllFavouriteFile();
      int i = 0;
      while (i < favouriteFiles.size()) {
        ModelFileView model = (ModelFileView) favouriteFiles.get(i);
        Log.d("kkk...", "" + model.toString());
        File file = new File(model.getPath());
        String ext = getFileExt(model.getDisplay_name());
        if (file.exists()) {
          if ((this.folder.getPath().equals(file.getParent())) || (this.folder.getPath().equals("KING009"))) {
            Log.e("kkk...", "..........J.getPath()....." + this.folder.getPath().equals("KING009"));
            Log.e("kkk...", "........J.getPath().equals(file2.getParent()....." + this.folder.getPath().equals(file.getParent()));
            switch (this.spinerPosition) {
              case 0:
                this.fileList.add(model);
                break;

              case 1:
                if (ext.equals("pdf")) {
                  this.fileList.add(model);
                }
                break;

              case 2:
                if ((ext.equals("doc")) || (ext.equals("docx"))) {
                  this.fileList.add(model);
                }
                break;

              case 3:
                if (ext.equals("txt")) {
                  this.fileList.add(model);
                }
                break;

              case 4:
                if ((ext.equals("xls")) || (ext.equals("xlsx"))) {
                  this.fileList.add(model);
                }
                break;

              case 5:
                if ((ext.equals("ppt")) || (ext.equals("pptx"))) {
                  this.fileList.add(model);
                }
                break;

              case 6:
                if ((ext.equals("zip")) || (ext.equals("ZIP"))) {
                  this.fileList.add(model);
                }
                break;

              case 7:
                if ((ext.equals("rar")) || (ext.equals("RAR"))) {
                  this.fileList.add(model);
                }
                break;

              default:
                break;
            }
          }
        } else {
          // A favourite whose file is gone from disk is removed from the database.
          new DatabaseManager(getActivity()).deleteFileFav(model);
        }
        i += 1;
        // In this branch the adapter is notified once for each database entry as well as once
        // after the loop.
        this.dataAdapter.notifyDataSetChanged();
      }
    } else {
      int i = 0;
      // Any other folder reads from the static all-files list, which is shared with other screens
      // and updated in place by CustomListener after a rename.
      while (i < SharedFileList.allFiles.size()) {
        ModelFileView model = (ModelFileView) SharedFileList.allFiles.get(i);
        File file = new File(model.getPath());
        String ext = getFileExt(model.getDisplay_name());
        // A file is listed only if it still exists and sits directly in this folder. The all-files
        // key is the exception and accepts files from any folder.
        if ((file.exists()) && ((this.folder.getPath().equals(file.getParent())) || (this.folder.getPath().equals("KING007")))) {
          switch (this.spinerPosition) {
            case 0:
              this.fileList.add(model);
              break;

            case 1:
              if (ext.equals("pdf")) {
                this.fileList.add(model);
              }
              break;

            case 2:
              if ((ext.equals("doc")) || (ext.equals("docx"))) {
                this.fileList.add(model);
              }
              break;

            case 3:
              if (ext.equals("txt")) {
                this.fileList.add(model);
              }
              break;

            case 4:
              if ((ext.equals("xls")) || (ext.equals("xlsx"))) {
                this.fileList.add(model);
              }
              break;

            case 5:
              if ((ext.equals("ppt")) || (ext.equals("pptx"))) {
                this.fileList.add(model);
              }
              break;

            case 6:
              if ((ext.equals("zip")) || (ext.equals("ZIP"))) {
                this.fileList.add(model);
              }
              break;

            case 7:
              if ((ext.equals("rar")) || (ext.equals("RAR"))) {
                this.fileList.add(model);
              }
              break;

            default:
              break;
          }
        }
        i += 1;
      }
    }
    // The adapter is told once after any branch, because it draws from the same list object that
    // was just refilled.
    this.dataAdapter.notifyDataSetChanged();
    // An empty result, for example after a type filter, only shows a toast. The list stays empty.
    if (this.fileList.size() == 0) {
      Toast.makeText(getActivity(), "No any documents found.", Toast.LENGTH_SHORT).show();
    }
  }

  public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
    // The positions are taken when the menu item is clicked. The delete dialog's callback uses
    // this same snapshot later, even if the selection changes in between.
    final List selectedItems = this.dataAdapter.getSelectedItems();
    if (Build.VERSION.SDK_INT >= 24) {
      try {
        StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    switch (item.getItemId()) {
      default:
        return false;

      case R.id.menu_delete: {
        // Asks for confirmation before removing anything. Only the YES button changes the list or
        // the disk.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm Delete...");
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            ArrayList<String> paths = new ArrayList<>();
            // Indices arrive in ascending order, so walking them from last to first removes the
            // highest rows first and keeps every lower index valid. With selected rows 2 and 5,
            // row 5 goes first and row 2 still points at the same item.
            int i = selectedItems.size() - 1;
            while (i >= 0) {
              int index = ((Integer) selectedItems.get(i)).intValue();
              // The path is read before the row is removed, because removeItem takes the model out
              // of the list.
              paths.add(FileListFragment.this.fileList.get(index).getPath());
              // The adapter holds the same list object as fileList, so this removal also takes the
              // item out of fileList.
              FileListFragment.this.dataAdapter.removeItem(index);
              i -= 1;
            }
            // The background task deletes the files and then reloads the list in onPostExecute, so
            // the rows removed above are confirmed against the disk afterwards.
            new AsyncDeleteFiles().execute(paths);
            MediaScannerConnection.scanFile(FileListFragment.this.getActivity(), paths.toArray(new String[0]), null, null);
            dialog.cancel();
            // Finishing the mode calls onDestroyActionMode, which clears the selection, brings
            // back the row menu icons and shows the sort menu again.
            mode.finish();
            FileListFragment.this.swipeRefreshLayout.setRefreshing(true);
            FileListFragment.this.swipeRefreshLayout.setRefreshing(false);
          }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        });
        builder.show();
        return true;
      }

      case R.id.menu_share: {
        ArrayList<String> paths = new ArrayList<>();
        // Positions are read from last to first, so the shared files are listed in descending row
        // order. Nothing is removed here, so the order only affects the URI order.
        int i = selectedItems.size() - 1;
        while (i >= 0) {
          paths.add(this.fileList.get(((Integer) selectedItems.get(i)).intValue()).getPath());
          i -= 1;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", "some files.");
        intent.setType("*/*");
        ArrayList<Uri> uris = new ArrayList<>();
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
          uris.add(Uri.fromFile(new File(iterator.next())));
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        // SEND_MULTIPLE is started directly without a chooser, so the system picks or asks
        // according to its own defaults.
        startActivity(intent);
        return true;
      }
    }
  }

  /**
   * Handles the six sort buttons. Each one copies the rows with setPreShortingData, sorts the
   * copy, writes it back with setPostShortingData and closes the floating menu. Any other view id
   * returns with no change.
   */
  public void onClick(View view) {
    this.filemanager_fabsizedesc.setOnClickListener(this);
    this.floatingActionButton4.setOnClickListener(this);
    this.floatingActionButton1.setOnClickListener(this);
    this.floatingActionButton.setOnClickListener(this);
    this.floatingActionButton3.setOnClickListener(this);
    this.floatingActionButton2.setOnClickListener(this);
    final ArrayList localArrayList = new ArrayList();
    ArrayList<ModelFileView> sortedList;
    switch (view.getId()) {
      default:
        return;

      case R.id.fabdateasc:
        localArrayList.clear();
        sortedList = setPreShortingData();
        // Files with equal modification times keep their current relative order, because
        // Collections.sort is stable.
        Collections.sort(sortedList, new Comparator<ModelFileView>() {
          public int compare(ModelFileView first, ModelFileView second) {
            return new Date(new File(first.getPath()).lastModified()).compareTo(new Date(new File(second.getPath()).lastModified()));
          }
        });
        setPostShortingData(sortedList);
        this.menu_main.close(true);
        return;

      case R.id.fabdatedesc:
        localArrayList.clear();
        sortedList = setPreShortingData();
        Collections.sort(sortedList, new Comparator<ModelFileView>() {
          public int compare(ModelFileView first, ModelFileView second) {
            return new Date(new File(first.getPath()).lastModified()).compareTo(new Date(new File(second.getPath()).lastModified()));
          }
        });
        // Sorts by last-modified time, oldest first, then reverses so the newest file comes first.
        Collections.reverse(sortedList);
        setPostShortingData(sortedList);
        this.menu_main.close(true);
        return;

      case R.id.fabnameasc:
        localArrayList.clear();
        sortedList = setPreShortingData();
        Collections.sort(sortedList, new Comparator<ModelFileView>() {
          public int compare(ModelFileView first, ModelFileView second) {
            // Names are compared without case, so "apple.pdf" and "Apple.pdf" compare as equal and
            // keep their current order. getDisplay_name must be non-null for every row here.
            return first.getDisplay_name().toLowerCase().compareToIgnoreCase(second.getDisplay_name().toLowerCase());
          }
        });
        setPostShortingData(sortedList);
        this.menu_main.close(true);
        return;

      case R.id.fabnamedesc:
        localArrayList.clear();
        sortedList = setPreShortingData();
        Collections.sort(sortedList, new Comparator<ModelFileView>() {
          public int compare(ModelFileView first, ModelFileView second) {
            return first.getDisplay_name().toLowerCase().compareToIgnoreCase(second.getDisplay_name().toLowerCase());
          }
        });
        // Sorts by name A to Z, ignoring case, then reverses for Z to A.
        Collections.reverse(sortedList);
        setPostShortingData(sortedList);
        this.menu_main.close(true);
        return;

      case R.id.fabsizeasc:
        localArrayList.clear();
        sortedList = setPreShortingData();
        Collections.sort(sortedList, new Comparator<ModelFileView>() {
          public int compare(ModelFileView first, ModelFileView second) {
            // A larger size returns -1, so this comparator puts the largest file first. Equal
            // sizes keep their order.
            if (first.getSize() > second.getSize()) {
              return -1;
            }
            if (first.getSize() < second.getSize()) {
              return 1;
            }
            return 0;
          }
        });
        // The comparator above orders by size from largest to smallest, so reversing it gives
        // smallest first.
        Collections.reverse(sortedList);
        setPostShortingData(sortedList);
        this.menu_main.close(true);
        return;

      case R.id.fabsizedesc:
        localArrayList.clear();
        sortedList = setPreShortingData();
        Collections.sort(sortedList, new Comparator<ModelFileView>() {
          public int compare(ModelFileView first, ModelFileView second) {
            if (first.getSize() > second.getSize()) {
              return -1;
            }
            if (first.getSize() < second.getSize()) {
              return 1;
            }
            return 0;
          }
        });
        // No reverse here, so the largest file comes first.
        setPostShortingData(sortedList);
        this.menu_main.close(true);
        return;
    }
  }

  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    // The selection-mode menu comes from menu_toggel. onActionItemClicked handles its delete and
    // share ids, and returns false for anything else.
    getActivity().getMenuInflater().inflate(R.menu.menu_toggel, menu);
    return true;
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.mangerfragment_file, container, false);
    // Without this call the fragment would never receive onPrepareOptionsMenu or
    // onOptionsItemSelected, so search and the type menu items would not work.
    setHasOptionsMenu(true);
    // The session is read in onBindViewHolder to decide whether the path line shows. It is created
    // before setupView because setupView's loadData can already trigger binding.
    this.session = new SessionManager(getActivity());
    // The folder must be read before setupView, because setupView calls loadData, which reads
    // folder.getPath().
    this.folder = ((ModelFolderView) getArguments().getSerializable("array"));
    getActivity().setTitle("" + this.folder.getTitle());
    // The activity's static navigation spinner is hidden on this screen. onPrepareOptionsMenu
    // keeps it hidden on every refresh of the menu.
    mangerMyDataMainActivity.spinner_nav.setVisibility(View.GONE);
    setupView(view, savedInstanceState);
    // The sort buttons are registered after setupView because setupView is where these fields are
    // assigned.
    this.filemanager_fabsizedesc.setOnClickListener(this);
    this.floatingActionButton4.setOnClickListener(this);
    this.floatingActionButton1.setOnClickListener(this);
    this.floatingActionButton.setOnClickListener(this);
    this.floatingActionButton3.setOnClickListener(this);
    this.floatingActionButton2.setOnClickListener(this);
    // The navigation spinner is reset to its first entry so the list opens unfiltered.
    if (mangerMyDataMainActivity.spinner_nav.getSelectedItemPosition() != 0) {
      mangerMyDataMainActivity.spinner_nav.setSelection(0);
      this.temp = Boolean.valueOf(true);
    }
    // Setting the listener replaces any previous one, so the spinner drives whichever file list
    // fragment was created last.
    mangerMyDataMainActivity.spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      public void onItemSelected(AdapterView<?> parent, View itemView, int itemPosition, long id) {
        // Any spinner choice becomes the type filter and reloads the list.
        FileListFragment.this.spinerPosition = itemPosition;
        FileListFragment.this.temp = Boolean.valueOf(false);
        FileListFragment.this.loadData();
      }

      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    return view;
  }

  /**
   * actionMode is cleared before the visibility check, so the floating menu always becomes visible
   * again here.
   */
  public void onDestroyActionMode(ActionMode mode) {
    this.actionMode = null;
    // Clearing rebinds every row, so highlights and check marks from the finished selection
    // disappear.
    this.dataAdapter.clearSelections();
    showAllBoxes();
    FloatingActionMenu floatingActionMenu = this.menu_main;
    // actionMode was set to null two lines above, so this always resolves to View.VISIBLE.
    floatingActionMenu.setVisibility(this.actionMode == null ? View.VISIBLE : View.GONE);
  }

  /**
   * The touch is only observed for long presses. Returning false lets taps still reach the rows.
   */
  public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
    this.filemanagergestureDetector.onTouchEvent(event);
    return false;
  }

  /**
   * Each type item sets the filter, reloads through loadData and sets the activity title. The
   * all-documents item returns false after doing its work, while the other seven return true.
   * Unknown ids return false without changing anything.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      default:
        return false;

      case R.id.all_document:
        this.spinerPosition = 0;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("All Documents");
        return false;

      case R.id.pdf_file:
        this.spinerPosition = 1;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("PDF");
        return true;

      case R.id.msword_file:
        this.spinerPosition = 2;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("Word");
        return true;

      case R.id.txt_file:
        this.spinerPosition = 3;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("Text");
        return true;

      case R.id.excel_file:
        this.spinerPosition = 4;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("Excel");
        return true;

      case R.id.ppt_file:
        this.spinerPosition = 5;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("Power Point");
        return true;

      case R.id.zip_file:
        this.spinerPosition = 6;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("Zip");
        return true;

      case R.id.rar_file:
        this.spinerPosition = 7;
        this.temp = Boolean.valueOf(false);
        loadData();
        getActivity().setTitle("Rar");
        return true;
    }
  }

  public void onPause() {
    // Ends selection mode when the fragment pauses, so no selection survives leaving the screen.
    if (this.actionMode != null) {
      this.actionMode.finish();
    }
    super.onPause();
  }

  public void spinerFilter(LinearLayout layout, String ext) {
  }

  /**
   * Runs whenever the options menu is prepared, so the visibility of search and the sort menu
   * follows the row count at that moment. For example, three rows hide both and four rows show
   * them.
   */
  public void onPrepareOptionsMenu(Menu menu) {
    this.menu_search = menu.findItem(R.id.menu_search);
    // The all-documents item is looked up by the all_documents id and switched together with the
    // search item.
    this.mydagtaall_documents = menu.findItem(R.id.all_documents);
    if ((this.menu_search != null) && (this.menu_main != null)) {
      // Search and the sort menu appear only when at least four files are listed, and never in the
      // recent-files folder.
      if ((this.fileList.size() >= 4) && (!this.folder.getPath().equals("KING008"))) {
        this.menu_search.setVisible(true);
        this.mydagtaall_documents.setVisible(true);
        this.menu_main.setVisibility(View.VISIBLE);
        mangerMyDataMainActivity.spinner_nav.setVisibility(View.GONE);
      } else {
        this.menu_search.setVisible(false);
        this.menu_main.setVisibility(View.GONE);
        mangerMyDataMainActivity.spinner_nav.setVisibility(View.GONE);
        this.mydagtaall_documents.setVisible(false);
      }
    }
    // The search item's action view is configured each time the menu is prepared, and a new query
    // listener replaces the old one.
    SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
    searchView.setQueryRefinementEnabled(true);
    searchView.setQueryHint(Html.fromHtml("<font color = #000000>Search</font>"));
    // Recursively colours every TextView inside the SearchView, which includes the query text
    // field.
    changeSearchViewTextColor(searchView);
    ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.close);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      public boolean onQueryTextChange(String query) {
        // A non-empty query searches the shared all-files list limited to this folder, ignoring
        // the type filter. An empty query reloads through loadData, which applies the filter
        // again.
        if (query.toLowerCase().length() > 0) {
          ArrayList<ModelFileView> folderFiles = new ArrayList<>();
          // First collects every existing file of this folder from the shared all-files list, or
          // from any folder under the all-files key. The name test is applied in a second pass.
          for (int i = 0; i < SharedFileList.allFiles.size(); i++) {
            ModelFileView model = (ModelFileView) SharedFileList.allFiles.get(i);
            File file = new File(model.getPath());
            FileListFragment.getFileExt(model.getDisplay_name());
            if ((file.exists()) && ((FileListFragment.this.folder.getPath().equals(file.getParent())) || (FileListFragment.this.folder.getPath().equals("KING007")))) {
              folderFiles.add(model);
            }
          }
          // fileList is cleared only after the candidates are gathered, because the adapter shows
          // this same list.
          FileListFragment.this.fileList.clear();
          for (int i = 0; i < folderFiles.size(); i++) {
            ModelFileView model = folderFiles.get(i);
            // Matching is a case-insensitive substring test on the display name. Entries with no
            // display name are skipped.
            if ((model.getDisplay_name() != null) && (model.getDisplay_name().toLowerCase().contains(query.toLowerCase()))) {
              FileListFragment.this.fileList.add(model);
              Log.e("kkk...", ".........X.siz ::modelFileView2.." + model);
            }
          }
          if (FileListFragment.this.fileList.size() == 0) {
            Toast.makeText(FileListFragment.this.getActivity(), "No relevant document file exists.", Toast.LENGTH_SHORT).show();
          }
        } else {
          FileListFragment.this.loadData();
        }
        // Both branches end with a notify. When loadData ran, this repeats its own notify with no
        // effect on the result.
        FileListFragment.this.dataAdapter.notifyDataSetChanged();
        return true;
      }

      // Returning false leaves the submit action to the SearchView's default handling. Filtering
      // already happened while typing.
      public boolean onQueryTextSubmit(String query) {
        return false;
      }
    });
  }

  /**
   * Walks the whole view tree and makes every TextView opaque black. -16777216 is 0xFF000000.
   */
  private void changeSearchViewTextColor(View view) {
    // A null view is ignored. A TextView is coloured and not searched further. A ViewGroup passes
    // the call to each child in order, and any other view is left alone.
    if (view != null) {
      if ((view instanceof TextView)) {
        ((TextView) view).setTextColor(Color.BLACK);
        return;
      }
      if ((view instanceof ViewGroup)) {
        ViewGroup group = (ViewGroup) view;
        int i = 0;
        while (i < group.getChildCount()) {
          changeSearchViewTextColor(group.getChildAt(i));
          i += 1;
        }
      }
    }
  }

  public void onRefresh() {
    // Reloads with the current folder and type filter and then hides the spinner that the pull
    // gesture showed.
    loadData();
    this.swipeRefreshLayout.setRefreshing(false);
  }

  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }

  /**
   * Back is caught on the fragment's root view, which must be focusable and focused to receive key
   * events. The listener is set again on every resume, so the current pager page decides what Back
   * does.
   */
  public void onResume() {
    super.onResume();
    Log.e("kkk...", "......viewPager.getCurrentItem()....." + mangerMyDataMainActivity.viewPager.getCurrentItem());
    // On the second pager page, Back returns to the folder list fragment. On any other page, Back
    // asks whether to exit the app.
    if (mangerMyDataMainActivity.viewPager.getCurrentItem() == 1) {
      Log.e("kkk...", "......viewPager.....");
      getView().setFocusableInTouchMode(true);
      getView().requestFocus();
      getView().setOnKeyListener(new View.OnKeyListener() {
        public boolean onKey(View view, int keyCode, KeyEvent event) {
          // Action 1 is ACTION_UP and key 4 is KEYCODE_BACK, so Back is handled once, on release.
          if ((event.getAction() == 1) && (keyCode == 4)) {
            FragmentTransaction transaction = FileListFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
            // The folder list replaces this fragment in the same container. The transaction is not
            // added to the back stack, so this fragment cannot be returned to by a second Back.
            transaction.replace(R.id.fragment, new FolderListFragment());
            transaction.commit();
            return true;
          }
          return false;
        }
      });
      return;
    }
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
      public boolean onKey(View view, int keyCode, KeyEvent event) {
        if ((event.getAction() == 1) && (keyCode == 4)) {
          new AlertDialog.Builder(FileListFragment.this.getContext()).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit").setMessage("Are you sure you want exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              // Closes the host activity through its static reference, which ends this screen and
              // the fragments it holds.
              mangerMyDataMainActivity.activity.finish();
            }
          }).setNegativeButton("No", null).show();
          return true;
        }
        return false;
      }
    });
  }

  public void onStart() {
    super.onStart();
    // Rebinding on start lets rows pick up outside changes, such as the file-path setting, when
    // the user comes back.
    if (this.dataAdapter != null) {
      this.dataAdapter.notifyDataSetChanged();
    }
  }

  public void onTouchEvent(RecyclerView view, MotionEvent event) {
  }

  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // Returning true tells the system the menu may have changed. The myToggleSelection callers
    // call invalidate, which runs this method again.
    return true;
  }

  /**
   * Builds a content URI through the FileProvider and lets another app open it. Any failure,
   * including no app that can handle the type, shows the store dialog instead.
   */
  public void openFile(Context context, File file) {
    try {
      // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
      // provider is configured for. That failure, like a missing handler app, lands in the catch
      // below.
      Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.document.documentmanagerapp2019.provider", file);
      Intent intent = new Intent("android.intent.action.VIEW");
      // contains() matches ".doc" inside ".docx", and anything after it in the path. Every file
      // that is neither doc nor pdf gets the PowerPoint MIME type.
      if ((file.toString().contains(".doc")) || (file.toString().contains(".docx"))) {
        intent.setDataAndType(uriForFile, "application/msword");
        Log.e("kkk..", "......11.......uriForFile...." + uriForFile);
        Log.e("kkk..", "....11..str.......str...." + "application/msword");
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return;
      }
      String mimeType;
      // As with the Word check, contains matches ".pdf" anywhere in the path string, not only at
      // its end.
      if (file.toString().contains(".pdf")) {
        Log.e("kkk..", "..............file.toString()......" + file.toString());
        mimeType = "application/pdf";
      } else {
        mimeType = "application/vnd.ms-powerpoint";
      }
      intent.setDataAndType(uriForFile, mimeType);
      Log.e("kkk..", ".............uriForFile...." + uriForFile);
      Log.e("kkk..", "......str.......str...." + mimeType);
      // The read and write grants let the receiving app open the content URI, which it could not
      // open otherwise.
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      Log.e("kkk..", ".............unused...." + e);
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle("No Application Found");
      builder.setMessage(R.string.app_not_found);
      builder.setPositiveButton("Go to Play Store", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          Intent storeIntent = new Intent("android.intent.action.VIEW");
          // Opens the store listing of one fixed package through the market: scheme. This throws
          // if no app on the device handles that scheme.
          storeIntent.setData(Uri.parse("market://details?id=com.mobisystems.office"));
          FileListFragment.this.getActivity().startActivity(storeIntent);
          dialog.dismiss();
        }
      });
      builder.create().show();
    }
  }

  /**
   * Only the listed extensions change the icon. "zip" leaves the switch and reaches the zip icon
   * below, and any other extension returns without touching the view.
   */
  public void setImage(ImageView imageView, String ext) {
    // The extension is lower-cased first, so "PDF" and "pdf" get the same icon. Cases that return
    // exit before the zip icon below.
    switch (ext.toLowerCase()) {
      default:
        return;

      case "xls":
      case "xlsx":
        imageView.setImageResource(R.mipmap.xls);
        return;

      case "doc":
      case "docx":
        imageView.setImageResource(R.mipmap.doc);
        return;

      case "ppt":
      case "pptx":
        imageView.setImageResource(R.mipmap.ppt);
        return;

      case "pdf":
        imageView.setImageResource(R.mipmap.pdf);
        return;

      case "txt":
        imageView.setImageResource(R.mipmap.txt);
        return;

      case "csv":
        imageView.setImageResource(R.mipmap.csv);
        return;

      case "rar":
        imageView.setImageResource(R.mipmap.rar);
        return;

      case "raw":
        imageView.setImageResource(R.mipmap.raw);
        return;

      case "zip":
    }
    imageView.setImageResource(R.mipmap.zip);
  }

  /**
   * Clears and refills the existing list instead of assigning a new one, because the adapter keeps
   * a reference to this exact list object.
   */
  public void setPostShortingData(ArrayList list) {
    this.fileList.clear();
    this.fileList.addAll(list);
    this.dataAdapter.notifyDataSetChanged();
  }

  /**
   * Returns a separate copy of the rows. The sort works on the copy, which matters because
   * setPostShortingData clears fileList before refilling it, and passing fileList itself would
   * leave it empty.
   */
  public ArrayList setPreShortingData() {
    ArrayList list = new ArrayList();
    int i = 0;
    while (i < this.fileList.size()) {
      // Every non-null element of the list is a ModelFileView, so the test only drops null
      // entries.
      if ((this.fileList.get(i) instanceof ModelFileView)) {
        list.add((ModelFileView) this.fileList.get(i));
      }
      i += 1;
    }
    return list;
  }

  /**
   * Maps a month number from 1 to 12 to a short label. Any other number returns the placeholder
   * text.
   */
  public String getDayName(int month) {
    switch (month) {
      default:
        return "Worng Months";

      case 1:
        return "Jan";

      case 2:
        return "Feb";

      case 3:
        return "Mar";

      case 4:
        return "Apr";

      case 5:
        return "May";

      case 6:
        return "June";

      case 7:
        return "July";

      case 8:
        return "Aug";

      case 9:
        return "Sept";

      case 10:
        return "Oct";

      case 11:
        return "Nov";

      case 12:
        return "Dec";
    }
  }

  /**
   * Handles the rename dialog's positive button directly, so the dialog stays open on bad input
   * and closes only through dismiss after a successful rename.
   */
  class CustomListener
    implements View.OnClickListener {
    private final Dialog dialog;
    /**
     * The list row of the file being renamed. After the rename its model is written back to
     * fileList at this index.
     */
    private int position = 0;

    public CustomListener(Dialog dialog, int position) {
      this.dialog = dialog;
      this.position = position;
    }

    /**
     * An empty name shows an error and returns without dismissing, so the dialog stays open.
     */
    public void onClick(View view) {
      if (FileListFragment.this.renameInput.getText().toString().length() == 0) {
        FileListFragment.this.renameInput.setError("Please enter a valid file name.");
        return;
      }
      // A fresh File built from the current path, so its getParent gives the directory that the
      // old and the new names are resolved in.
      File file = new File(FileListFragment.this.currentFile.getPath());
      // The extension comes from the current path. A name that does not end with it gets "." plus
      // the extension, so "notes" becomes "notes.txt".
      if (!FileListFragment.this.renameInput.getText().toString().endsWith(FileListFragment.getFileExt(FileListFragment.this.currentFile.getPath()))) {
        FileListFragment.this.renameInput.setText(FileListFragment.this.renameInput.getText().toString() + "." + FileListFragment.getFileExt(FileListFragment.this.currentFile.getPath()));
      }
      // Both files sit in the same parent directory, so a rename never moves a file to another
      // folder. A name that contains a slash is resolved below that directory.
      File oldFile = new File(file.getParent(), FileListFragment.this.currentFile.getName());
      File newFile = new File(file.getParent(), FileListFragment.this.renameInput.getText().toString());
      // renameTo reports failure by returning false and not by throwing, for example when a file
      // with the new name already exists or the storage is read-only. The dialog stays open with
      // the error.
      if (!oldFile.renameTo(newFile)) {
        FileListFragment.this.renameInput.setError("Unable to rename the file.");
        return;
      }
      // The selected model now holds the new path. Its display name is updated below through the
      // name-matching loops.
      FileListFragment.this.selectedFile.setPath(newFile.toString());
      FileListFragment.this.fileList.set(this.position, FileListFragment.this.selectedFile);
      // The old path is scanned so the media store drops it, and the new path is scanned so it
      // gets added. Both calls run without a MIME type or a callback.
      MediaScannerConnection.scanFile(FileListFragment.this.getActivity(), new String[]{oldFile.toString()}, null, null);
      MediaScannerConnection.scanFile(FileListFragment.this.getActivity(), new String[]{newFile.toString()}, null, null);
      new FileMediaScanner(FileListFragment.this.getActivity(), FileListFragment.this.currentFile);
      new FileMediaScanner(FileListFragment.this.getActivity(), newFile);
      // The dialog closes before the lists are updated, but the text is still read from
      // renameInput afterwards, which keeps working because the view still exists.
      this.dialog.dismiss();
      int i = 0;
      // Finds the entry in the shared all-files list with the renamed file's id and renames it.
      // Entries of other files with the same name are left as they are.
      while (i < SharedFileList.allFiles.size()) {
        ModelFileView model = (ModelFileView) SharedFileList.allFiles.get(i);
        if (model.getId() == FileListFragment.this.selectedFile.getId()) {
          model.setDisplay_name(FileListFragment.this.renameInput.getText().toString());
          model.setTitle(FileListFragment.this.renameInput.getText().toString());
          SharedFileList.allFiles.set(i, model);
          break;
        }
        i += 1;
      }
      i = 0;
      // Applies the same rename to this fragment's list so the row shows the new name.
      while (i < FileListFragment.this.fileList.size()) {
        ModelFileView model = FileListFragment.this.fileList.get(i);
        if (model.getId() == FileListFragment.this.selectedFile.getId()) {
          model.setDisplay_name(FileListFragment.this.renameInput.getText().toString());
          model.setTitle(FileListFragment.this.renameInput.getText().toString());
          FileListFragment.this.fileList.set(i, model);
          break;
        }
        i += 1;
      }
      // A full notify redraws the renamed row and any other row that shows the same model.
      FileListFragment.this.dataAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Draws fileList rows and tracks multi-select. Selection lives in a SparseBooleanArray keyed by
   * adapter position, so positions are only meaningful until rows are removed or re-sorted.
   */
  class DataAdapter
    extends RecyclerView.Adapter<DataAdapter.MasterViewHolder> {
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 2;
    /**
     * Matches the single type returned by getItemViewType. onBindViewHolder binds only holders of
     * this type.
     */
    private final int VIEW_FOLDER = 1;
    private ArrayList<ModelFileView> data = new ArrayList<>();
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    public Context mContext;

    DataAdapter(Context context, ArrayList<ModelFileView> list) {
      // The passed list is kept as is, without a copy, so every change the fragment makes to
      // fileList shows up here after a notify.
      this.data = list;
      Log.e("kkk...", ".......arrayList........." + list);
      Log.e("kkk...", ".......data........." + this.data);
      this.mContext = context;
    }

    public void clearSelections() {
      // Removes all selection marks and rebinds every row so no highlight is left behind.
      this.selectedItems.clear();
      notifyDataSetChanged();
    }

    public int getItemCount() {
      return this.data.size();
    }

    public int getItemViewType(int position) {
      return 1;
    }

    public int getSelectedItemCount() {
      // Each stored key is a selected row, because toggleSelection deletes keys instead of storing
      // false.
      return this.selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the positions come back in ascending order.
     */
    public List getSelectedItems() {
      ArrayList list = new ArrayList(this.selectedItems.size());
      int i = 0;
      while (i < this.selectedItems.size()) {
        list.add(Integer.valueOf(this.selectedItems.keyAt(i)));
        i += 1;
      }
      return list;
    }

    public DataAdapter.MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row reports view type 1, so any other type gets no holder.
      if (viewType != 1) {
        return null;
      }
      // Every row uses the item_file_test layout, and FolderViewHeader looks up its child views
      // once here instead of on each bind.
      return new FolderViewHeader(LayoutInflater.from(this.mContext).inflate(R.layout.mangerfilemanager_item_file_test, parent, false));
    }

    public void onBindViewHolder(MasterViewHolder holder, final int position) {
      // Only holders of type 1 are bound. Since every row has that type, all rows go through this
      // block.
      if (holder.getItemViewType() == VIEW_FOLDER) {
        Log.e("kkk...", ".......this.data.get(i)......"+String.valueOf(this.data.get(position)));
        final ModelFileView folderModel = data.get(position);
        FolderViewHeader folderViewHeader = (FolderViewHeader) holder;
        Log.e("kkk...", ".......folderViewHeader......"+folderViewHeader);

        String extension = getFileExt(folderModel.getDisplay_name());
        // The row shows the model's title, while the icon and extension come from its display
        // name.
        folderViewHeader.txtFileName.setText(folderModel.getTitle());
        setImage(folderViewHeader.imgFile, extension);
        spinerFilter(folderViewHeader.llClickable, extension);
        String path = folderModel.getPath();
        folderViewHeader.txtFolderPath.setText(path);
        // The per-row menu icon follows the model's showmenu flag. It is always hidden outside
        // "START" mode.
        folderViewHeader.ivMore.setVisibility(folderModel.showmenu ? View.VISIBLE : View.INVISIBLE);
        if (!ConstantData.ACTION.equals("START")) {
          folderViewHeader.ivMore.setVisibility(View.INVISIBLE);
        }
        // The date line comes from the file's last-modified time on disk, so it follows changes
        // made outside the app.
        Date date = new Date(new File(path).lastModified());
        String filesize = readableFileSize(folderModel.getSize());
        String date2 = convertDateAndTime(date.toString());
        // The size and the date share one text view, separated by a space, for example "1.5 KB"
        // followed by the formatted date.
        folderViewHeader.txtFileSize.setText(filesize + " " + date2);

        // The path line is shown only when the "setting_filepath" session preference is on. It is
        // off by default.
        if (session.getBooleanPreferences("setting_filepath", false)) {
          folderViewHeader.txtFolderPath.setVisibility(View.VISIBLE);
        } else {
          folderViewHeader.txtFolderPath.setVisibility(View.GONE);
        }

        // position is captured when the row is bound. The open branches use it, while the
        // selection branch asks the RecyclerView for the view's current position instead.
        folderViewHeader.lin_doc.setOnClickListener( new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // The stored "click" counter runs 0, 1, 2, 3, 4. A click that finds 4 resets it to
            // "0". Every other click adds one. Both branches then open the file in the same way.
            if (getpreferences("click").equalsIgnoreCase("4")) {

              // Turns off the file URI check before a viewer may be started, with the same
              // reflection call used for sharing.
              if (Build.VERSION.SDK_INT >= 24) {
                try {
                  Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                  m.invoke(null);
                } catch (Exception e) {
                  e.printStackTrace();
                }

              }
              SavePreferences("click","0");
              if (ConstantData.ACTION.equals("START")){

                if (actionMode == null) {
                  ModelFileView selectedMp = fileList.get(position);
                  File file = new File(selectedMp.getPath());
                  try {
                    openDoc(selectedMp.getPath(), position);
                    // The file is added to the recent list only if openDoc returned without
                    // throwing. Any exception is printed and the tap does nothing more.
                    new DatabaseManager(getActivity()).addRecentFile(selectedMp);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                } else {

                  // In selection mode, a tap toggles that row's selection instead of opening it.
                  // When the last selected row is cleared, selection mode ends.
                  if (v == null || v.getId() != R.id.lin_doc) {
                    return;
                  }
                  // The index is taken from the tapped view at click time, so it follows the row
                  // even if its data moved since binding.
                  int index = recyclerView.getChildAdapterPosition(v);
                  if (actionMode != null) {
                    myToggleSelection(index);
                    actionMode.invalidate();
                    if (dataAdapter.getSelectedItemCount() == 0) {
                      actionMode.finish();
                    }
                  }

                }

              }else {
                // When ACTION is not "START", this list works as a picker. The tapped file's URI
                // goes back to the calling activity as RESULT_OK, and the activity finishes.
                // ACTION is reset first so the next session opens files normally.
                ConstantData.ACTION = "START";
                ModelFileView selectedMp = fileList.get(position);
                Intent data = new Intent();
                File file = new File(selectedMp.getPath());
                data.setData(Uri.fromFile(file));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();

              }}
            else {

              // The counter is stored as a string, so it is parsed, incremented and written back.
              // For example, "2" becomes "3".
              String inc = String.valueOf(Integer.valueOf(Integer.parseInt(getpreferences("click")) + 1));
              // The new value is stored before the file opens, so the next tap reads the raised
              // count.
              SavePreferences("click",""+inc);

              if (Build.VERSION.SDK_INT >= 24) {
                try {
                  Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                  m.invoke(null);
                } catch (Exception e) {
                  e.printStackTrace();
                }

              }
              if (ConstantData.ACTION.equals("START")){

                if (actionMode == null) {
                  ModelFileView selectedMp = fileList.get(position);
                  File file = new File(selectedMp.getPath());
                  try {
                    // Same open path as the reset branch: the viewer is started and then the file
                    // is recorded as recent.
                    openDoc(selectedMp.getPath(), position);
                    new DatabaseManager(getActivity()).addRecentFile(selectedMp);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                } else {

                  if (v == null || v.getId() != R.id.lin_doc) {
                    return;
                  }
                  int index = recyclerView.getChildAdapterPosition(v);
                  if (actionMode != null) {
                    myToggleSelection(index);
                    actionMode.invalidate();
                    if (dataAdapter.getSelectedItemCount() == 0) {
                      actionMode.finish();
                    }
                  }

                }

              }else {
                ConstantData.ACTION = "START";
                ModelFileView selectedMp = fileList.get(position);
                Intent data = new Intent();
                File file = new File(selectedMp.getPath());
                data.setData(Uri.fromFile(file));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();

              }}
          }
        });

        folderViewHeader.ivMore.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The three-dot icon opens the options dialog for this row, using the position
            // captured at bind time.
            listDialog(position);
          }
        });

        // Selected rows get the highlight and check mark. setItemDeactivated clears both, which
        // matters because holders are recycled.
        if (selectedItems.get(position, false)) {
          // Only selected rows get the check mark. The else branch hides it, so a recycled holder
          // never shows an old mark.
          folderViewHeader.setItemActivated();
          folderViewHeader.imgcheck.setVisibility(View.VISIBLE);
        } else {
          folderViewHeader.setItemDeactivated();

        }
      }
    }

    public void removeItem(int position) {
      // The removal acts on the shared list, so fileList shrinks too. Positions after the removed
      // row shift down by one.
      this.data.remove(position);
      // notifyItemRemoved animates just this row instead of rebinding the whole list.
      notifyItemRemoved(position);
    }

    public String readableFileSize(long size) {
      // Zero or negative sizes show "0" with no unit.
      if (size <= 0L) {
        return "0";
      }
      // Unit labels indexed by the power of 1024. Group 0 shows bytes and group 4 shows terabytes.
      final String[] units = new String[5];
      units[0] = "B";
      units[1] = "KB";
      units[2] = "MB";
      units[3] = "GB";
      units[4] = "TB";
      // For 1048576 bytes the group is 2, the value divides to 1.0 and the format drops the zero,
      // so the text is "1 MB".
      double bytes = size;
      // digitGroup is the power of 1024 below the size. For 1536 bytes, log10(1536)/log10(1024) is
      // about 1.06, which gives group 1, so the result is "1.5 KB".
      int digitGroup = (int) (Math.log10(bytes) / Math.log10(1024.0D));
      // "#,##0.#" keeps at most one decimal place and groups thousands.
      return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024.0D, digitGroup)) + " " + units[digitGroup];
    }

    /**
     * Unselecting deletes the key instead of storing false, so selectedItems.size() is always the
     * number of selected rows.
     */
    public void toggleSelection(int position) {
      if (this.selectedItems.get(position, false)) {
        this.selectedItems.delete(position);
      } else {
        this.selectedItems.put(position, true);
      }
      // Only the toggled row is rebound, which redraws its highlight and check mark.
      notifyItemChanged(position);
    }

    /**
     * Common base type for the adapter's holders, used as its generic holder type.
     */
    public class MasterViewHolder
      extends RecyclerView.ViewHolder {

      public MasterViewHolder(View view) {
        super(view);
      }
    }

    /**
     * Holds the views of one file row, found once when the holder is created.
     */
    public class FolderViewHeader
      extends FileListFragment.DataAdapter.MasterViewHolder {
      public LinearLayout layoutlinear;
      public LinearLayout llClickable;
      public ImageView imgFile;
      public ImageView ivMore;
      public RelativeLayout  lin_doc;
      public TextView txtFileName;
      public TextView txtFileSize;
      public TextView txtFolderPath;
      public ImageView imgcheck;

      public FolderViewHeader(View view) {
        super(view);
        this.txtFileName = ((TextView) view.findViewById(R.id.txtFileName));
        this.txtFolderPath = ((TextView) view.findViewById(R.id.tvPath));
        this.txtFileSize = ((TextView) view.findViewById(R.id.txtFileSize));
        this.llClickable = ((LinearLayout) view.findViewById(R.id.llClickable));
        this.imgFile = ((ImageView) view.findViewById(R.id.imgFile));
        this.ivMore = ((ImageView) view.findViewById(R.id.ivMore));
        this.lin_doc = (RelativeLayout) view.findViewById(R.id.lin_doc);
        this.imgcheck = (ImageView) view.findViewById(R.id.imgcheck);
      }

      public void setItemActivated() {
        // Marks a row as selected by swapping its background. The check mark is shown separately
        // by onBindViewHolder.
        this.lin_doc.setBackgroundResource(R.drawable.selected_item);
      }

      public void setItemDeactivated() {
        // Restores the normal background and hides the check mark, undoing both parts of the
        // selected look.
        this.lin_doc.setBackgroundResource(R.color.back);
        this.imgcheck.setVisibility(View.GONE);

      }
    }
  }

  /**
   * Deletes the given paths on a background thread and then stops the refresh indicator. Only the
   * first list passed in is used.
   */
  public class AsyncDeleteFiles
    extends AsyncTask<List<String>, Void, Void> {
    public AsyncDeleteFiles() {
    }

    @Override
    public void onPostExecute(Void result) {
      // The list is reloaded once the files are gone from disk.
      onRefresh();
      swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPreExecute() {
    }

    @SafeVarargs
    @Override
    protected final Void doInBackground(List<String>... list) {
      // getActivity() is called on the background thread when the task starts. The deletion itself
      // is left to FileDeleteUtils with that context.
      new FileDeleteUtils(getActivity()).deleteFiles(list[0]);
      return null;
    }
  }

  /**
   * Receives the gestures decoded from the list's touches by the detector created in setupView.
   * Only the long press is overridden.
   */
  class RecyclerViewOnGestureListener
    extends GestureDetector.SimpleOnGestureListener {
    private RecyclerViewOnGestureListener() {
    }

    /**
     * Long press starts multi-select only in "START" mode, only when no action mode is running,
     * and only when the press lands on a row.
     */
    public void onLongPress(MotionEvent event) {

      if(ConstantData.ACTION.equals("START")) {
        // Every long press in "START" mode vibrates, even when it lands outside a row or selection
        // is already running.
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26. Older devices use the deprecated duration call.
        // Both vibrate for 50 ms.
        if (Build.VERSION.SDK_INT >= 26) {
          v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
          v.vibrate(50);
        }
        // Finds the row under the press. The event's coordinates come from the RecyclerView's own
        // touch stream, so they are relative to the list.
        View view = FileListFragment.this.recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (FileListFragment.this.actionMode == null) {
          if (view != null) {
            // startActionMode calls onCreateActionMode on this fragment, which inflates the delete
            // and share menu. The returned mode is stored so row taps switch to toggling.
            FileListFragment.this.actionMode = getActivity().startActionMode(FileListFragment.this);
            // The pressed row becomes the first selected item, and the mode's title shows a count
            // of one.
            FileListFragment.this.myToggleSelection(FileListFragment.this.recyclerView.getChildAdapterPosition(view));
            // While selecting, the sort menu and the per-row menu icons are hidden.
            // onDestroyActionMode restores both.
            FileListFragment.this.menu_main.setVisibility(View.GONE);
            FileListFragment.this.hideAllBoxes();

            super.onLongPress(event);

          }
        }

      }
    }
  }

}
