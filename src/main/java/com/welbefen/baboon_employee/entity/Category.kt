package com.welbefen.baboon_employee.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 回收品类; amount, price and isCharityRecycle are filled in on the submit page.
 */
@Parcelize
data class Category(
    val id: String,
    val wasteTypeName: String,
    val recyclableWasteBaseId: String,
    val unit: String,
    val minPrice: String?,
    val maxPrice: String?,
    var amount: Double?,
    var price: Double?,
    var isCharityRecycle: Boolean
) : Parcelable
