/*
 * Shows a small dialog with a text label that signals work in progress. By default a touch outside
 * does not close it. The window is sized after the content is set.
 */
package com.welbefen.baboon_employee.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.LayoutDialogLoadingBinding
import com.welbefen.baboon_employee.extensions.getDp

class LoadingDialog(context: Context,
                    private val loadingText: String = "加载中...",
                    private val canceledOnTouchOutside: Boolean = false
) : Dialog(context, R.style.RationalDialogTheme) {

  private lateinit var binding: LayoutDialogLoadingBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = LayoutDialogLoadingBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // This setting covers only outside touches; whether the back key cancels is left to Dialog's
    // own cancelable setting.
    setCanceledOnTouchOutside(canceledOnTouchOutside)
    binding.loadingTv.text = loadingText
    // The same getDp(120) value, truncated to Int, is used for both sides, so the window is a
    // fixed square.
    window?.setLayout(getDp(120).toInt(), getDp(120).toInt())
  }
}
