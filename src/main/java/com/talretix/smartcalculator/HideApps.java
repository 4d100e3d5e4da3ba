/*
 * Lists installed apps so they can be frozen or unfrozen through root commands. The "showenabled"
 * extra picks the mode: true lists launchable apps other than this one for freezing, and false
 * lists disabled apps for unfreezing. LoadAppsTask does the loading and reaches the private filter
 * through `filterAppsFor`. A list tap opens a warning dialog whose confirm listener receives the
 * tapped package name.
 */
package com.talretix.smartcalculator;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HideApps extends ListActivity {
    PackageManager packageManager = null;
    List apps = null;
    AppListAdapter adapter = null;
    /**
     * True for hide mode, false for unhide mode; it decides both which apps are listed and which
     * dialog a tap opens.
     */
    boolean showEnabled = true;

    // static bridge to the private filterApps
    static List filterAppsFor(HideApps activity, List apps) {
        return activity.filterApps(apps);
    }

    /**
     * Keeps, in input order, the apps that fit the current mode. A lookup that throws for one app
     * is printed, and that app is skipped rather than ending the scan.
     */
    private List filterApps(List apps) {
        List filteredApps = new ArrayList();

        for (ApplicationInfo app : (List<ApplicationInfo>) apps) {
            try {
                if (showEnabled) {
                    // A non-null launch intent means the app has a launcher entry; this app's own
                    // package is always left out.
                    if (packageManager.getLaunchIntentForPackage(app.packageName) != null && !app.packageName.equals(getPackageName())) {
                        filteredApps.add(app);
                    }
                } else if (!showEnabled && !getPackageManager().getApplicationInfo(app.packageName, 0).enabled) {
                    filteredApps.add(app);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filteredApps;
    }


    /**
     * Writes each command plus a newline to one su shell, ends it with "exit" and waits for the
     * shell to finish. Any failure is logged and not thrown.
     */
    public void runRootCommands(String[] cmd) {
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String tmpCmd : cmd) {
                os.writeBytes(tmpCmd + "\n");
            }
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            process.waitFor();
        } catch (Exception e) {
            Log.i("TAG", "Error", e);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(getBaseContext(), SmartHide.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; a missing "showenabled" key reads as false, which opens
        // the unhide mode.
        showEnabled=bundle.getBoolean("showenabled");
        String[] cmd = { "" };
        // Starts a su shell once at launch with only an empty command, before any app is loaded.
        runRootCommands(cmd);

        if (showEnabled) {
            setTitle("Hide Apps");
        } else if (!showEnabled) {
            setTitle("Un-Hide Apps");
        }

        // Must be set before the task starts, since `filterApps` uses this field.
        packageManager = getPackageManager();
        new LoadAppsTask(HideApps.this).execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Relies on `apps` having been filled by the load task in the same order as the list rows.
        ApplicationInfo app = (ApplicationInfo) apps.get(position);
        String package_id = app.packageName;
        try {
            if (!showEnabled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning");
                builder.setMessage("This will un-freeze " + package_id);
                builder.setPositiveButton("Ok", new UnfreezeConfirmListener(HideApps.this, package_id)).setNegativeButton("Cancel", new UnfreezeCancelListener(HideApps.this));
                builder.show();
            } else if (showEnabled) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning");
                builder.setMessage("This will freeze " + package_id + "\nFreezing system apps may cause your phone to behave improperly");
                builder.setPositiveButton("Ok", new FreezeConfirmListener(HideApps.this, package_id)).setNegativeButton("Cancel", new FreezeCancelListener(HideApps.this));
                builder.show();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStop() {
        // Finishing on stop means leaving this screen always discards it; returning goes through
        // SmartHide.
        super.onStop();
        finish();
    }
}
