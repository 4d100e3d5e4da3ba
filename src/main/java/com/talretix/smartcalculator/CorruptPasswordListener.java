/*
 * Handles a dialog button by marking the activity's password as not loaded, closing the activity
 * and opening the Changepass screen in its place.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;
import android.content.Intent;

//Listener for the application password confirmation controls
class CorruptPasswordListener implements DialogInterface.OnClickListener{
        final MainActivity activity;		
        CorruptPasswordListener(MainActivity activity)  {
            this.activity = activity;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
            // Cleared first, so the flag no longer reports a loaded password once the activity
            // closes.
            activity.passwordLoaded = false;
            activity.finish();
            Intent passRes = new Intent(activity.getBaseContext(), Changepass.class);
            activity.startActivity(passRes);
        }
    }
