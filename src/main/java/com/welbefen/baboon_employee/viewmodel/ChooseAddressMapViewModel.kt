/*
 * Holds the state behind an address-picking map screen: the open cities from the backend, the
 * selected and target city names, and two lists of search results from place-around and input-tip
 * queries. Each loader launches a coroutine in the view model's scope and writes its result to its
 * own LiveData. On a non-"0" code, an empty result or an exception, the loader writes null, so
 * observers must treat null as nothing to show. The city setters only store strings and start no
 * loading.
 */
package com.welbefen.baboon_employee.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbefen.baboon_employee.entity.AMapSearchItem
import com.welbefen.baboon_employee.entity.OpenCityEntity
import com.welbefen.baboon_employee.http.BaboonService
import com.welbefen.baboon_employee.http.RetrofitProvider
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class ChooseAddressMapViewModel : ViewModel() {

    val allOpenCity = MutableLiveData<List<OpenCityEntity>?>()
    val selectedCity = MutableLiveData<String>()
    val targetCity = MutableLiveData<String>()
    val keyWordSearchItems = MutableLiveData<List<AMapSearchItem>>()
    val tipsItems = MutableLiveData<List<AMapSearchItem>>()

    fun listOpenCity() {
        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)
                val response = service.listOpenCity()
                allOpenCity.value = if (response.code == "0") {
                    response.data
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))
                allOpenCity.value = null
            }
        }
    }

    fun updateSelectedCity(selectedCityStr: String?) {
        selectedCity.value = selectedCityStr
    }

    fun updateTargetCity(targetCityStr: String) {
        targetCity.value = targetCityStr
    }

    fun listPlaceAround(params: Map<String, Any>) {
        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)
                val response = service.listPlaceAround(params = params)
                // isNullOrEmpty treats a missing pois list and an empty one alike, so an empty
                // search and a failed request both reach observers as null.
                if (!response.pois.isNullOrEmpty()) {
                    keyWordSearchItems.value = response.pois
                } else {
                    keyWordSearchItems.value = null
                }
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))
                keyWordSearchItems.value = null
            }
        }
    }

    fun listInputTips(params: Map<String, Any>) {
        viewModelScope.launch {
            try {
                val service = RetrofitProvider.retrofit.create(BaboonService::class.java)
                val response = service.listInputTips(params = params)
                // The tips follow the same rule: an empty result becomes null, just as a failed
                // request does.
                if (!response.tips.isNullOrEmpty()) {
                    tipsItems.value = response.tips
                } else {
                    tipsItems.value = null
                }
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))
                tipsItems.value = null
            }
        }
    }
}
