/*
 * Holds one warehouse record as fourteen strings that can travel through Java serialization or an
 * Android Parcel. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order. Both field lists must therefore
 * change together.
 */
package com.welbefen.baboon_employee.entity

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class WarehouseInfo(
    val id: String,
    val warehouseName: String,
    val warehouseCode: String,
    val siteId: String,
    val image: String,
    val area: String,
    val address: String,
    val addressDetail: String,
    val longitude: String,
    val latitude: String,
    val cityCode: String,
    val adCode: String,
    val status: String,
    val createAt: String
) : Serializable, Parcelable {

    /**
     * Parcels carry no field names, so this write order is the only thing that ties each value to
     * its constructor parameter.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(warehouseName)
        parcel.writeString(warehouseCode)
        parcel.writeString(siteId)
        parcel.writeString(image)
        parcel.writeString(area)
        parcel.writeString(address)
        parcel.writeString(addressDetail)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeString(cityCode)
        parcel.writeString(adCode)
        parcel.writeString(status)
        parcel.writeString(createAt)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WarehouseInfo> {
        override fun createFromParcel(parcel: Parcel): WarehouseInfo {
            // Every readString is asserted non-null, so a null written for any field makes
            // unparceling throw NullPointerException.
            return WarehouseInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WarehouseInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarehouseInfo> = Creator()
    }

}
