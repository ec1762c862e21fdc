/*
 * Fetches the recycle-cabinet map list from the backend and publishes it through a LiveData.
 * listCabinetMap runs the request in a coroutine tied to the view model's scope, so the request is
 * cancelled when the view model is cleared; failures are only logged.
 */
package com.welbefen.baboon_employee.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbefen.baboon_employee.entity.CabinetInfo
import com.welbefen.baboon_employee.http.BaboonService
import com.welbefen.baboon_employee.http.RetrofitProvider
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class CabinetMapViewModel : ViewModel() {

    val cabinetMapLiveData = MutableLiveData<List<CabinetInfo>>()

    fun listCabinetMap() {
        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)
                val response = service.listRecycleCabinetMap()
                // Any code other than "0" leaves the earlier list in place, so observers see no
                // change rather than an empty list.
                if (response.code == "0") {
                    cabinetMapLiveData.value = response.data
                }
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))
            }
        }
    }
}
