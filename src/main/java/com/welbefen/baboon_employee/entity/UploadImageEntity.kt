/*
 * Parcelable image slot holding an optional file plus a drawable resource and a removable flag,
 * which default to ic_goods_add and true.
 */
package com.welbefen.baboon_employee.entity

import android.os.Parcelable
import com.welbefen.baboon_employee.R
import kotlinx.android.parcel.Parcelize
import java.io.File

@Parcelize
data class UploadImageEntity (
    val imageUrl : File?
    ,val drawableRes:Int =R.drawable.ic_goods_add
    ,val canRemove: Boolean = true):Parcelable
