/*
 * Shows a dialog with a title, a RecyclerView driven by the caller's adapter, a total-amount line
 * and confirm and cancel buttons. The caller owns the adapter and may supply a layout manager, and
 * onCreate only attaches them to the list. Both buttons dismiss the dialog and then invoke their
 * optional callback. totalAmount has no default and comes after the defaulted parameters, so
 * callers that skip those parameters must pass it by name.
 */
package com.welbefen.baboon_employee.widgets

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.LayoutCenterListDialogBinding
import com.welbefen.baboon_employee.extensions.configureCenterDialog
import com.welbefen.baboon_employee.utils.LimitMaxHeightLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CenterListDialog<VH : BaseViewHolder>(context: Context,
                                            private val title: String,
                                            private val adapter: RecyclerView.Adapter<VH>,
                                            private var layoutManager: RecyclerView.LayoutManager? = null,
                                            private val positiveText: String = "确定",
                                            private val negativeText: String = "取消",
                                            private val confirmCallback: (() -> Unit)? = null,
                                            private val cancelCallback: (() -> Unit)? = null,
                                            private val totalAmount: String
) : Dialog(context, R.style.RationalDialogTheme) {

  private lateinit var binding: LayoutCenterListDialogBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = LayoutCenterListDialogBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.centerListDialogTitleTv.text = title
    binding.centerListDialogRv.apply {
      // Without a given layout manager, the list height is capped at half the screen width
      this.layoutManager = this@CenterListDialog.layoutManager
          ?: LimitMaxHeightLayoutManager(context, (Resources.getSystem().displayMetrics.widthPixels * 0.5).toInt())
      // The same adapter instance is attached each time onCreate runs, and the dialog keeps no
      // copy of its items.
      this.adapter = this@CenterListDialog.adapter
    }
    // Unlike CenterDialog, both buttons are always visible here.
    binding.centerListDialogPositiveBtn.apply {
      text = positiveText
      setOnClickListener {
        dismiss()
        confirmCallback?.invoke()
      }
    }
    binding.centerListDialogNegativeBtn.apply {
      text = negativeText
      setOnClickListener {
        dismiss()
        cancelCallback?.invoke()
      }
    }
    // totalAmount is inserted as given, with no formatting, so "12.5" appears as-is between the
    // fixed prefix and suffix.
    binding.totalAmountTv.text = "总金额：${totalAmount}元"
    window?.configureCenterDialog()
  }
}
