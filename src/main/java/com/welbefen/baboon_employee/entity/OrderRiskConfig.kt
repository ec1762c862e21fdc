/*
 * Holds a risk-control configuration of eleven string fields and can be moved by Java
 * serialization or an Android Parcel. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, because a Parcel is read back by position with no field names.
 */
package com.welbefen.baboon_employee.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * @description 风控配置
 */
data class OrderRiskConfig(

    val id: String,

    val commitOrderSecurityDistance: String,

    val startTime: String,

    val endTime: String,

    val userOrderAmount: String,

    val organizationId: String,

    val businessUserOrderAmount: String,

    val createAt: String,

    val updateAt: String,

    val createBy: String,

    val updateBy: String
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes every field in constructor order. Adding, removing or reordering a field here needs
     * the same change in createFromParcel, or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(commitOrderSecurityDistance)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(userOrderAmount)
        parcel.writeString(organizationId)
        parcel.writeString(businessUserOrderAmount)
        parcel.writeString(createAt)
        parcel.writeString(updateAt)
        parcel.writeString(createBy)
        parcel.writeString(updateBy)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRiskConfig> = Creator()
    }

    class Creator : Parcelable.Creator<OrderRiskConfig> {
        override fun createFromParcel(source: Parcel): OrderRiskConfig {
            // Reads the strings back in the order writeToParcel wrote them. Each !! throws if a
            // value reads back as null.
            return OrderRiskConfig(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        /**
         * Returns a null-filled array of the requested size for typed-array unparcelling.
         */
        override fun newArray(size: Int): Array<out OrderRiskConfig?> {
            return arrayOfNulls(size)
        }

    }
}
