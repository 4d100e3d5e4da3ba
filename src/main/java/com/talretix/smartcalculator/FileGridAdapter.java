/*
 * Binds a list of GridItem objects to grid cells inflated from the given layout, filling each
 * cell's R.id.text label and R.id.image icon. Newly inflated cells cache these two views in a
 * ViewHolder tag, so recycled cells skip findViewById.
 */
package com.talretix.smartcalculator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FileGridAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResId;
    private ArrayList items = new ArrayList();
	
    /**
     * The context must be an Activity, because getView casts it to obtain a LayoutInflater.
     */
    public FileGridAdapter(Context context, int layoutResourceId, ArrayList data) {
        super(context, layoutResourceId, data);
        layoutResId = layoutResourceId;
        this.context = context;
        items = data;
    }
	
    /**
     * A recycled convertView already carries its ViewHolder tag; a null one is inflated without
     * attaching it to parent, then tagged. Every item must be a GridItem, or the cast fails.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;		
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);			
            holder = new ViewHolder();
            holder.label = (TextView)row.findViewById(R.id.text);
            holder.icon = (ImageView)row.findViewById(R.id.image);			
            row.setTag(holder);			
        } else {
            holder = (ViewHolder)row.getTag();
        }		
        GridItem gridItem = (GridItem)items.get(position);
        holder.label.setText(gridItem.getLabel());
        holder.icon.setImageBitmap(gridItem.getIcon());		
        return row;
    }
}
