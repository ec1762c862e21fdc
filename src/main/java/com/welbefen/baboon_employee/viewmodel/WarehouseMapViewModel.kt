/*
 * Loads the warehouse list for a map screen: listWarehouse fetches it in viewModelScope and
 * publishes it on warehouseMapLiveData.
 */
package com.welbefen.baboon_employee.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbefen.baboon_employee.entity.WarehouseInfo
import com.welbefen.baboon_employee.http.BaboonService
import com.welbefen.baboon_employee.http.RetrofitProvider
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class WarehouseMapViewModel : ViewModel() {

    val warehouseMapLiveData = MutableLiveData<List<WarehouseInfo>>()

    fun listWarehouse() {
        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)
                val response = service.listWarehouseMap()
                // A code other than "0", or a request that throws, only logs and leaves the
                // previous list unchanged, so observers see no update on failure.
                if (response.code == "0") {
                    warehouseMapLiveData.value = response.data
                }
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))
            }
        }
    }
}
