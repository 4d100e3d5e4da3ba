/*
 * Calls Gallery.unhideFolderFiles on a background thread under a progress dialog, with
 * Gallery.pending set to true while it runs. When the work ends, a toast reports fileCount and the
 * selected extension. Then pending and fileCount are reset and removeEntry runs.
 */
package com.talretix.smartcalculator;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

//The task used for the actual unhiding process
class UnhideAllTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog = null;
        final Gallery gallery;
        UnhideAllTask(Gallery activity) {
            gallery = activity;
        }
		
        /**
         * Runs off the UI thread, so unhideFolderFiles must not touch views.
         */
        protected Void runInBackground(Void... nothing) {
            gallery.unhideFolderFiles();
            return null;
        }
		
        protected void finishUnhide(Void nothing) {
            // fileCount is read here, before it is reset to 0 below, so the toast carries the
            // count as it stood when the background work ended.
            Toast.makeText(gallery.getApplicationContext(), gallery.fileCount + " files with file extension " + gallery.extensions[gallery.selectedIndex] + " un-hidden", Toast.LENGTH_SHORT).show();
            gallery.pending = false;
            gallery.fileCount = 0;
			
			
            gallery.removeEntry();

            progressDialog.dismiss();			
            super.onPostExecute(nothing);
        }
		
        protected void publishProgressUpdate(Void...nothing) {
            super.onProgressUpdate(nothing);
        }
		
        protected Void doInBackground(Void... nothing) {
            return runInBackground(nothing);
        }
		
        protected void onCancelled() {
            super.onCancelled();
        }
		
        protected void onPostExecute(Void nothing) {
            finishUnhide(nothing);
        }
		
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(gallery, null, "Un-Hiding Files...");
            // Set on the UI thread before the background work begins; finishUnhide clears it.
            gallery.pending = true;
            super.onPreExecute();
        }
		
        protected void onProgressUpdate(Void...nothing) {
            publishProgressUpdate(nothing);
        }
    }
