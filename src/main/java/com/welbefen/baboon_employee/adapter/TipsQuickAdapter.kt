/*
 * Lists tip entries from an address search, one row per item, showing its name and, only when that
 * value is a String, its address.
 */
package com.welbefen.baboon_employee.adapter

import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.entity.AMapSearchItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 提示
 * @param tipsItems MutableList<AMapSearchItem>
 */
class TipsQuickAdapter(tipsItems : MutableList<AMapSearchItem>)
    : BaseQuickAdapter<AMapSearchItem, BaseViewHolder>(R.layout.layout_tips_item, tipsItems)
{
    override fun convert(holder : BaseViewHolder, item : AMapSearchItem)
    {
        holder.setText(R.id.tipsNameTv, item.name)
        // Any non-String address, null included, clears the address text and hides its view, so a
        // reused row shows no stale address.
        if (item.address is String)
            holder.setGone(R.id.tipsAddressTv, false).setText(R.id.tipsAddressTv, item.address)
        else
            holder.setText(R.id.tipsAddressTv, "").setGone(R.id.tipsAddressTv, true)
    }
}
