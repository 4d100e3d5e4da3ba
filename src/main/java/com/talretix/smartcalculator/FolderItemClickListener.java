/*
 * Descends into the tapped folder of the browser dialog and reloads the list.
 */
package com.talretix.smartcalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class FolderItemClickListener implements DialogInterface.OnClickListener {
        final FileBrowserDialog browser;
        FolderItemClickListener(FileBrowserDialog owner) {
            browser = owner;
        }
        public void onClick(DialogInterface dialog, int item) {
            AlertDialog folderDialog = (AlertDialog)dialog;
            ListView listView = folderDialog.getListView();
            // The adapter item is a folder name, so appending it after a slash gives the child
            // path: "/sdcard" plus "Music" becomes "/sdcard/Music".
            Object newDir = listView.getAdapter().getItem(item);
            browser.currentPath = browser.currentPath + "/" + newDir;
            browser.refresh();
        }
    }
