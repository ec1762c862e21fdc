/*
 * Holds one city record as nine string fields, and is Serializable so it can be passed whole
 * between components.
 */
package com.welbefen.baboon_employee.entity

import java.io.Serializable

data class OpenCityEntity(

    val id: String,

    val cityName: String,

    val cityCode: String,

    val longitude: String,

    val latitude: String,

    val strFlat: String,

    val flag: String,

    val indexNo: String,

    val parentId: String
) : Serializable
