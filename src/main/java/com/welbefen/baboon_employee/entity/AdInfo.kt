package com.welbefen.baboon_employee.entity

import java.io.Serializable

/**
 * 广告数据
 */
data class AdInfo(val id:String,
                  val title:String?,
                  val content:String?,
                  val imageUrl:String?,
                  val url:String?,
                  val status:String,
                  val createTime:String,
                  val loadingBannerDuration:String?): Serializable
