package com.talretix.smartcalculator;

import android.content.DialogInterface;

    //The listener for controls of the list of hidden extensions
class ExtensionSelectListener implements android.content.DialogInterface.OnClickListener {
        final Gallery gallery;
        ExtensionSelectListener(Gallery activity) {
            gallery = activity;
        }
		
        /**
         * The tapped index becomes the gallery's selected index, then files are reloaded for that
         * entry.
         */
        public void onClick(DialogInterface dialog, int which) {
            gallery.selectedIndex = which;
            gallery.loadFilesInFolder();
        }
    }
