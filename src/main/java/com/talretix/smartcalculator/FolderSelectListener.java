/*
 * Reports the browser's current folder to its callback when OK is pressed; with no callback set,
 * the press only closes the dialog.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;

    class FolderSelectListener implements DialogInterface.OnClickListener {
        final FileBrowserDialog browser;
        FolderSelectListener(FileBrowserDialog owner) {
            browser = owner;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
            if (browser.listener != null)
                browser.listener.onFolderSelected(browser.currentPath);
        }
    }
