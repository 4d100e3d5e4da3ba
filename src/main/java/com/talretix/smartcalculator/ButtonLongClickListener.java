/*
 * Empties the activity's shared display string and redraws it; returning true consumes the long
 * press, so no ordinary click follows it.
 */
package com.talretix.smartcalculator;

import android.view.View;

    //Long press clears the display
class ButtonLongClickListener implements View.OnLongClickListener {
        final MainActivity activity;	
        ButtonLongClickListener(MainActivity activity) {
            this.activity = activity;
        }
        public boolean onLongClick(View v) {
            activity.display = "";
            activity.updateDisplay();
            return true;
        }
    }
