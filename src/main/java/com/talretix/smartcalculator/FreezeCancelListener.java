/*
 * A dialog button handler with an empty body, so pressing its button just closes the dialog and
 * leaves HideApps untouched.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;

class FreezeCancelListener implements DialogInterface.OnClickListener{
        final HideApps activity;
        FreezeCancelListener(HideApps activity) {
            this.activity = activity;
        }		
        public void onClick(DialogInterface dialog, int whichButton) {
			
        }			
    }
