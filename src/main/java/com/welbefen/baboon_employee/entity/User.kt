/*
 * Serializable user record with login, contact, token, city and roles; every field is read-only
 * and non-null.
 */
package com.welbefen.baboon_employee.entity

import java.io.Serializable

/**
 * Serializing a User also serializes each UserRole in roleList, so UserRole must stay
 * Serializable.
 */
data class User(
    val id:String,
    val userName:String,
    val password:String,
    val realName:String,
    val phoneNum:String,
    val phoneCode:String,
    val token:String,
    val employeeImg:String,
    val cityId:String,
    val roleList:List<UserRole>
):Serializable
