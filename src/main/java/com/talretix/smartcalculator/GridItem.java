/*
 * Holds a bitmap icon and a text label, both set once in the constructor, for one grid cell shown
 * by FileGridAdapter.
 */
package com.talretix.smartcalculator;

import android.graphics.Bitmap;

public class GridItem{
    private Bitmap icon;
    private String label;
	
    public GridItem(Bitmap image, String title) {
        super();
        icon = image;
        label = title;
    }
	
    public Bitmap getIcon() {
        return icon;
    }
	
    public String getLabel() {
        return label;
    }	
}
