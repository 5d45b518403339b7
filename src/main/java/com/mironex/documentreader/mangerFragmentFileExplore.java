/*
 * Builds a ListView in code from the folder's entries, sorted, with folders marked by a trailing
 * "/". A tap is resolved by position against the same sorted array. A folder replaces this
 * fragment in R.id.fragment, and a file is sent as an explicit ACTION_VIEW with a MIME type
 * guessed from its extension.
 */
package com.mironex.documentreader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Browses the folder given as "PATH" (an extracted archive): a folder opens in a new browser in
 * the same place, a file goes to mangerActivityIntermediate, which opens it in the viewer for its
 * type.
 */
public class mangerFragmentFileExplore extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final File[] files = new File(getArguments().getString("PATH")).listFiles();
        // Files sort by their abstract pathname, so on Android the order is case-sensitive, e.g.
        // "B.txt" before "a.txt".
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // The "/" suffix exists only in the displayed label. names and files share indices.
            names[i] = files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName();
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files[position];
                if (file.isDirectory()) {
                    Fragment folder = new mangerFragmentFileExplore();
                    Bundle args = new Bundle();
                    args.putString("PATH", file.getPath());
                    folder.setArguments(args);
                    // No back-stack entry is added, so Back does not pop to the parent folder
                    // through the fragment manager.
                    getFragmentManager().beginTransaction().replace(R.id.fragment, folder).commit();
                } else {
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mangerFileOperation.fileExt(file.getName()));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // setClass makes the intent explicit, so it always reaches
                    // mangerActivityIntermediate whatever the type.
                    intent.setClass(getActivity(), mangerActivityIntermediate.class);
                    intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
                    startActivity(intent);
                }
            }
        });
        return listView;
    }
}
