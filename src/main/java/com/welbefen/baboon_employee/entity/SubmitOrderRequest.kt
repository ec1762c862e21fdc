/*
 * Holds one waste line of an order; amount and price can change, the other fields cannot.
 */
package com.welbefen.baboon_employee.entity

import java.io.Serializable

data class SubmitOrderRequest (
    val wasteTypeId: String,
    val wasteTypeName:String,
    var amount: Double,
    val baseWasteTypeId:String,
    var price: Double,
    val unit:String)  : Serializable
