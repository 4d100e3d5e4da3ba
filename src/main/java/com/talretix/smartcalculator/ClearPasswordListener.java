/*
 * On a long press, clears a Changepass activity's typed expression and pending-operator flag and
 * redraws its screen.
 */
package com.talretix.smartcalculator;

import android.view.View;

    //Long press clears what was typed
class ClearPasswordListener implements View.OnLongClickListener {
        final Changepass activity;
        ClearPasswordListener(Changepass activity) {
            this.activity = activity;
        }
        public boolean onLongClick(View v) {
            activity.expression = "";
            activity.operatorPending = false;
            activity.updateScreen();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
