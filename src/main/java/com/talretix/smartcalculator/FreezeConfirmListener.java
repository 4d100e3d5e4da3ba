/*
 * Disables the given package through a root pm disable command, then reloads the HideApps list
 * with a new LoadAppsTask.
 */
package com.talretix.smartcalculator;

import android.content.DialogInterface;

class FreezeConfirmListener implements DialogInterface.OnClickListener{
        final HideApps activity;
        private final String packageName;	
        FreezeConfirmListener(HideApps activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }		
        public void onClick(DialogInterface dialog, int whichButton) {
            activity.runRootCommands(new String[] { "pm disable " + packageName });
            try{
                synchronized(this){
                    // Blocks the UI thread for up to 500 ms before the reload starts; if the wait
                    // is interrupted, the reload is skipped.
                    this.wait(500);
					
                    new LoadAppsTask(activity).execute();
                }
            }catch(InterruptedException ex){}
        }
    }
