/*
 * An image view that shows one drawable, cropped to fill a fixed size. The size defaults to
 * getDp(50) on each side and ignores what the parent asks for.
 */
package com.welbefen.baboon_employee.widgets

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.welbefen.baboon_employee.extensions.getDp

class MarkerView(context: Context,
                 @DrawableRes imageResource: Int,
                 private val markerHeight: Int = getDp(50).toInt(),
                 private val markerWidth: Int = getDp(50).toInt()
) : AppCompatImageView(context) {

  init {
    setImageResource(imageResource)
    scaleType = ImageView.ScaleType.CENTER_CROP
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // The parent's measure specs are overridden, so even MATCH_PARENT ends up as markerWidth by
    // markerHeight.
    setMeasuredDimension(markerWidth, markerHeight)
  }
}
