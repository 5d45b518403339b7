/*
 * Turns a document Uri received through an Intent into a local path, name and extension, then
 * opens a viewer activity chosen by extension or MIME type. onCreate starts DataProcessingAsync,
 * whose doInBackground fills the shared fields data, filetype, authority, filepath, filename and
 * fileext. Its onPostExecute waits 1.5 seconds on a Handler and then reads those fields on the
 * main thread. An empty filepath or an unmatched type shows an error dialog; otherwise the chosen
 * viewer gets filename, data and filepath extras and this activity finishes. onDestroy cancels the
 * task and drops pending Handler callbacks.
 */
package com.mironex.documentreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class mangerActivityIntermediate extends AppCompatActivity {
    /**
     * The Intent's Uri, set in doInBackground and read again in onPostExecute; it is null when the
     * Intent carries no Uri, and String.valueOf then gives "null".
     */
    Uri data;

    /**
     * Starts empty; onPostExecute treats a still-empty value as failure, so any path left unset
     * here ends in the error dialog.
     */
    String filepath ="";
    String filename="";
    /**
     * Compared with endsWith, so a value that includes the dot, such as ".ppt", matches as well as
     * a bare one.
     */
    String fileext="";

    /**
     * Created only in onPostExecute, so it is null until the task finishes, which is why onDestroy
     * checks it.
     */
    Handler handler;
    /**
     * Kept so onDestroy can cancel the background work.
     */
    AsyncTask<Void, Integer, String> asyn;
    String filetype ="";
    /**
     * Empty when there is no Uri; the presentation and spreadsheet viewers receive it as an extra.
     */
    String authority ="";

    /**
     * Queries the content resolver for the single MediaStore DATA column and returns the first
     * row's value. Any Throwable, such as a null cursor, a missing column or an empty result, is
     * printed and null is returned. The cursor is closed in finally on every path.
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            // The result of moveToFirst is not checked; with no rows getString throws, and the
            // catch turns that into a null return.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mangeractivity_intermediate);
        setToolBar();
        // The task handle is stored so onDestroy can cancel it.
        asyn = new DataProcessingAsync().execute();
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling means onPostExecute is not called if the background work is still running, so
        // no delayed Runnable gets posted after destruction.
        asyn.cancel(true);
        if (handler != null) {
            // Passing null removes every pending callback, including the 1500 ms Runnable, so no
            // viewer is launched and no dialog is shown for a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause ends this activity, including the pause caused by starting a viewer. If the
        // user leaves during the delay, onDestroy then removes the pending Runnable.
        finish();
    }

    /**
     * The returned string is always empty and never used; all results reach onPostExecute through
     * the outer activity's fields.
     */
    class DataProcessingAsync extends AsyncTask<Void, Integer, String> {
        String TAG = getClass().getSimpleName();
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {

            // The Intent is read on the background thread; data stays null when the Intent has no
            // Uri.
            data = getIntent().getData();
            Log.e("kkk...","............data.........."+data);
            // With no MIME type the viewer is chosen by the extension alone.
            filetype = getIntent().getType() != null ? getIntent().getType() : "";
            Log.e("kkk...","............filetype.........."+filetype);
            authority = data != null ? data.getAuthority() : "";
            Log.e("kkk...","............authority.........."+authority);
            try {

                // Only these three presentation MIME types resolve the path straight from the Uri.
                // Every other type, including an empty one, goes through mangerFileUtils.from
                // below.
                if (filetype.equals("application/vnd.ms-powerpoint") || (filetype.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) || (filetype.equals("application/haansofthwp"))) {

                    try {
                        String e = String.valueOf(data);

                        // getIntent().getData() is the same Uri as data, so the else branch runs
                        // only when the Intent carries no Uri.
                        if (getIntent().getData() != null) {
                            Uri uri = getIntent().getData();
                            if (e.contains("file://")) {
                                filepath = uri.getPath();
                                Log.e("kkk...", "............path.......file..." + filepath);
                            } else {
                                filepath = getRealPathFromURI(mangerActivityIntermediate.this, uri);
                                Log.e("kkk...", "............path.......cont..." + filepath);
                            }
                        }else {
                            filepath = mangerContentPathFinder.getFilePath(mangerActivityIntermediate.this, data);
                            Log.e("kkk...", "............filepath.......filepath..." + filepath);
                        }
                        filename = mangerFileUtils.getFileName(filepath);
                        fileext = mangerFileUtils.getFileExt(filepath);

                        // This holds only for application/vnd.ms-powerpoint from a provider whose
                        // authority contains the given media string. There ".ppt" becomes the
                        // extension and is appended to the path, so "/x/abc" becomes "/x/abc.ppt".
                        if (authority.contains("com.whatsapp.provider.media") && !filetype.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation") && filetype.equals("application/vnd.ms-powerpoint"))
                        {
                            fileext = ".ppt";
                            filepath = filepath+fileext;
                            Log.e("kkk...", "............filepath.....if..filepath..." + filepath);
                        }

                    }catch (Throwable s){
                        // Any Throwable in this branch resets filepath to empty, which
                        // onPostExecute reports as an error.
                        filepath = "";
                        Log.e("kkk...","............filepath.....catch....."+filepath);
                        s.printStackTrace();
                    }

                } else {
                    // Resolves the Uri to a File. An IOException is caught below before filepath
                    // is assigned, so filepath keeps its initial empty value and the error dialog
                    // follows.
                    File file = mangerFileUtils.from(mangerActivityIntermediate.this, data);

                    filename = mangerFileUtils.getFileName(file.getPath());
                    // The File's path as a string; filename and fileext are derived from the same
                    // path.
                    filepath = file.toString();

                    Log.e("kkk...","............filepath.........."+filepath);
                    fileext = mangerFileUtils.getFileExt(filepath);
                }
            } catch (IOException e) {
                Log.e("kkk...","............e.....catch....."+e);
                e.printStackTrace();
            }

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Created in onPostExecute, which runs on the main thread, so the Runnable also runs
            // there and may touch views and start activities.
            handler = new Handler();
            // The decision runs 1500 ms after the background work is done; the fields are complete
            // by then because onPostExecute follows doInBackground.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // An empty path covers a failed copy, a thrown error in the presentation
                    // branch and a path that was never set.
                    if (filepath.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mangerActivityIntermediate.this);
                        builder.setTitle("Unabel to open the document");
                        builder.setMessage("An error occurred while opening the document.");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mangerActivityIntermediate.this.finish();
                            }
                        });
                        builder.show();
                    } else {
                        // Branches are tried in order and the first match wins, with extension and
                        // MIME type each able to select. For example, fileext ".pdf" with filetype
                        // "text/plain" opens the PDF viewer, because that branch is checked before
                        // the text one.
                        if (fileext.endsWith(".doc")||fileext.endsWith(".docx")
                                || filetype.equals("application/vnd.ms-word")
                                || filetype.equals("application/msword")
                                || filetype.equals("application/doc")
                                || filetype.equals("application/vnd.msword")
                                || filetype.equals("application/word")
                                || filetype.equals("application/x-msw6")
                                || filetype.equals("application/x-msword")
                                || filetype.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                            Intent intent = new Intent(mangerActivityIntermediate.this, mangerActivityDOCView.class);
                            intent.putExtra("filename", filename);
                            // The raw Uri string is sent first as "data"; for file and content
                            // Uris it is replaced below by the resolved path.
                            String filepath1 = String.valueOf(data);
                            Log.e("kkk...", ".....filepath1..d." + filepath1);
                            intent.putExtra("data", filepath1);

                            String e = String.valueOf(data);
                            // With no Uri only "filepath" is set below, so "data" stays the string
                            // "null" from String.valueOf.
                            if (getIntent().getData() != null) {
                                Uri uri = getIntent().getData();
                                if (e.contains("file://")) {
                                    // This recomputes filepath from the Uri and replaces the value
                                    // from doInBackground. For content Uris the DATA column path
                                    // wins; without one, the copy made in doInBackground stays.
                                    filepath = uri.getPath();
                                    intent.putExtra("data", filepath);
                                    intent.putExtra("filepath", filepath);
                                    Log.e("kkk...", "............path.......file.d.." + filepath);
                                } else {
                                    String realPath = getRealPathFromURI(mangerActivityIntermediate.this, uri);
                                    filepath = realPath != null ? realPath : filepath;
                                    intent.putExtra("data", filepath);
                                    intent.putExtra("filepath", filepath);
                                    Log.e("kkk...", "............path.......cont.d.." + filepath);
                                }
                            } else {
                                intent.putExtra("filepath", filepath);
                            }
                            intent.setAction("");
                            startActivity(intent);
                            mangerActivityIntermediate.this.finish();
                        } else if (fileext.endsWith(".pdf")
                                || filetype.equals("application/xps")
                                || filetype.equals("application/pdf")
                                || filetype.equals("application/x-cbz")
                                || filetype.equals("application/epub+zip")) {
                            // Besides PDF, the XPS, CBZ and EPUB MIME types also open this viewer,
                            // with the same extra handling as the Word branch.
                            Intent intent = new Intent(mangerActivityIntermediate.this, mangerActivityPDFView.class);
                            intent.putExtra("filename", filename);
                            String filepath1 = String.valueOf(data);
                            Log.e("kkk...", ".....filepath1..p." + filepath1);
                            intent.putExtra("data", filepath1);

                            String e = String.valueOf(data);
                            if (getIntent().getData() != null) {
                                Uri uri = getIntent().getData();
                                if (e.contains("file://")) {
                                    filepath = uri.getPath();
                                    intent.putExtra("data", filepath);
                                    intent.putExtra("filepath", filepath);
                                    Log.e("kkk...", "............path.......file..p." + filepath);

                                } else {
                                    String realPath = getRealPathFromURI(mangerActivityIntermediate.this, uri);
                                    // A null DATA lookup keeps the path produced in doInBackground
                                    // rather than sending null.
                                    filepath = realPath != null ? realPath : filepath;
                                    intent.putExtra("data", filepath);
                                    intent.putExtra("filepath", filepath);
                                    Log.e("kkk...", "............path.......cont..p." + filepath);
                                }

                            } else {
                                intent.putExtra("filepath", filepath);
                            }
                            intent.setAction("");
                            startActivity(intent);
                            mangerActivityIntermediate.this.finish();
                        } else if (fileext.endsWith(".ppt") || fileext.endsWith(".pptx")
                                || filetype.equals("application/vnd.ms-powerpoint")
                                || filetype.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                                || filetype.equals("application/haansofthwp")) {

                            // Unlike the other branches, this one always recomputes filepath from
                            // the Uri, so a path built in doInBackground, including one given a
                            // ".ppt" suffix, is replaced by getPath() or the DATA lookup.
                            Intent intent = new Intent(mangerActivityIntermediate.this, mangerActivityPPTView.class);
                            intent.putExtra("filename", filename);
                            String filepath1 = String.valueOf(data);
                            Log.e("kkk...", ".....filepath1...x..." + filepath1);
                            intent.putExtra("data", filepath1);

                            String e = String.valueOf(data);
                            Uri uri = getIntent().getData();
                            if (e.contains("file://")) {
                                filepath = uri.getPath();
                                intent.putExtra("data", filepath);
                                intent.putExtra("filepath", filepath);
                                Log.e("kkk...", "............path.......file..x...." + filepath);

                            } else {
                                filepath = getRealPathFromURI(mangerActivityIntermediate.this, uri);
                                intent.putExtra("data", filepath);
                                intent.putExtra("filepath", filepath);
                                Log.e("kkk...", "............path.......cont.x.." + filepath);
                            }
                            // Both keys are put again after the branch, so "data" and "filepath"
                            // both end up holding the final filepath.
                            intent.putExtra("data", filepath);
                            intent.putExtra("filepath", filepath);
                            // Passes the provider authority, or "" when the Intent had no Uri.
                            intent.putExtra("authority", authority);
                            intent.setAction("");
                            startActivity(intent);
                            mangerActivityIntermediate.this.finish();

                        }  else if (fileext.endsWith(".txt")
                                || filetype.equals("text/plain")) {
                            // A ".txt" extension or the text/plain type selects the text viewer;
                            // extras follow the same pattern as the Word and PDF branches.
                            Intent intent = new Intent(mangerActivityIntermediate.this, mangerMyTextActivity.class);
                            intent.putExtra("filename", filename);
                            String filepath1 = String.valueOf(data);
                            Log.e("kkk...", ".....filepath1..t." + filepath1);
                            intent.putExtra("data", filepath1);

                            String es = String.valueOf(data);
                            if (getIntent().getData() != null) {
                                Uri uri = getIntent().getData();
                                if (es.contains("file://")) {
                                    filepath = uri.getPath();
                                    intent.putExtra("data", filepath);
                                    intent.putExtra("filepath", filepath);
                                    Log.e("kkk...", "............path.......file..t." + filepath);

                                } else {
                                    String realPath = getRealPathFromURI(mangerActivityIntermediate.this, uri);
                                    // Same fallback as the other branches: when the DATA column
                                    // yields nothing, the path produced in doInBackground is kept.
                                    filepath = realPath != null ? realPath : filepath;
                                    intent.putExtra("data", filepath);
                                    intent.putExtra("filepath", filepath);
                                    Log.e("kkk...", "............path.......cont..t." + filepath);
                                }

                            } else {
                                intent.putExtra("filepath", filepath);
                            }
                            intent.setAction("");
                            startActivity(intent);
                            mangerActivityIntermediate.this.finish();
                        } else if (fileext.endsWith(".xls")||fileext.endsWith(".xlsx")
                                || filetype.equals("application/vnd.ms-excel")
                                || filetype.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                                    Log.e("kkk...", ".................AI..................");
                                    // Only the spreadsheet viewer also receives the MIME type, as
                                    // the "filetype" extra.
                                    Intent intent = new Intent(mangerActivityIntermediate.this, mangerActivityExcelView.class);
                                    intent.putExtra("filename", filename);
                                    String filepath1 = String.valueOf(data);
                                    Log.e("kkk...", ".....filepath1.xl.." + filepath1);
                                    intent.putExtra("data", filepath1);

                                    String e = String.valueOf(data);
                                    if (getIntent().getData() != null) {
                                        Uri uri = getIntent().getData();
                                        if (e.contains("file://")) {
                                            filepath = uri.getPath();
                                            intent.putExtra("data", filepath);
                                            intent.putExtra("filepath", filepath);
                                            Log.e("kkk...", "............path.......file.xl.." + filepath);
                                        } else {
                                            String realPath = getRealPathFromURI(mangerActivityIntermediate.this, uri);
                                            // Keeps the doInBackground path when the DATA lookup
                                            // returns null.
                                            filepath = realPath != null ? realPath : filepath;
                                            intent.putExtra("data", filepath);
                                            intent.putExtra("filepath", filepath);
                                            Log.e("kkk...", "............path.......cont.xl.." + filepath);
                                        }
                                    } else {
                                        intent.putExtra("filepath", filepath);
                                    }
                                    intent.putExtra("authority", authority);
                                    // filetype is "" when the Intent had no MIME type, so the
                                    // viewer may get an empty string here.
                                    intent.putExtra("filetype", filetype);
                                    intent.setAction("");
                                    startActivity(intent);
                                    mangerActivityIntermediate.this.finish();
                        } else {
                            // A type that no branch recognises gets the same dialog as a failed
                            // path; pressing Ok finishes this activity.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mangerActivityIntermediate.this);
                            builder.setTitle("Unabel to open the document");
                            builder.setMessage("An error occurred while opening the document.");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mangerActivityIntermediate.this.finish();
                                }
                            });
                            builder.show();
                        }
                    }
                }
            }, 1500);
        }
    }
}
