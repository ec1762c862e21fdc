package com.welbefen.baboon_employee.entity

import java.io.Serializable

//高德地图的tips返回对象
data class AMapTipsResponse(
    val status: String,
    val count:String,
    val info: String,
    val infocode: String,
    val tips: List<AMapSearchItem>,
) : Serializable
