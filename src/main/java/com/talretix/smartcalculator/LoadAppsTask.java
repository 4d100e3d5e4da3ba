/*
 * Loads the installed applications on a background thread while a progress dialog is shown, then
 * sets the resulting list adapter on the HideApps activity. The AsyncTask callbacks only forward
 * to helpers: doInBackground to loadApps, and onPostExecute to showAppList.
 */
package com.talretix.smartcalculator;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

    //The background task used to get a list of installed applications
class LoadAppsTask extends AsyncTask<Void, Void, Void>{

        private ProgressDialog progressDialog = null;
        final HideApps activity;
        LoadAppsTask(HideApps activity) {
            this.activity = activity;
        }
		
        /**
         * Runs off the UI thread and writes apps and adapter straight into the activity;
         * onPostExecute then reads adapter on the UI thread.
         */
        protected Void loadApps(Void... unused){
            //Store the fetched list of applications in the object
			
            activity.apps = HideApps.filterAppsFor(activity, activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA));			
            activity.adapter = new AppListAdapter(activity,R.layout.snippet_list_row,activity.apps);
            return null;
        }
		
        protected void showAppList(Void unused){
            //In the UI thread, display the list of applications
            activity.setListAdapter(activity.adapter);
            progressDialog.dismiss();			
            super.onPostExecute(unused);
        }
		
        protected void publishProgressUpdate(Void... progress){
            super.onProgressUpdate(progress);
        }
		
        protected Void doInBackground(Void... unused){
            return loadApps(unused);
        }
		
        protected void onCancelled(){
            super.onCancelled();
        }
		
        protected void onPostExecute(Void unused){
            showAppList(unused);
        }
		
        protected void onPreExecute(){
            // Kept in a field so showAppList can dismiss it once the list is set.
            progressDialog = ProgressDialog.show(activity, null, "Loading application info...");			
            super.onPreExecute();
        }
		
        protected void onProgressUpdate(Void...unused){
            publishProgressUpdate(unused);
        }
    }
