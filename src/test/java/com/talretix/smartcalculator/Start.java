/*
 * Launches the launcher activity through Steps.launch, then walks the content view to collect
 * every button's label and prints the activity title, the screen text and those labels. A showing
 * dialog also has its title, message and positive button printed.
 */
package com.talretix.smartcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app as Android launches it and prints what its screen shows; the README's start command, not a test.
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Depth-first, appending each Button's text in brackets, parent before children; the loop
     * condition stops recursion at non-group views.
     */
    static void keys(View view, StringBuilder out) {
        if (view instanceof Button) {
            out.append(" [").append(((Button) view).getText()).append("]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            keys(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void start() {
        Activity activity = Steps.launch();
        StringBuilder keys = new StringBuilder();
        keys(activity.findViewById(android.R.id.content), keys);
        System.out.println("Title:   " + activity.getTitle());
        System.out.println("Display: \"" + Steps.screen(activity) + "\"");
        System.out.println("Keys:   " + keys);
        AlertDialog dialog = Steps.dialog();
        // The null and isShowing checks keep an absent or dismissed dialog from being printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:  " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
    }
}
