package obveren.com.helperclasses;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats typed digits with a mask such as "##:##": each '#' takes the next digit and any other
 * character is put in as typed in the mask. Characters past the mask are dropped, and a trailing
 * separator is left out, so deleting works backwards through it.
 */
public class MaskWatcher implements TextWatcher {

    private final String mask;
    private boolean formatting;

    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                digits.append(s.charAt(i));
            }
        }
        StringBuilder formatted = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            formatted.append(mask.charAt(i) == '#' ? digits.charAt(next++) : mask.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
