/*
 * Creates a folder with the typed name under the browser's current folder and, on success, moves
 * into it and reloads the list.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class NewFolderNameListener implements DialogInterface.OnClickListener{
        private final EditText folderNameInput;
        final NewFolderClickListener parent;
		
        NewFolderNameListener(NewFolderClickListener parent, EditText folderNameInput) {
            this.parent = parent;
            this.folderNameInput = folderNameInput;
        }
		
        public void onClick(DialogInterface dialog, int whichButton) {
            String newDir = folderNameInput.getText().toString();
            // Shows a toast when the name already exists or mkdir fails. For example, currentPath
            // "/sdcard" with input "Notes" tries "/sdcard/Notes". An empty name points at the
            // existing current folder, so it fails.
            if (parent.browser.createFolder(parent.browser.currentPath + "/" + newDir)) {
                parent.browser.currentPath += "/" + newDir;
                parent.browser.refresh();
            } else {
                Toast.makeText(parent.browser.context, "Failed to create '"+ newDir + "' folder", Toast.LENGTH_SHORT).show();
            }
        }
    }
