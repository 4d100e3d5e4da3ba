/*
 * When the dialog button is pressed, passes the folder path it was built with, plus the trimmed
 * extension typed in the dialog, to SmartHide.hideFolderFiles.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;
import android.widget.EditText;

    //Listener for the extension controls of the hide files dialog
class HideExtensionListener implements DialogInterface.OnClickListener {
        private final EditText extensionInput;
        private final String path;
        final SmartHide smartHide;
        HideExtensionListener(SmartHide activity, String path, EditText extensionInput) {
            smartHide = activity;
            this.path = path;
            this.extensionInput = extensionInput;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
            // Because of the trim, an input of only spaces becomes empty and hides nothing.
            smartHide.hideFolderFiles(path, extensionInput.getText().toString().trim());
        }
    }
