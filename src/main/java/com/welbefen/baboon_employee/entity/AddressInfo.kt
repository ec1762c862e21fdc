package com.welbefen.baboon_employee.entity

import java.io.Serializable

/**
 * The address a Flutter page hands to the address picker; latitude and longitude are Strings.
 */
data class AddressInfo(
    val city: String?,
    val cityCode: String?,
    val address: String?,
    val latitude: String,
    val longitude: String
) : Serializable
