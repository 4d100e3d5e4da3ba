/*
 * Turns a list of ApplicationInfo items into rows showing each app's label, package name and icon,
 * loaded through the PackageManager of the context given at construction.
 */
package com.talretix.smartcalculator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends ArrayAdapter {
    private PackageManager packageManager;
    private int layoutResId;

    public AppListAdapter(Context context, int layoutResourceId, List apps) {
        super(context, layoutResourceId, apps);
        layoutResId = layoutResourceId;
        packageManager = context.getPackageManager();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused when the list passes one; otherwise the layout is inflated. The
        // layout must hold app_name, app_package and app_icon views.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // Every item must be an ApplicationInfo, or this cast throws.
        ApplicationInfo app = (ApplicationInfo) getItem(position);
        ((TextView) row.findViewById(R.id.app_name)).setText(app.loadLabel(packageManager));
        ((TextView) row.findViewById(R.id.app_package)).setText(app.packageName);
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
        return row;
    }
}
