/*
 * Caches a grid cell's label and icon views so FileGridAdapter can reuse them.
 */
package com.talretix.smartcalculator;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView label;
    ImageView icon;
}
