/*
 * The onClick body is empty, so the button it handles just closes the dialog and makes no change
 * to HideApps.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;

    //Listener for cancellation controls in the GUI
class UnfreezeCancelListener implements DialogInterface.OnClickListener{
        final HideApps activity;
        UnfreezeCancelListener(HideApps activity) {
            this.activity = activity;
        }		
        public void onClick(DialogInterface dialog, int whichButton) {
			
        }			
    }
