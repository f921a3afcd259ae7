/*
 * InputFilter that caps a field at maxLength units as measured by StringUtils.displayWidth. It
 * counts the existing text minus the replaced span, plus the new input, and trims the input to
 * whole code points that still fit.
 */
package app.textfilter;

import android.text.InputFilter;
import android.text.Spanned;

import app.text2.StringUtils;

public final class LengthLimitFilter implements InputFilter {

    public int maxLength = 15;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String oldStr = dest.subSequence(dstart, dend).toString();
        int otherLength = StringUtils.displayWidth(dest.toString()) - StringUtils.displayWidth(oldStr);
        // Example: with maxLength 15, an existing width of 12 and nothing replaced, 3 units are
        // left.
        int leftLength = maxLength - otherLength;
        if (leftLength <= 0) {
            return "";
        }
        if (leftLength >= StringUtils.displayWidth(input)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Steps by code point so surrogate pairs stay whole; with 3 units left and code points
        // measuring 1, 1 and 2, the first two are kept and the third drives the budget to -1 and
        // stops the loop.
        for (int i = 0; i < input.length(); i = input.offsetByCodePoints(i, 1)) {
            String sub = input.substring(i, input.offsetByCodePoints(i, 1));
            leftLength -= StringUtils.displayWidth(sub);
            if (leftLength < 0)
                break;
            sb.append(sub);
            if (leftLength == 0) {
                break;
            }
        }
        return sb.toString();
    }
}
