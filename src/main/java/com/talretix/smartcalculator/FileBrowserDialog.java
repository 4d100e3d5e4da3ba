/*
 * Shows a modal folder picker rooted at external storage, listing the subfolders of the current
 * path in an AlertDialog. showFolderDialog must run first: it sets currentPath, fills the folders
 * list and builds the dialog, whose titleView and adapter refresh() later reuses. Helper listeners
 * share this object's currentPath, rootPath and context. Item clicks descend, the back key climbs
 * toward rootPath, the new-folder button creates a subfolder, and OK passes currentPath to the
 * DirectoryCallback. Each move reloads the same folders list in place, so the adapter sees the
 * change.
 */
package com.talretix.smartcalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileBrowserDialog {
    Context context;
    /**
     * Read only while the dialog is built, so setNewFolderAllowed must be called before
     * showFolderDialog to hide the New folder button.
     */
    private boolean showNewButton = true;
    /**
     * rootPath is the canonical external storage path and is where the back key stops; currentPath
     * is the folder being shown and is what OK reports.
     */
    String rootPath = "", currentPath = "";
    /**
     * The same list object the adapter holds, so refresh mutates it rather than replacing it.
     */
    private List folders = null;
    private TextView titleView;
    DirectoryCallback listener = null;
    private ArrayAdapter adapter = null;
	
    public FileBrowserDialog(Context con, DirectoryCallback callback) {
        context = con;
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        listener = callback;
        // If canonicalisation fails, the absolute path from getExternalStorageDirectory is kept.
        try {
            rootPath = new File(rootPath).getCanonicalPath();
        } catch (IOException ioe) {}
    }
	
    /**
     * Builds a non-cancelable dialog whose custom title holds a heading and the New folder button,
     * with folder names as single-choice items and none preselected (-1).
     */
    private AlertDialog.Builder buildDialog(String dir, List folders, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        // Kept in a field because refresh rewrites its text after each navigation.
        titleView = new TextView(context);
        titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView.setTextAppearance(context,android.R.style.TextAppearance_Large);
        titleView.setTextColor(context.getResources().getColor(android.R.color.holo_blue_light));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("Select Folder:\n"+dir);
        Button newDirButton = new Button(context);
        newDirButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        newDirButton.setText("New folder");
        newDirButton.setOnClickListener(new NewFolderClickListener(this) );
        if (!showNewButton)
            newDirButton.setVisibility(View.GONE);
		
        dialogLayout.addView(titleView);
        dialogLayout.addView(newDirButton);
        dialogBuilder.setCustomTitle(dialogLayout);
        adapter = createAdapter(folders);
        dialogBuilder.setSingleChoiceItems(adapter, -1, clickListener);
        // The back key and outside taps do not dismiss the dialog, which lets
        // FolderBackKeyListener use back to climb folders.
        dialogBuilder.setCancelable(false);
        return dialogBuilder;
    }
	
    private ArrayAdapter createAdapter(List dirs) {
        return new FolderListAdapter(this, context, android.R.layout.select_dialog_item, android.R.id.text1, dirs);
    }
	
    /**
     * Needs showFolderDialog to have run, since folders, titleView and adapter are null before
     * then.
     */
    final void refresh() {
        folders.clear();
        folders.addAll( listSubfolders(currentPath) );
        titleView.setText("Select Folder:\n"+currentPath);
        adapter.notifyDataSetChanged();
    }
	
    /**
     * Returns true only when the path did not exist and mkdir created it; an existing path or a
     * missing parent gives false.
     */
    final boolean createFolder(String newDir) {
        File newDirectory = new File(newDir);
        if (!newDirectory.exists()) {
            return newDirectory.mkdir();
        }
        return false;
    }
	
    /**
     * Returns the names, not full paths, of direct subdirectories; a missing path or a path that
     * is not a directory gives an empty list.
     */
    private List listSubfolders(String directory) {
        List subFolders = new ArrayList();
        try{
            File listDir = new File(directory);
            if (listDir.exists() && listDir.isDirectory()) {
                // listFiles can return null for an unreadable folder; the exception that follows
                // is swallowed and an empty list is returned.
                for(File each : listDir.listFiles()) {
                    if (each.isDirectory()) {
                        subFolders.add( each.getName() );
                    }
                }
				
            }
        } catch(Exception e) {}
        // Plain String order, so uppercase names sort first: "Zed" comes before "alpha".
        Collections.sort(subFolders, new NameComparator(this));
        return subFolders;
    }
	
    /**
     * Falls back to rootPath when the start path is missing or is not a folder; if canonicalising
     * then fails, no dialog is shown.
     */
    public void showFolderDialog(String startingDirectory) {
        File startFolder = new File(startingDirectory);
        if (!startFolder.exists() || !startFolder.isDirectory()) {
            startingDirectory = rootPath;
        }
        try {
            startingDirectory = new File(startingDirectory).getCanonicalPath();
        } catch (IOException ioe) {
            return;
        }
        currentPath = startingDirectory;
        folders = listSubfolders(startingDirectory);
        AlertDialog.Builder dialogBuilder = buildDialog(startingDirectory, folders, new FolderItemClickListener(this));
        // Cancel has no listener, so it closes the dialog without calling the callback.
        dialogBuilder.setPositiveButton("OK", new FolderSelectListener(this)).setNegativeButton("Cancel", null);
        AlertDialog alert_dialog = dialogBuilder.create();
        alert_dialog.setOnKeyListener(new FolderBackKeyListener(this));
        alert_dialog.show();
    }
    public void setNewFolderAllowed(boolean showButton) {
        showNewButton = showButton;

    }	
}
