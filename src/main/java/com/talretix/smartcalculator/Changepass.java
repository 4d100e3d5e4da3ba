/*
 * Turns a calculator keypad into a password-setting screen. The digit, dot and operator buttons
 * append to `expression`, and `updateScreen` shows it. `equal` takes the first nonempty entry as
 * the new password, clears the screen and asks for it again. A matching second entry is
 * Base64-encoded into pass.txt under the app's files directory, then the secondary-password dialog
 * opens; a mismatch starts over. The four operator methods share `lastOperator` and
 * `operatorPending`: a trailing operator is swapped for the new one, and otherwise an operator is
 * appended only when none is pending.
 */
package com.talretix.smartcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class Changepass extends Activity {
    /**
     * Text typed so far; it is both what the screen shows and what is compared as the password.
     */
    String expression = "";
    /**
     * True while the first password entry is awaited, false while its confirmation is awaited.
     */
    boolean isFirstEntry = true;
    String lastOperator;
    /**
     * Set once an operator is appended; digit buttons never clear it, so only deleting an operator
     * or the reset in `equal` allows a new one to be appended.
     */
    boolean operatorPending = false;
    /**
     * Holds the first entry until confirmation; once saved it is replaced by its Base64 text.
     */
    String newPassword;

    /**
     * Does nothing on an empty expression. A trailing operator is replaced, so "12-" becomes
     * "12+"; otherwise "+" is added only when no operator is pending.
     */
    public void add(View view) {
        if (this.expression.length() > 0) {
            this.lastOperator = this.expression.substring(this.expression.length() - 1);
            if (this.lastOperator.equals("/") || this.lastOperator.equals("x") || this.lastOperator.equals("-") || this.lastOperator.equals("+")) {
                this.expression = this.expression.substring(0, this.expression.length() - 1);
                this.expression += "+";
                this.operatorPending = true;
                updateScreen();
                return;
            }
            if (!this.operatorPending) {
                this.expression += "+";
                this.operatorPending = true;
                updateScreen();
            }
        }
    }

    /**
     * Opens a dialog for the secondary password after the main one is saved; both listeners get
     * this activity, and the OK listener also gets the input field to read from.
     */
    public void showSecondaryPasswordDialog(){

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.set_forget_password, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                // context
                this);

        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);


        // Not cancelable, so the dialog closes only through OK or Skip.
        alertDialogBuilder
                .setTitle("Enter the secondary password")
                .setCancelable(false)
                .setPositiveButton("OK", new SecondaryPasswordListener(Changepass.this, userInput))
                .setNegativeButton("Skip",
                        new SkipPasswordListener(Changepass.this));

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * If the removed character is an operator, `operatorPending` is cleared so another operator
     * can be typed; an empty expression is left alone.
     */
    public void delete(View view) {
        if (this.expression.length() > 0) {
            this.lastOperator = this.expression.substring(this.expression.length() - 1);
            if (this.lastOperator.equals("/") || this.lastOperator.equals("x") || this.lastOperator.equals("-") || this.lastOperator.equals("+")) {
                this.operatorPending = false;
            }
            this.expression = this.expression.substring(0, this.expression.length() - 1);
            updateScreen();
        }
    }

    /**
     * Same rules as `add`, with "/" as the operator.
     */
    public void divide(View view) {
        if (this.expression.length() > 0) {
            this.lastOperator = this.expression.substring(this.expression.length() - 1);
            if (this.lastOperator.equals("/") || this.lastOperator.equals("x") || this.lastOperator.equals("-") || this.lastOperator.equals("+")) {
                this.expression = this.expression.substring(0, this.expression.length() - 1);
                this.expression += "/";
                this.operatorPending = true;
                updateScreen();
                return;
            }
            if (!this.operatorPending) {
                this.expression += "/";
                this.operatorPending = true;
                updateScreen();
            }
        }
    }

    /**
     * Appends without checks, so repeated or leading dots are kept as typed.
     */
    public void dot(View view) {
        this.expression += ".";
        updateScreen();
    }

    /**
     * An empty expression is ignored in both stages.
     */
    public void equal(View view) {
        if (!this.expression.equals("")) {
            // First stage: stash the entry, clear the screen and ask for confirmation.
            if (this.isFirstEntry) {
                this.isFirstEntry = false;
                this.newPassword = this.expression;
                this.expression = "";
                this.operatorPending = false;
                updateScreen();
                setTitle("Confirm Password");
                return;
            }
            // Compares against the raw first entry, before any encoding.
            if (this.expression.equals(this.newPassword)) {
                try {
                    File dir = getFilesDir();

                    if(!dir.exists())
                    {
                        dir.mkdirs();
                    }

                    // The leading slash still resolves to a child of `dir`, the same path the
                    // stream below opens.
                    File file = new File(dir, "/pass.txt");
                    if(!file.exists())
                    {
                        file.createNewFile();
                    }

                    // With Base64.DEFAULT the stored text ends in a newline, e.g. "1234" is
                    // written as "MTIzNA==" followed by "\n".
                    byte [] data = this.newPassword.getBytes();
                    this.newPassword = Base64.encodeToString(data, Base64.DEFAULT);


                    // Opened with append false, so any earlier password is overwritten.
                    FileOutputStream os = new FileOutputStream(dir + "/pass.txt", false);
                    try {
                        os.write(this.newPassword.getBytes());
                        os.flush();
                    } finally {
                        os.close();
                    }
                    // Reached only when the write succeeded; any exception above skips the dialog
                    // and shows its message instead.
                    showSecondaryPasswordDialog();
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                }else {
                // A mismatch drops the stashed entry, so both entries must be typed again.
                this.isFirstEntry = true;
                this.expression = "";
                this.operatorPending = false;
                updateScreen();
                setTitle("Try Again");
            }
        }
    }

    /**
     * Same rules as `add` with "x"; the else-if has the same effect as the early return used
     * there.
     */
    public void multiply(View view) {
        if (this.expression.length() > 0) {
            this.lastOperator = this.expression.substring(this.expression.length() - 1);
            if (this.lastOperator.equals("/") || this.lastOperator.equals("x") || this.lastOperator.equals("-") || this.lastOperator.equals("+")) {
                this.expression = this.expression.substring(0, this.expression.length() - 1);
                this.expression += "x";
                this.operatorPending = true;
                updateScreen();
            } else if (!this.operatorPending) {
                this.expression += "x";
                this.operatorPending = true;
                updateScreen();
            }
        }
    }

    public void updateScreen() {
        ((TextView) findViewById(R.id.screen)).setText(this.expression);
    }

    /**
     * Each `noN` handler appends its digit and refreshes the screen, leaving `operatorPending` as
     * it is.
     */
    public void no0(View view) {
        this.expression += "0";
        updateScreen();
    }

    public void no1(View view) {
        this.expression += "1";
        updateScreen();
    }

    public void no2(View view) {
        this.expression += "2";
        updateScreen();
    }

    public void no3(View view) {
        this.expression += "3";
        updateScreen();
    }

    public void no4(View view) {
        this.expression += "4";
        updateScreen();
    }

    public void no5(View view) {
        this.expression += "5";
        updateScreen();
    }

    public void no6(View view) {
        this.expression += "6";
        updateScreen();
    }

    public void no7(View view) {
        this.expression += "7";
        updateScreen();
    }

    public void no8(View view) {
        this.expression += "8";
        updateScreen();
    }

    public void no9(View view) {
        this.expression += "9";
        updateScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain `button17`, whose long press is handled by
        // ClearPasswordListener.
        setContentView(R.layout.activity_changepass);

        ( (Button)findViewById(R.id.button17)).setOnLongClickListener(
                new ClearPasswordListener(this)
        );


    }

    /**
     * Same rules as `add`, with "-" as the operator.
     */
    public void subtract(View view) {
        if (this.expression.length() > 0) {
            this.lastOperator = this.expression.substring(this.expression.length() - 1);
            if (this.lastOperator.equals("/") || this.lastOperator.equals("x") || this.lastOperator.equals("-") || this.lastOperator.equals("+")) {
                this.expression = this.expression.substring(0, this.expression.length() - 1);
                this.expression += "-";
                this.operatorPending = true;
                updateScreen();
                return;
            }
            if (!this.operatorPending) {
                this.expression += "-";
                this.operatorPending = true;
                updateScreen();
            }
        }
    }
}
