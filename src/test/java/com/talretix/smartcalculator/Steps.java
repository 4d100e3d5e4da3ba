/*
 * Test helpers: launch and next build activities from intents through Robolectric, tap and type
 * find buttons by exact text under the decor view and click them, and every click is followed by
 * idling the main looper so posted work runs before the caller asserts. The file helpers locate
 * paths under external storage or the app's files directory, and savePassword and savedPassword
 * store and read Base64 text there.
 */
package com.talretix.smartcalculator;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

// What a user does, for the tests: activities start as Android starts them, keys and buttons are tapped by their text.
class Steps {
    static File vault(String path) {
        // File(parent, child) joins the slash-led suffix under the external storage root, so
        // vault("x") resolves to that root plus /ProgramData/Android/Language/.de/idsVault/x.
        return new File(Environment.getExternalStorageDirectory(), "/ProgramData/Android/Language/.de/idsVault/" + path);
    }

    static File data(String name) {
        return vault("cdncucwicdjcnk/data/" + name);
    }

    // pass.txt and secpass.txt, in the app's own files
    static File passwordFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            // The intent must name an explicit component; its class is loaded and checked to be an
            // Activity, and a missing class fails the test as an AssertionError.
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so the activity is on
            // screen when returned.
            return Robolectric.buildActivity(activity, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // starts the activity that the given one asked for
    static Activity next(Activity from) {
        // Takes the next intent the activity started; null means none was started, which fails the
        // test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(intent);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so handlers posted by a click take effect
        // first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // Only Buttons with exactly equal text match; the first match in depth-first order wins,
        // so duplicate labels resolve to the earliest in the tree.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tap(View root, String text) {
        View button = find(root, text);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void type(Activity activity, String keys) {
        // Each character is tapped as a one-character label, e.g. "12+3" taps 1, 2, + and 3; a
        // character with no such button fails the test.
        for (char key : keys.toCharArray()) {
            tap(activity, String.valueOf(key));
        }
    }

    static String screen(Activity activity) {
        return ((TextView) activity.findViewById(R.id.screen)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static void write(File file, String text) throws IOException {
        // Parent folders are created first; the stream then replaces any existing content.
        file.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(file);
        os.write(text.getBytes());
        os.close();
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    static void savePassword(String name, String password) throws IOException {
        // Base64.DEFAULT adds line breaks, which decoding ignores, so savedPassword returns the
        // original text.
        write(passwordFile(name), Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
    }

    static String savedPassword(String name) throws IOException {
        return new String(Base64.decode(read(passwordFile(name)), Base64.DEFAULT));
    }
}
