/*
 * Checks that the vault's Hide apps and Unhide apps screens list only the fitting apps. After a
 * confirmed warning, each runs one pm disable or pm enable command for the chosen package. Apps
 * are registered in Robolectric's package manager and AsyncTasks run inline. The commands are read
 * back from the log file named by the SU_LOG environment variable.
 */
package com.talretix.smartcalculator;

import static com.talretix.smartcalculator.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {
    Activity vault;

    /**
     * Registers a package labelled "App " plus its name. launchable adds a main activity with a
     * MAIN/LAUNCHER filter, and enabled sets the ApplicationInfo flag that the two lists differ
     * on.
     */
    static void install(String packageName, boolean launchable, boolean enabled) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        info.applicationInfo.nonLocalizedLabel = "App " + packageName;
        shadowOf(packageManager).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(packageManager).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(packageManager).addIntentFilterForActivity(main, filter);
        }
    }

    @Before
    public void installAppsAndOpenVault() throws Exception {
        // AsyncTask work runs on the calling thread, so its results are in place when each step
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Deleting the log first means only this test's commands are counted.
        new File(System.getenv("SU_LOG")).delete();
        // Covers three cases: a launchable enabled app, an enabled app with no launcher activity,
        // and a launchable disabled one.
        install("com.example.notes", true, true);
        install("com.example.service", false, true);
        install("com.example.frozen", true, false);
        // SmartHide is started directly, skipping the calculator and its password.
        vault = start(new Intent(RuntimeEnvironment.getApplication(), SmartHide.class));
    }

    static List<String> listed(ListActivity apps) {
        List<String> packages = new ArrayList<>();
        ListAdapter adapter = apps.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter inflate a fresh row for each
            // position.
            packages.add(((TextView) adapter.getView(i, null, apps.getListView()).findViewById(R.id.app_package)).getText().toString());
        }
        return packages;
    }

    // what the su stand-in was handed, once the line is there or after five seconds
    static List<String> suCommands(String awaited) throws Exception {
        File log = new File(System.getenv("SU_LOG"));
        // Matching the line with its newline means a partly written line does not count. A log
        // that never appears gives an empty list, so the caller's count comes out 0.
        for (int i = 0; i < 50 && !(log.exists() && read(log).contains(awaited + "\n")); i++) {
            Thread.sleep(100);
        }
        return log.exists() ? Arrays.asList(read(log).split("\n")) : new ArrayList<String>();
    }

    // taps the app, cancels the warning, taps it again and confirms
    static String cancelThenConfirm(ListActivity apps, String packageName) {
        int position = listed(apps).indexOf(packageName);
        apps.getListView().performItemClick(null, position, position);
        // Cancelling first shows that a cancelled warning runs no command, since the caller
        // expects the command exactly once.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        apps.getListView().performItemClick(null, position, position);
        AlertDialog warning = dialog();
        String message = shadowOf(warning).getMessage().toString();
        press(warning, AlertDialog.BUTTON_POSITIVE);
        return message;
    }

    @Test
    public void hideAppsFreezesTheChosenApp() throws Exception {
        tap(vault, "Hide apps");
        ListActivity apps = (ListActivity) next(vault);
        // The service app has no launcher entry and the frozen one is disabled, so only notes is
        // offered.
        assertEquals(Arrays.asList("com.example.notes"), listed(apps));
        assertEquals("App com.example.notes", ((TextView) apps.getListAdapter().getView(0, null, apps.getListView()).findViewById(R.id.app_name)).getText().toString());
        String warning = cancelThenConfirm(apps, "com.example.notes");
        assertTrue(warning.startsWith("This will freeze com.example.notes\n"));
        assertEquals(1, Collections.frequency(suCommands("pm disable com.example.notes"), "pm disable com.example.notes"));
    }

    @Test
    public void unhideAppsUnfreezesTheChosenApp() throws Exception {
        tap(vault, "Unhide apps");
        ListActivity apps = (ListActivity) next(vault);
        // Only the disabled app is offered for unhiding.
        assertEquals(Arrays.asList("com.example.frozen"), listed(apps));
        assertEquals("This will un-freeze com.example.frozen", cancelThenConfirm(apps, "com.example.frozen"));
        assertEquals(1, Collections.frequency(suCommands("pm enable com.example.frozen"), "pm enable com.example.frozen"));
    }
}
