package com.talretix.smartcalculator;

import android.content.DialogInterface;
import android.content.Intent;

    //Listener for the app password controls
class SkipPasswordListener implements DialogInterface.OnClickListener {
        final Changepass changepass;		
        SkipPasswordListener(Changepass activity) {
            changepass = activity;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
            changepass.finish();
		
            Intent skPass1 = new Intent(changepass.getBaseContext(), MainActivity.class);
            changepass.startActivity(skPass1);
            dialog.cancel();
        }
    }
