/*
 * Rewrites the field's text through Utils.ToEnglishNumber after each edit.
 */
package ir.eltevan.app.chidane.custom;

import android.text.Editable;
import android.text.TextWatcher;

import ir.eltevan.app.chidane.helper.Utils;

/**
 * Turns the Persian digits typed into a phone number field into ASCII digits.
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String english = Utils.ToEnglishNumber(text);
        // Replacing the text triggers afterTextChanged again. The equality check ends that second
        // pass, because the converted text no longer changes.
        if (!english.equals(text))
            s.replace(0, s.length(), english);
    }
}
