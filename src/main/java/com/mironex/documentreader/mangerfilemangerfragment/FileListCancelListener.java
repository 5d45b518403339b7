/*
 * Click handler that cancels the dialog it is attached to, keeping a reference to the
 * FileListFragment it was built with.
 */
package com.mironex.documentreader.mangerfilemangerfragment;

import android.content.DialogInterface;

class FileListCancelListener implements DialogInterface.OnClickListener {
    final FileListFragment outerFragmentRef;

    FileListCancelListener(FileListFragment outerFragmentRef) {
        this.outerFragmentRef = outerFragmentRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
