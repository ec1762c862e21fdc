package com.welbefen.baboon_employee.entity

import java.io.Serializable

//高德地图的pois 返回对象字段
data class AMapSearchItem(
    val name: String,
    val address: Any,
    val location: Any,
    var citycode: String,
    var cityname: String,
    val adcode: String,
) : Serializable
