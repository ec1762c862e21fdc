/*
 * Binds address search results into a list that can load more pages, showing each result's name
 * and, when it is a String, its address. updateKeyWord stores a keyword and redraws all rows,
 * because convert reads that keyword to pick each row's icon.
 */
package com.welbefen.baboon_employee.adapter

import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.entity.AMapSearchItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 我的地址
 */
class KeyWordSearchQuickAdapter(keyWordSearchItems : MutableList<AMapSearchItem>) : BaseQuickAdapter<AMapSearchItem, BaseViewHolder>(R.layout.layout_keyword_search_item, keyWordSearchItems), LoadMoreModule
{
    private var keyWord = ""

    override fun convert(holder : BaseViewHolder, item : AMapSearchItem)
    {
        holder.setText(R.id.searchNameTv, item.name)
        if (item.address is String)
            holder.setGone(R.id.searchAddressTv, false).setText(R.id.searchAddressTv, item.address)
        else
            holder.setText(R.id.searchAddressTv, "").setGone(R.id.searchAddressTv, true)
        // Only the row at position 0 whose name equals the keyword exactly gets the
        // current-address icon; later rows with the same name get the other icon.
        if (holder.layoutPosition == 0 && keyWord == item.name)
            holder.setImageResource(R.id.searchItemIv, R.drawable.ic_current_address)
        else
            holder.setImageResource(R.id.searchItemIv, R.drawable.ic_other_address)
    }

    fun updateKeyWord(keyWordParam : String)
    {
        keyWord = keyWordParam
        notifyDataSetChanged()
    }
}
