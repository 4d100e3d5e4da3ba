/*
 * Turns the back key in the folder dialog into a move to the parent folder, stopping once rootPath
 * is reached.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.File;

    class FolderBackKeyListener implements DialogInterface.OnKeyListener {
        final FileBrowserDialog browser;
        FolderBackKeyListener(FileBrowserDialog owner) {
            browser = owner;
        }
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN keeps one press from moving up twice.
            if( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) ) {
                if (!browser.currentPath.equals(browser.rootPath)) {
                    File parent = new File(browser.currentPath);
                    browser.currentPath = parent.getParent();
                    browser.refresh();
                    return true;
                }
            }
            // At rootPath, or for any other key, false leaves the event to the dialog's default
            // handling.
            return false;
        }		
    }
