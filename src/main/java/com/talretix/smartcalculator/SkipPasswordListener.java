/*
 * Handles a Changepass dialog button by closing that activity and starting MainActivity without
 * storing any password, then cancelling the clicked dialog.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;
import android.content.Intent;

    //Listener for the app password controls
class SkipPasswordListener implements DialogInterface.OnClickListener {
        final Changepass changepass;		
        SkipPasswordListener(Changepass activity) {
            changepass = activity;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
            changepass.finish();
		
            Intent mainIntent = new Intent(changepass.getBaseContext(), MainActivity.class);
            changepass.startActivity(mainIntent);
            dialog.cancel();
        }
    }
