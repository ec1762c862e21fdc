package com.welbefen.baboon_employee.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * No sign, one decimal point allowed; digits caps the characters after the dot, 2 by default.
 */
class NumberDecimalFilter : DigitsKeyListener(false, true) {
    private var digits = 2
    fun setDigits(d: Int): NumberDecimalFilter {
        digits = d
        return this
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var s: CharSequence = source
        var newStart: Int = start
        var newEnd: Int = end
        // The parent drops disallowed characters; a non-null result replaces the source and is
        // indexed from 0.
        val result: CharSequence? = super.filter(source, newStart, newEnd, dest, dstart, dend)
        if (result != null) {
            s = result
            newStart = 0
            newEnd = result.length
        }
        val sourceLength = end - start
        if (sourceLength == 0) { // deleting
            return source
        }
        // clicked dot when missed one at initial state
        if (s.toString() == "." && dstart == 0) {
            return "0."
        }
        val destLength = dest.length
        // check the dot is exist or not
        // if exist, check the digits
        for (index in 0 until dstart) {
            val c = dest[index]
            if (c == '.') {
                val dotPosition = index + 1
                // cut this input when the digits is longer than limit
                if (destLength - dotPosition + (newEnd - newStart) > digits) {
                    return ""
                } else {
                    // just clip out useless operations.
                    return SpannableStringBuilder(s, newStart, newEnd)
                }
            }
        }
        // check the inputSource contains dot or not
        // if contains and limited the 1-length before it, clip it.
        for (index in newStart until newEnd) {
            if (index > s.length - 1) {
                break
            }
            val c = s[index]
            if (c == '.') {
                val dotPosition = index + 1
                // Decimals after a typed dot: input after it plus dest text behind dend.
                if (destLength - dend + (newEnd - dotPosition) > digits) {
                    return ""
                }
                break
            }
        }
        // just clip out useless operations.
        return SpannableStringBuilder(s, newStart, newEnd)
    }
}
