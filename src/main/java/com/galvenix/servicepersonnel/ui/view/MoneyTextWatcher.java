/*
 * Normalises an amount after each edit. afterTextChanged runs the whole text through format and
 * writes the result back only when it differs. format walks the characters once, keeping digits
 * and the first point, dropping every other character, and stopping decimals at DECIMALS.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText in money format: digits with at most one point and two decimals, a leading
 * point becomes "0.", and no leading zeros before other digits ("05" becomes "5").
 */
public class MoneyTextWatcher implements TextWatcher {

    private static final int DECIMALS = 2;

    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = format(text);
        // Comparing first means unchanged text is left alone, with the cursor where the user put
        // it.
        if (!fixed.equals(text)) {
            // Detaching during the replace keeps this watcher from running again on its own edit.
            // The caret is then moved to the end, because the replaced text may be shorter than
            // before.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.setSelection(s.length());
            editText.addTextChangedListener(this);
        }
    }

    static String format(String text) {
        StringBuilder out = new StringBuilder();
        boolean point = false;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (point) {
                    continue;
                }
                point = true;
                if (out.length() == 0) {
                    out.append('0');
                }
                out.append(c);
            } else if (c >= '0' && c <= '9') {
                if (point) {
                    // Digits past the second decimal are dropped: "1.239" gives "1.23".
                    if (decimals == DECIMALS) {
                        continue;
                    }
                    decimals++;
                } else if (out.length() == 1 && out.charAt(0) == '0') {
                    out.setLength(0);
                }
                out.append(c);
            }
        }
        return out.toString();
    }
}
