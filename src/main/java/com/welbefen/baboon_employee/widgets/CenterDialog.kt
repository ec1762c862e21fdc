/*
 * Shows a modal dialog with a title, a message and one or two buttons, all taken from the
 * constructor. onCreate inflates the view binding, fills in the texts, wires both buttons and then
 * sets up the window. Each button dismisses the dialog first and then runs its optional callback,
 * so a null callback simply closes the dialog.
 */
package com.welbefen.baboon_employee.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.LayoutCenterDialogBinding
import com.welbefen.baboon_employee.extensions.configureCenterDialog

class CenterDialog(context: Context,
                   private val title: String,
                   private val message: String,
                   private val positiveText: String = "确定",
                   private val negativeText: String = "取消",
                   private val showNegative: Boolean = true,
                   private val confirmCallback: (() -> Unit)? = null,
                   private val cancelCallback: (() -> Unit)? = null
) : Dialog(context, R.style.RationalDialogTheme) {

  /**
   * Assigned only in onCreate, so touching it before the dialog is created throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: LayoutCenterDialogBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = LayoutCenterDialogBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.centerDialogTitleTv.text = title
    binding.centerDialogMessageTv.text = message
    binding.centerDialogPositiveBtn.apply {
      text = positiveText
      setOnClickListener {
        // Dismissing before the callback means this dialog is already closing even if the callback
        // opens another dialog or throws.
        dismiss()
        confirmCallback?.invoke()
      }
    }
    binding.centerDialogNegativeBtn.apply {
      // When showNegative is false, GONE frees the button's layout space, but its text and
      // listener are still set.
      visibility = if (showNegative) View.VISIBLE else View.GONE
      text = negativeText
      setOnClickListener {
        dismiss()
        cancelCallback?.invoke()
      }
    }
    // The window is set up only after setContentView, and a null window skips this step.
    window?.configureCenterDialog()
  }
}
