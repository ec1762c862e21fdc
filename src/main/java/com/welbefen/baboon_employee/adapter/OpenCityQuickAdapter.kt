/*
 * Shows the opened cities as a plain list, writing each entry's city name into one row's text
 * view; the list passed in becomes the base adapter's data.
 */
package com.welbefen.baboon_employee.adapter

import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.entity.OpenCityEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 已开通的城市
 * @param allOpenCity MutableList<OpenCityEntity>
 */
class OpenCityQuickAdapter(allOpenCity : MutableList<OpenCityEntity>)
    : BaseQuickAdapter<OpenCityEntity, BaseViewHolder>(R.layout.layout_open_city_item, allOpenCity)
{
    override fun convert(holder : BaseViewHolder, item : OpenCityEntity)
    {
        holder.setText(R.id.openCityItemNameTv, item.cityName)
    }
}
