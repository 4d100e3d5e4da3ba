/*
 * Shows the vault menu. Most buttons finish this screen and start Gallery, HideApps (showenabled
 * true to hide, false to unhide) or Changepass. Hide files instead opens a FileBrowserDialog at
 * its root path. The dialog reports the picked folder through onFolderSelected, which asks for an
 * extension, and HideExtensionListener then calls hideFolderFiles. The browser field is kept so
 * hideFolderFiles can strip the root path from the folder.
 */
package com.talretix.smartcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Arrays;

public class SmartHide extends Activity implements DirectoryCallback {
    FileBrowserDialog browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_hide);
    }

    void open(Intent intent) {
        finish();
        startActivity(intent);
    }

    public void hideFiles(View view) {
        browser = new FileBrowserDialog(this, this);
        browser.showFolderDialog(browser.rootPath);
    }

    public void unhideFiles(View view) {
        open(new Intent(getBaseContext(), Gallery.class));
    }

    public void hideApps(View view) {
        open(new Intent(getBaseContext(), HideApps.class).putExtra("showenabled", true));
    }

    public void unhideApps(View view) {
        open(new Intent(getBaseContext(), HideApps.class).putExtra("showenabled", false));
    }

    public void changePassword(View view) {
        open(new Intent(getBaseContext(), Changepass.class));
    }

    public void onFolderSelected(String path) {
        EditText extensionInput = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("Extension of the files to hide (such as jpg)")
                .setView(extensionInput)
                .setPositiveButton("OK", new HideExtensionListener(this, path, extensionInput))
                .setNegativeButton("Cancel", null)
                .show();
    }

    // moves the folder's files with the extension into the vault and lists them in data.txt, where Gallery reads them
    void hideFolderFiles(String path, String extension) {
        File sdCard = Environment.getExternalStorageDirectory();
        // The picked path must start with the browser's root. With the external storage root and
        // its Pictures folder, folder becomes "/Pictures".
        String folder = path.substring(browser.rootPath.length());
        File vault = new File(sdCard, "/ProgramData/Android/Language/.de/idsVault/" + folder + "/" + extension);
        int fileCount = 0;
        File[] files = new File(path).listFiles();
        // An empty extension or a null file list ends the loop at once, so the count stays 0.
        for (int i = 0; extension.length() > 0 && files != null && i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().endsWith("." + extension)) {
                // Directories are made only once a matching file is found, so a search with no
                // matches leaves no empty vault folder.
                vault.mkdirs();
                // Each moved file keeps its name with ".hidden" added; a failed rename is not
                // counted.
                if (files[i].renameTo(new File(vault, files[i].getName() + ".hidden"))) {
                    fileCount++;
                }
            }
        }
        // Returning here also skips data.txt, so that file is created only after a hide that moved
        // something.
        if (fileCount == 0) {
            Toast.makeText(getApplicationContext(), "No files with file extension " + extension + " found", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File dir = new File(sdCard, "/ProgramData/Android/Language/.de/idsVault/cdncucwicdjcnk/data");
            dir.mkdirs();
            File file = new File(dir, "data.txt");
            String dataContent = "";
            if (file.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line = reader.readLine();
                reader.close();
                // Only the first line is read. The text emp, which the gallery's unhide all leaves
                // behind, counts as an empty list.
                if (line != null && !line.equals("emp")) {
                    dataContent = line;
                }
            }
            String entry = folder + "!" + extension;
            // Entries are "folder!extension;" in the order they were added, such as
            // "/Pictures!jpg;" and then "/Pictures!jpg;/Pictures!png;". An entry already listed is
            // not written again, though its new files are still moved.
            if (!Arrays.asList(dataContent.split(";")).contains(entry)) {
                // The whole line is rewritten rather than appended, since dataContent already
                // holds the old entries.
                FileOutputStream os = new FileOutputStream(file, false);
                try {
                    os.write((dataContent + entry + ";").getBytes());
                } finally {
                    os.close();
                }
            }
            Toast.makeText(getApplicationContext(), fileCount + " files with file extension " + extension + " hidden", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
