/*
 * Caps the field at max characters, not counting an existing decimal point, and trims oversized
 * input instead of rejecting it outright.
 */
package com.welbefen.baboon_employee.utils

import android.text.InputFilter
import android.text.Spanned

class CustomLengthFilter(private val max: Int) : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // keep is how many new characters still fit after the replaced range is removed; for max
        // 5, dest "12.34" and one typed character, keep is 0, then 1 after the point bonus.
        var keep = max - (dest.length - (dend - dstart))
        // the dot does not count towards the length
        if (dest.contains(".")) {
            keep += 1
        }
        return if (keep <= 0) {
            ""
        } else if (keep >= end - start) {
            null // keep original
        } else {
            keep += start
            // Step back one character rather than keep only the first half of a surrogate pair.
            if (Character.isHighSurrogate(source!![keep - 1])) {
                --keep
                if (keep == start) {
                    return ""
                }
            }
            source.subSequence(start, keep)
        }
    }
}
