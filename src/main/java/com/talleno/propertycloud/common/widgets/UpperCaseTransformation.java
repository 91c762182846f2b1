package com.talleno.propertycloud.common.widgets;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed letters in upper case (the text itself keeps what was typed); with false it shows
 * the text unchanged.
 */
public class UpperCaseTransformation extends ReplacementTransformationMethod {
    /**
     * Replacement is by index, original[i] to replacement[i]. LOWER and UPPER must keep the same
     * length and order. Only ASCII letters change.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final char[] NONE = new char[0];

    private final boolean mUpperCase;

    public UpperCaseTransformation(boolean upperCase) {
        mUpperCase = upperCase;
    }

    @Override
    protected char[] getOriginal() {
        // Empty arrays map nothing, so the text shows as typed.
        return mUpperCase ? LOWER : NONE;
    }

    @Override
    protected char[] getReplacement() {
        return mUpperCase ? UPPER : NONE;
    }
}
