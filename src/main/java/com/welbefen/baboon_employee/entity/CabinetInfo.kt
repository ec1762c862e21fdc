package com.welbefen.baboon_employee.entity

import java.io.Serializable

/**
 * 回收柜，latitude and longitude are held as Strings.
 */
data class CabinetInfo(
    val id: String,
    val cabinetName: String,
    val cabinetCode: String,
    val image: String,
    val address: String,
    val addressDetail: String,
    val longitude: String,
    val latitude: String
) : Serializable
