/*
 * Saves the typed text, Base64-encoded, to secpass.txt in the app's internal files folder, then
 * closes Changepass and starts MainActivity.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

    //The listener for the secondary password controls
class SecondaryPasswordListener implements DialogInterface.OnClickListener{
        private final EditText passwordInput;
        final Changepass changepass;		
        SecondaryPasswordListener(Changepass activity, EditText passwordInput) {
            changepass = activity;
            this.passwordInput = passwordInput;
        }
		
        public void onClick(DialogInterface dialog, int whichButton) {
            //Save user specified password to disc
            try {
                File fold = changepass.getFilesDir();
                if (!fold.exists()) {
                    fold.mkdirs();
                }
				
                File savLoc = new File(fold, "/secpass.txt");
                if (!savLoc.exists()) {
                    savLoc.createNewFile();
                }
				
                // Opened without append, so any earlier content is replaced.
                FileOutputStream fos = new FileOutputStream(fold+"/secpass.txt", false);
                try {
                    // Encodes the text's platform-default bytes; Base64.DEFAULT ends its output
                    // with a newline, so the file does too.
                    fos.write(Base64.encodeToString((passwordInput.getText().toString()).getBytes(), Base64.DEFAULT).getBytes());
                    fos.flush();
                } finally {
                    // Closed in finally, so the stream is released even when the write fails.
                    fos.close();
                }
						
				changepass.showSecondaryPasswordDialog();
            } catch (Exception e) {
                Toast.makeText(changepass.getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
            //Restart application
            changepass.finish();
            // Started after finish(), so MainActivity opens as this activity closes.
            Intent passRes = new Intent(changepass.getBaseContext(), MainActivity.class);
            changepass.startActivity(passRes);
        }
    }
