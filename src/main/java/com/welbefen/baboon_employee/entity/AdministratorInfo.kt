/*
 * Carries an administrator's phone number between screens, either as Serializable or as
 * Parcelable. The parcel holds only that one string.
 */
package com.welbefen.baboon_employee.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * @description 组织管理员
 */
data class AdministratorInfo(
    val phoneNum: String
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdministratorInfo> = Creator()
    }

    class Creator : Parcelable.Creator<AdministratorInfo> {
        override fun createFromParcel(source: Parcel): AdministratorInfo {
            // Reads the string that writeToParcel wrote. A null read here throws, because phoneNum
            // cannot be null.
            return AdministratorInfo(source.readString()!!)
        }

        override fun newArray(size: Int): Array<out AdministratorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
