package com.welbefen.baboon_employee.extensions

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window

import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.ToastUtils

/**
 * Uses system display metrics rather than an Activity's; at density 2.0, 20.dp is 40f.
 */
val Float.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
val Int.dp get() = this.toFloat().dp

val Float.sp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
val Int.sp get() = this.toFloat().sp

fun toast(message: String) {
    ToastUtils.make()
        .setMode("dark")
        .setGravity(Gravity.CENTER, 0, -20.dp.toInt())
        .show(message)
}

fun Window.configureCenterDialog(){
    // 70% of screen width, e.g. 1080 px gives 756, keeping the current height.
    val width = (Resources.getSystem().displayMetrics.widthPixels.toDouble() * 0.7).toInt()
    setLayout(width, attributes.height)
}

fun NestedScrollView.scrollToBottom() {
    // Needs at least one child; with none, getChildAt returns null and this throws.
    val lastChild: View = getChildAt(childCount - 1)
    // distance from the current visible bottom to the end of the content
    val bottom = (lastChild.bottom + paddingBottom - (scrollY + height))
    smoothScrollBy(0, bottom, 500)
}

// getDp(7) and 7.getDp() both give dp in pixels; renamed on the JVM, where Int.dp's getter is getDp.
@JvmName("dpOf")
fun getDp(value: Int): Float = value.dp

@JvmName("intToDp")
fun Int.getDp(): Float = dp
