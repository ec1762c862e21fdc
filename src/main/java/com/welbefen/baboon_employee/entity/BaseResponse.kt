package com.welbefen.baboon_employee.entity

import java.io.Serializable

/**
 * The app server's reply: code "0" is success; on failure data carries the message to show.
 */
data class BaseResponse<out T>(
    val code: String,
    val data: T?
) : Serializable
