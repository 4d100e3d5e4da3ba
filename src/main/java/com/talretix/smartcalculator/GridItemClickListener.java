/*
 * Routes taps in the Gallery grid by viewMode. Mode 1 opens the extensions dialog for the tapped
 * position, and mode 2 opens the tapped file in another app through an ACTION_VIEW intent. Any
 * other mode ignores the tap.
 */
package com.talretix.smartcalculator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

    //Listener for controls of the FileGrid GUI
class GridItemClickListener implements AdapterView.OnItemClickListener{
        final Gallery gallery;		
        GridItemClickListener(Gallery activity) {
            gallery = activity;
        }
        public void onItemClick(AdapterView parent, View v, int position, long id) {
            if (gallery.viewMode == 1) {
                gallery.showExtensionsDialog(position);
            } else if (gallery.viewMode == 2) {
                try {
                    File sDir = Environment.getExternalStorageDirectory();
                    // The folder is built from folderNames and extensions at the same
                    // selectedIndex, under a fixed path in external storage.
                    File fold = new File(sDir, "/ProgramData/Android/Language/.de/idsVault/" + gallery.folderNames[gallery.selectedIndex] + "/" + gallery.extensions[gallery.selectedIndex] +"/");					
                    String encPath = new File(fold, gallery.displayNames[position]).toString();		
                    Intent fileIntent = new Intent();
                    fileIntent.setAction(android.content.Intent.ACTION_VIEW);
                    File file = new File(encPath);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // The text after the last dot becomes the extension; a name with no dot yields
                    // the whole name, and an unknown extension gives a null MIME type.
                    String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                    String type = mime.getMimeTypeFromExtension(ext);
                    // The intent points at the stored file, which is the display name with
                    // ".hidden" appended, while the type comes from the display name.
                    Uri hiddenUri = Uri.fromFile(new File(fold, gallery.displayNames[position]+".hidden"));
                    fileIntent.setDataAndType(hiddenUri, type);
                    gallery.startActivity(fileIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(gallery, "No application found to open this file type", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(gallery, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
