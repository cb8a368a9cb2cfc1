package calvavan.pacecalculator;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the text that the edit leaves in the field parses to an int within
 * the bounds.
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Typed text replaces dest from dstart to dend: "5" then "9" gives 59 and is kept,
            // while "6" then "6" gives 66 and is dropped, and so is a 6 typed before a 5.
            int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
            //se l'input è compreso nel range
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // An empty result rejects the input, including text that does not parse. The null returned
        // above keeps it.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds may be given in either order, and both are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
