/*
 * Runs a calculator whose = key also works as the lock. A display equal to the decoded primary
 * password opens SmartHide, one equal to the secondary password opens Changepass, and anything
 * else is evaluated as arithmetic. Keys build the expression in the display string, and each
 * change is redrawn on the screen view. Both passwords are read once in onCreate. When the primary
 * one cannot be read, a dialog that Back cannot dismiss asks the user to set it.
 */
package com.talretix.smartcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;

public class MainActivity extends Activity {
    String display = "";
    boolean passwordLoaded = false;
    String password;
    String secondaryPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);

        ((Button) findViewById(R.id.button17)).setOnLongClickListener(
                new ButtonLongClickListener(this)
        );

        password = readPassword("pass.txt");
        secondaryPassword = readPassword("secpass.txt");
        // Only the primary password decides this. A missing secondary password stays null and
        // simply never matches in equal.
        passwordLoaded = password != null;
        if (!passwordLoaded) {
            new AlertDialog.Builder(this)
                    .setTitle("No password set")
                    .setMessage("Set the password that opens the vault.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new CorruptPasswordListener(this))
                    .show();
        }
    }

    // the Base64 password that Changepass or SecondaryPasswordListener saved in the app's own files; null when none can be read
    String readPassword(String fileName) {
        try {
            File file = new File(getFilesDir(), fileName);
            // Any failure here, such as a missing file or content that is not Base64, is caught
            // below and yields null.
            byte[] data = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(data);
            fis.close();
            return new String(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    public void updateDisplay() {
        ((TextView) findViewById(R.id.screen)).setText(this.display);
    }

    void append(String key) {
        this.display += key;
        updateDisplay();
    }

    // an operator after an operator replaces it; none on an empty display
    void operator(String key) {
        if (this.display.length() > 0) {
            // For example, "5+" followed by x becomes "5x".
            if ("+-x/".contains(this.display.substring(this.display.length() - 1))) {
                this.display = this.display.substring(0, this.display.length() - 1);
            }
            append(key);
        }
    }

    // x and / before + and -; a leading minus belongs to the first number
    static double evaluate(String expression) {
        // Terms are added to sum at + and -, while x and / fold into the current term. Tracing
        // "12+3x4": 12 goes into sum at +, term 3 is multiplied by 4, and the end returns 12 + 12
        // = 24. In "-2x3-1", the term becomes -6 and goes into sum at -, and the result is -6 - 1
        // = -7.
        double sum = 0;
        double term = 0;
        char addOperator = '+';
        char mulOperator = ' ';
        int i = 0;
        while (true) {
            int start = i;
            if (i == 0 && expression.startsWith("-")) {
                i++;
            }
            while (i < expression.length() && "+-x/".indexOf(expression.charAt(i)) < 0) {
                i++;
            }
            // A trailing operator leaves an empty number, and text such as 5..2 cannot be parsed.
            // Both throw NumberFormatException, which equal reports. Dividing by zero throws
            // nothing and gives an infinite double.
            double number = Double.parseDouble(expression.substring(start, i));
            term = mulOperator == 'x' ? term * number : mulOperator == '/' ? term / number : number;
            if (i == expression.length()) {
                break;
            }
            char op = expression.charAt(i++);
            if (op == 'x' || op == '/') {
                mulOperator = op;
            } else {
                sum += addOperator == '+' ? term : -term;
                addOperator = op;
                mulOperator = ' ';
            }
        }
        return addOperator == '+' ? sum + term : sum - term;
    }

    void open(Class<?> activity) {
        // Finishing first removes the calculator from the back stack, so Back from the opened
        // screen does not return to it.
        finish();
        startActivity(new Intent(getBaseContext(), activity));
    }

    public void equal(View view) {
        if (this.display.equals("")) {
            return;
        }
        // The passwords are checked before any calculation, so a password such as 1+2 opens the
        // vault instead of showing 3.
        if (this.display.equals(this.password)) {
            open(SmartHide.class);
        } else if (this.display.equals(this.secondaryPassword)) {
            open(Changepass.class);
        } else {
            try {
                String result = String.valueOf(evaluate(this.display));
                // A whole result drops its trailing .0, so 24.0 shows as 24 and -2.0 as -2, while
                // 3.5 stays as it is.
                this.display = result.endsWith(".0") ? result.substring(0, result.length() - 2) : result;
                updateDisplay();
            } catch (NumberFormatException e) {
                // The display is left as typed so the user can correct it.
                Toast.makeText(getBaseContext(), "Can't calculate " + this.display, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void delete(View view) {
        if (this.display.length() > 0) {
            this.display = this.display.substring(0, this.display.length() - 1);
            updateDisplay();
        }
    }

    public void add(View view) {
        operator("+");
    }

    public void subtract(View view) {
        operator("-");
    }

    public void multiply(View view) {
        operator("x");
    }

    public void divide(View view) {
        operator("/");
    }

    public void dot(View view) {
        append(".");
    }

    public void no0(View view) {
        append("0");
    }

    public void no1(View view) {
        append("1");
    }

    public void no2(View view) {
        append("2");
    }

    public void no3(View view) {
        append("3");
    }

    public void no4(View view) {
        append("4");
    }

    public void no5(View view) {
        append("5");
    }

    public void no6(View view) {
        append("6");
    }

    public void no7(View view) {
        append("7");
    }

    public void no8(View view) {
        append("8");
    }

    public void no9(View view) {
        append("9");
    }
}
