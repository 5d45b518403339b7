package com.mironex.documentreader.mangerfilemangerfragment;

import android.content.DialogInterface;

/**
 * Dialog button handler that only cancels the dialog, which also fires any cancel listener set on
 * it.
 */
class FilemangerFolderMyMtFileCancelListener implements DialogInterface.OnClickListener {
    final FilemangerFolderMyMtFile outerFragmentRef;

    FilemangerFolderMyMtFileCancelListener(FilemangerFolderMyMtFile outerFragmentRef) {
        this.outerFragmentRef = outerFragmentRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
