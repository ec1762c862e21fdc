package com.welbefen.baboon_employee.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list that grows with its items up to maxHeight pixels, then scrolls.
 */
class LimitMaxHeightLayoutManager(context: Context, private val maxHeight: Int) : LinearLayoutManager(context) {

    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
    }
}
