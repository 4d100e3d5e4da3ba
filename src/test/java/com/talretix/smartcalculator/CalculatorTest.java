/*
 * Drives MainActivity in Robolectric by typing keys. The tests check operator precedence, result
 * formatting and the key rules, and that the saved password opens SmartHide. They also check that
 * a missing or undecodable password file brings up the set-password dialog that leads to
 * Changepass.
 */
package com.talretix.smartcalculator;

import static com.talretix.smartcalculator.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    @Test
    public void calculates() throws Exception {
        savePassword("pass.txt", "1234");
        Activity calculator = launch();
        type(calculator, "12+3x4=");
        assertEquals("24", screen(calculator));
        calculator.findViewById(R.id.button17).performLongClick();
        assertEquals("", screen(calculator));
        type(calculator, "7/2=");
        assertEquals("3.5", screen(calculator));
        // The result 3.5 stays in the display, so the next keys continue from it: 3.5-5.5 gives
        // -2.0, shown as -2, and then -2x3-1 gives -7.
        tap(calculator, "-");
        type(calculator, "5.5=");
        assertEquals("-2", screen(calculator));
        type(calculator, "x3-1=");
        assertEquals("-7", screen(calculator));
    }

    @Test
    public void keepsTheKeyRulesAndRefusesWhatCannotBeCalculated() throws Exception {
        savePassword("pass.txt", "1234");
        Activity calculator = launch();
        tap(calculator, "+");
        assertEquals("", screen(calculator));
        // The x replaces the + typed just before it.
        type(calculator, "5+x");
        assertEquals("5x", screen(calculator));
        tap(calculator, "DEL");
        assertEquals("5", screen(calculator));
        type(calculator, "+=");
        assertEquals("5+", screen(calculator));
        assertEquals("Can't calculate 5+", ShadowToast.getTextOfLatestToast());
        tap(calculator, "DEL");
        type(calculator, "..2=");
        // Two dots make the number unparseable, so the display stays as typed.
        assertEquals("5..2", screen(calculator));
    }

    @Test
    public void opensTheVaultOnThePassword() throws Exception {
        // 1+2 is both the password and a valid sum; opening SmartHide shows that the password
        // check comes first.
        savePassword("pass.txt", "1+2");
        Activity calculator = launch();
        type(calculator, "1+2=");
        assertTrue(calculator.isFinishing());
        assertTrue(next(calculator) instanceof SmartHide);
    }

    @Test
    public void asksForAPasswordWhenNoneCanBeRead() throws Exception {
        MainActivity calculator = (MainActivity) launch();
        assertFalse(calculator.passwordLoaded);
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(next(calculator) instanceof Changepass);

        // Content that is not Base64 counts the same as no file.
        write(passwordFile("pass.txt"), "not Base64!");
        calculator = (MainActivity) launch();
        assertFalse(calculator.passwordLoaded);
        assertTrue(dialog().isShowing());
    }
}
