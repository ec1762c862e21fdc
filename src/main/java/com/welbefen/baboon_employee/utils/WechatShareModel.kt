package com.welbefen.baboon_employee.utils

/**
 * What ShareUtils sends to WeChat: the link, its title and description, and a JPEG thumbnail.
 */
class WechatShareModel(
    val url: String,
    val title: String,
    val description: String,
    val thumbData: ByteArray?
)
