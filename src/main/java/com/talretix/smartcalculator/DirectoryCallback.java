/*
 * Receives the path of the folder the user confirmed in FileBrowserDialog.
 */
package com.talretix.smartcalculator;

public interface DirectoryCallback {
    public void onFolderSelected( String path );
}
