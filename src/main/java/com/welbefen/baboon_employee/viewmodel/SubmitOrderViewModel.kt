/*
 * Holds the state of an order-submission screen: the recyclable categories for an order, the
 * latest submission result, and two configuration objects. Each network method builds a
 * BaboonService from RetrofitProvider and runs in viewModelScope, so results are set on LiveData
 * from the main thread and the work stops when the ViewModel is cleared. A category list arrives
 * through listRecyclableOfCity or setNewRecyclableData, is priced on the screen, and is then sent
 * with photos by submitRecycleOrder.
 */
package com.welbefen.baboon_employee.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbefen.baboon_employee.entity.BaseResponse
import com.welbefen.baboon_employee.entity.Category
import com.welbefen.baboon_employee.entity.OrderRiskConfig
import com.welbefen.baboon_employee.entity.OrganizationInfo
import com.welbefen.baboon_employee.entity.SubmitOrderRequest
import com.welbefen.baboon_employee.http.BaboonService
import com.welbefen.baboon_employee.http.RetrofitProvider
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SubmitOrderViewModel : ViewModel() {

    val recyclableData = MutableLiveData<ArrayList<Category>>()

    /**
     * A null value means the request threw; a non-null response is published with its code
     * unchecked.
     */
    val submitOrderResponse = MutableLiveData<BaseResponse<Any?>?>()

    var orderRiskConfig: OrderRiskConfig? = null

    var organizationInfo: OrganizationInfo? = null

    fun setNewRecyclableData(newData: ArrayList<Category>) {
        recyclableData.value = newData
    }

    fun getOtherConfig() {
        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)
                val orderRiskConfigRes = service.getOrderRiskConfig()
                val organizationInfoRes = service.getOrganizationInfo()
                // The two requests run one after the other, and a code other than "0" clears that
                // field.
                orderRiskConfig =
                    if (orderRiskConfigRes.code == "0") orderRiskConfigRes.data else null
                organizationInfo =
                    if (organizationInfoRes.code == "0") organizationInfoRes.data else null
            } catch (e: Exception) {
                e.printStackTrace()
                // Only orderRiskConfig is reset here, so organizationInfo keeps any earlier value
                // when a request throws.
                orderRiskConfig = null
            }
        }
    }

    fun listRecyclableOfCity(orderId: String?, userId: String?) {
        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)

                // A non-empty orderId selects the order's city list; otherwise the face-to-face
                // list is fetched for userId, with null sent as an empty string.
                val response = if (!orderId.isNullOrEmpty()) {
                    service.listRecyclableOfCity(orderId)
                } else {
                    service.listRecyclableOfFace2Face(userId.orEmpty())
                }

                // A code other than "0" leaves the previous list in place; null data with code "0"
                // throws at the !! below and is published as null by the catch.
                if (response.code == "0") {
                    // Categories priced at zero on both ends are charity recycling with a fixed price of 0
                    response.data!!.forEach {
                        // For example, minPrice "0" and maxPrice "0.00" both parse to 0.0, so
                        // price is fixed at 0.0; "0" and "5" leave price null for entry, and an
                        // unparsable value counts as non-zero.
                        it.isCharityRecycle = it.minPrice?.toDoubleOrNull() == 0.0
                                && it.maxPrice?.toDoubleOrNull() == 0.0
                        it.price = if (it.isCharityRecycle) 0.0 else null
                    }
                    recyclableData.value = response.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
                recyclableData.value = null
            }
        }
    }

    fun submitRecycleOrder(
        userId: String?,
        orderId: String?,
        categoryList: List<Category>,
        imageList: List<File>,
        latitude: String?,
        longitude: String?
    ) {
        // This runs on the caller's thread before launch, so every category must already have
        // amount and price; a null throws here, outside the catch below.
        val data = categoryList.map {
            SubmitOrderRequest(
                it.id,
                it.wasteTypeName,
                it.amount!!,
                it.recyclableWasteBaseId,
                it.price!!,
                it.unit
            )
        }
        val dataJson = Gson().toJson(data)
        val requestBody = dataJson.toRequestBody("application/json;charset=utf-8;".toMediaType())

        val partFileList = imageList.map {
            // Each image becomes a part named "file" with no media type.
            MultipartBody.Part.createFormData("file", it.name, it.asRequestBody(null))

        }

        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)
                // A non-null userId selects the face-to-face endpoint; otherwise orderId is used,
                // and null coordinates or orderId are sent as empty strings.
                submitOrderResponse.value = if (userId != null) {
                    service.submitFaceToFaceOrder(
                        userId,
                        partFileList,
                        latitude.orEmpty(),
                        longitude.orEmpty(),
                        requestBody
                    )
                } else {
                    service.submitRecycleOrder(
                        orderId.orEmpty(),
                        partFileList,
                        latitude.orEmpty(),
                        longitude.orEmpty(),
                        requestBody
                    )
                }
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))
                submitOrderResponse.value = null
            }
        }
    }

}
