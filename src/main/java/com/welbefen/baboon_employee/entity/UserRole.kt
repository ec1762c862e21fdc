/*
 * Serializable role entry; isDefault is stored as a String, not a Boolean.
 */
package com.welbefen.baboon_employee.entity

import java.io.Serializable

data class UserRole (
    val id: String,
    val roleName:String,
    val roleCode:String,
    val roleDescript: String,
    val isDefault: String) : Serializable
