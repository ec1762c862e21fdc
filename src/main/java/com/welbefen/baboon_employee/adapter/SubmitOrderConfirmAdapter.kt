/*
 * Shows a read-only confirmation row for each Category: the waste type name followed by a colon,
 * then the amount with its unit, then the price in yuan, both numbers formatted to two decimals.
 */
package com.welbefen.baboon_employee.adapter

import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.entity.Category
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 可回收废品&大型垃圾----弹窗确认废品详情列表
 * @param dataSource MutableList<Category>
 */
class SubmitOrderConfirmAdapter(private val dataSource : MutableList<Category>)
    : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.layout_submit_order_confirm, dataSource)
{

    override fun convert(holder : BaseViewHolder, item : Category)
    {
        // A null name leaves only the colon. An amount of 3.0 with unit "kg" shows "3.00kg", and a
        // price of 12.5 shows "￥12.50".
        holder.setText(R.id.wasteTypeNameTv, "${item.wasteTypeName ?: ""}：")
            .setText(R.id.amountUnitTv, "${String.format("%.2f", item.amount)}${item.unit}")
            .setText(R.id.confirmPriceTv, "￥${String.format("%.2f", item.price)}")
    }
}
