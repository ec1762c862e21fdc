/*
 * Shows a bottom sheet of open cities laid out as wrapping rows, and writes the picked city back
 * to the activity-scoped ChooseAddressMapViewModel before closing. onCreateDialog inflates and
 * styles the sheet. onActivityCreated runs later and fills the list, so it relies on the binding
 * made earlier.
 */
package com.welbefen.baboon_employee.widgets

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.adapter.OpenCityQuickAdapter
import com.welbefen.baboon_employee.databinding.LayoutOpenCityDialogBinding
import com.welbefen.baboon_employee.viewmodel.ChooseAddressMapViewModel
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OpenCityBottomDialog : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutOpenCityDialogBinding

    private lateinit var behavior: BottomSheetBehavior<View>

    private val openCityAdapter: OpenCityQuickAdapter by lazy { OpenCityQuickAdapter(arrayListOf()) }

    /**
     * Scoped to the host activity, so this dialog reads and updates the same instance the activity
     * holds.
     */
    private val chooseAddressMapViewModel: ChooseAddressMapViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = LayoutOpenCityDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        //设置默认的高度
        binding.root.layoutParams.height = (Resources.getSystem().displayMetrics.heightPixels * 0.5f).toInt()
        behavior = BottomSheetBehavior.from(binding.root.parent as View)
        val window = dialog.window
        if (window != null) {
            //背景昏暗度
            window.setDimAmount(0.2f)
            //去除自带的背景
            val bottomSheet = window.findViewById<View>(R.id.design_bottom_sheet)
            // Clears the sheet container's default background so only the inflated layout's own
            // background shows.
            bottomSheet.setBackgroundColor(ContextCompat.getColor(window.context, android.R.color.transparent))
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //recycleview 流式布局
        with(binding.openCityRv) {
            layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
            adapter = openCityAdapter
        }
        binding.currOpenCityTv.text = chooseAddressMapViewModel.targetCity.value
        // The adapter gets a copy of the view model's list, or an empty list while that value is
        // null.
        openCityAdapter.setNewInstance(chooseAddressMapViewModel.allOpenCity.value?.toMutableList() ?: mutableListOf())
        openCityAdapter.setOnItemClickListener { _, _, position ->
            chooseAddressMapViewModel.updateSelectedCity(chooseAddressMapViewModel.allOpenCity.value!![position].cityName)
            dismiss()
        }
    }
}
