package com.talleno.propertycloud.common.util;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.R;

/**
 * Keeps emoji out of the text fields of forms whose text the server stores: typed or pasted emoji
 * are taken out again as they come in, and the user is told.
 */
public class EditTextHelper {

    /**
     * Call from TextWatcher.onTextChanged with its arguments: the count characters inserted at
     * start are checked, and any emoji among them are removed from the field.
     */
    public static void handleTextChanged(Activity activity, EditText editText, CharSequence s,
                                         int start, int before, int count) {
        // A count of 0 means a pure deletion with nothing to check. The bound keeps subSequence
        // inside s.
        if (count <= 0 || start + count > s.length()) {
            return;
        }
        CharSequence inserted = s.subSequence(start, start + count);
        StringBuilder kept = new StringBuilder(inserted.length());
        boolean removed = false;
        for (int i = 0; i < inserted.length(); ) {
            // Walking by code point keeps a surrogate pair whole, kept or dropped together. Most
            // emoji lie above 0xFFFF and take two chars.
            int codePoint = Character.codePointAt(inserted, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                kept.append(inserted, i, i + length);
            }
            i += length;
        }
        if (!removed) {
            return;
        }
        // Replacing calls onTextChanged again, with the cleaned text, which then passes.
        Editable text = editText.getText();
        // Only the inserted span is replaced, so text around it stays. Example: "ab😀c" inserted at
        // 0 (count 5) becomes "abc".
        text.replace(start, start + count, kept);
        // The cursor goes after the kept text, clamped to the field length. In the example above
        // it lands at 3.
        editText.setSelection(Math.min(start + kept.length(), text.length()));
        // With no activity the text is still cleaned, but no message is shown.
        if (activity != null) {
            Utils.showMsg(activity, R.string.notice_emoji_unsupported);
        }
    }

    private static boolean isEmoji(int codePoint) {
        // The ranges are wide, so some symbols that are not emoji are removed too. Dropping the
        // joiner and selector leaves no invisible remains of a removed sequence.
        return codePoint >= 0x1F000 && codePoint <= 0x1FAFF       // pictographs, emoticons, flags
                || codePoint >= 0x2600 && codePoint <= 0x27BF     // symbols and dingbats
                || codePoint >= 0x2B00 && codePoint <= 0x2BFF     // arrows, stars, circles
                || codePoint == 0xFE0F || codePoint == 0x200D;    // variation selector, joiner
    }
}
