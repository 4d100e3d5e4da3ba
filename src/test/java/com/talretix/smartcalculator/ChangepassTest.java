/*
 * Exercises Changepass through each way to reach it: the calculator's first-run dialog, the
 * secondary password and the vault's Change password button. A password is saved to pass.txt only
 * after the same digits are entered twice. The secondary password dialog that follows either saves
 * secpass.txt or, when skipped, saves nothing.
 */
package com.talretix.smartcalculator;

import static com.talretix.smartcalculator.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangepassTest {
    // first run: the calculator's dialog leads here; the password is typed twice
    static Activity setPassword(String password) {
        Activity calculator = launch();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Activity changepass = next(calculator);
        // Each = submits one entry; the second confirms the first.
        type(changepass, password + "=" + password + "=");
        return changepass;
    }

    @Test
    public void setsThePasswordWhenConfirmed() throws Exception {
        Activity calculator = launch();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Activity changepass = next(calculator);
        type(changepass, "12=");
        assertEquals("Confirm Password", changepass.getTitle().toString());
        type(changepass, "13=");
        assertEquals("Try Again", changepass.getTitle().toString());
        // A mismatch saves nothing, and the title asks for another try.
        assertFalse(passwordFile("pass.txt").exists());
        type(changepass, "99");
        changepass.findViewById(R.id.button17).performLongClick();
        assertEquals("", screen(changepass));
        type(changepass, "12=12=");
        assertEquals("12", savedPassword("pass.txt"));
        // The password is kept in the app's own files, not in the vault's data folder.
        assertFalse(data("pass.txt").exists());
        // This is the secondary password dialog that the next two tests answer.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void theSecondaryPasswordLeadsBackToChangepass() throws Exception {
        Activity changepass = setPassword("12");
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("77");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("77", savedPassword("secpass.txt"));
        assertFalse(data("secpass.txt").exists());
        // Saving it hands over to the calculator, where 77 opens Changepass again.
        Activity calculator = next(changepass);
        type(calculator, "77=");
        assertTrue(next(calculator) instanceof Changepass);
    }

    @Test
    public void skippingSavesNoSecondaryPassword() throws Exception {
        Activity changepass = setPassword("12");
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(passwordFile("secpass.txt").exists());
        Activity calculator = next(changepass);
        assertTrue(calculator instanceof MainActivity);
        type(calculator, "12=");
        assertTrue(next(calculator) instanceof SmartHide);
    }

    @Test
    public void theVaultChangesThePassword() throws Exception {
        savePassword("pass.txt", "12");
        Activity calculator = launch();
        type(calculator, "12=");
        Activity vault = next(calculator);
        tap(vault, "Change password");
        // The vault finishes itself when it opens Changepass.
        assertTrue(vault.isFinishing());
        Activity changepass = next(vault);
        type(changepass, "34=34=");
        assertEquals("34", savedPassword("pass.txt"));
    }
}
