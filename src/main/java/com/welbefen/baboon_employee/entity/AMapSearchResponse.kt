package com.welbefen.baboon_employee.entity

import java.io.Serializable

//高德地图的地址搜索返回对象
data class AMapSearchResponse(
    val status: String,
    val count: String,
    val info: String,
    val infocode: String,
    val pois: List<AMapSearchItem>,
) : Serializable
