/*
 * Holds a company's id, name and creation time together with its nested AdministratorInfo, and can
 * be moved by Java serialization or an Android Parcel. The administrator is written inline after
 * the three strings and read back by its own creator, so the parcel layouts of both classes must
 * stay in step.
 */
package com.welbefen.baboon_employee.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * @description 公司信息
 */
data class OrganizationInfo(

    val organizationId: String,

    val organizationName: String,

    val createTime: String,

    val administratorInfo: AdministratorInfo
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
        parcel.writeString(organizationName)
        parcel.writeString(createTime)
        // Writes the administrator's fields straight into the same parcel with no null marker or
        // class name, so the reader must already know the type.
        administratorInfo.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationInfo> = Creator()
    }

    class Creator : Parcelable.Creator<OrganizationInfo> {
        override fun createFromParcel(source: Parcel): OrganizationInfo {
            // Reads the three strings in write order, then lets AdministratorInfo.CREATOR read the
            // remaining administrator fields from the current position.
            return OrganizationInfo(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                AdministratorInfo.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<out OrganizationInfo?> {
            return arrayOfNulls(size)
        }

    }
}
