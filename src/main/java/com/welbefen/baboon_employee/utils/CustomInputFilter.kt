/*
 * Restricts typed text to a decimal with at most two digits after the point: it adds a leading
 * zero when a point is typed into an empty field and rejects keystrokes once two fractional digits
 * already exist.
 */
package com.welbefen.baboon_employee.utils

import android.text.InputFilter
import android.text.Spanned

class CustomInputFilter : InputFilter {
    private val decimalNumber: Int = 2//设置默认精度为2
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // 删除等特殊字符，直接返回
        val sourceText = source?.toString() ?: ""
        var destText = dest?.toString() ?: ""
        if (source == null || source.isEmpty()) {
            return ""
        }
        //首位输入小数点时补0
        if (".".equals(sourceText) && destText.isEmpty()) {
            return "0.";
        }
        //验证小数位精度是否正确  11.234     mdest- 4 = 3
        if (destText.contains(".") && (dend - destText.indexOf(".")) >= decimalNumber + 1) {
            return "";
        }
        // Null tells the framework to keep the typed text unchanged.
        return null
    }
}
