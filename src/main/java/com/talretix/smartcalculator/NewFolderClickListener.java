/*
 * Handles the New folder button by asking for a name in a second dialog that holds a text field.
 */
package com.talretix.smartcalculator;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class NewFolderClickListener implements View.OnClickListener {
        final FileBrowserDialog browser;	
        NewFolderClickListener(FileBrowserDialog owner) {
            browser = owner;
        }
        /**
         * Built in the browser's context. OK hands the typed text to NewFolderNameListener, and
         * Cancel closes the dialog without creating anything.
         */
        public void onClick(View v) {
            EditText folderName = new EditText(browser.context);
            AlertDialog newFolderDialog = new AlertDialog.Builder(browser.context)
                .setTitle("New folder name")
                .setView(folderName)
                .setPositiveButton("OK", new NewFolderNameListener(this, folderName))
                .setNegativeButton("Cancel", null)
                .show();
        }	
    }
