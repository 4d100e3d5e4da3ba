/*
 * Lists folder names in the browser dialog using a stock list item layout.
 */
package com.talretix.smartcalculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class FolderListAdapter extends ArrayAdapter {
        final FileBrowserDialog browser;	
        FolderListAdapter(FileBrowserDialog owner, Context context, int resource, int textViewResourceId, List objects) {
            super(context, resource, textViewResourceId, objects);
            browser = owner;
        }
		
        /**
         * Lets each row grow to fit its text: the height is set to wrap content and ellipsizing is
         * removed, so long names wrap instead of being cut off. Views that are not TextViews pass
         * through unchanged.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setEllipsize(null);
            }
            return view;
        }
    }
