/*
 * Re-enables the given package through a root pm enable command, then reloads the HideApps app
 * list with a new LoadAppsTask.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;

    //The listener for controls of the enable application GUI
class UnfreezeConfirmListener implements DialogInterface.OnClickListener{
        final HideApps activity;
        private final String packageName;	
        UnfreezeConfirmListener(HideApps activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }		
        public void onClick(DialogInterface dialog, int whichButton) {
            activity.runRootCommands(new String[] { "pm enable " + packageName });
            try{
                synchronized(this){
                    // Holds the UI thread for up to 500 ms before starting the reload; an
                    // interruption skips the reload.
                    this.wait(500);
					
                    new LoadAppsTask(activity).execute();
                }
            }catch(InterruptedException ex){}
        }
    }
