/*
 * Declares the app's backend HTTP API as a Retrofit interface of suspend functions, to be called
 * from coroutines. Calls use relative paths resolved against the base URL set in RetrofitProvider,
 * and most of them return a BaseResponse wrapper that ResponseInterceptor inspects for error
 * codes. The two order submissions are multipart requests: a list of image parts plus latitude,
 * longitude and order-details parts. The two place lookups go to the AMap web service instead,
 * return its own response types, and are skipped by ResponseInterceptor's checks.
 */
package com.welbefen.baboon_employee.http

import com.welbefen.baboon_employee.entity.AMapSearchResponse
import com.welbefen.baboon_employee.entity.AMapTipsResponse
import com.welbefen.baboon_employee.entity.AdInfo
import com.welbefen.baboon_employee.entity.BaseResponse
import com.welbefen.baboon_employee.entity.CabinetInfo
import com.welbefen.baboon_employee.entity.Category
import com.welbefen.baboon_employee.entity.OpenCityEntity
import com.welbefen.baboon_employee.entity.OrderRiskConfig
import com.welbefen.baboon_employee.entity.OrganizationInfo
import com.welbefen.baboon_employee.entity.WarehouseInfo

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 叭懂相关的服务器 http api
 */
interface BaboonService {

    /**
     * @return 首页广告信息
     */
    @GET("api/employee/banner/loading")
    suspend fun getAdInfo(): BaseResponse<AdInfo>

    /**
     * 获取当前组织信息
     */
    @GET("api/employee/organization/info")
    suspend fun getOrganizationInfo():BaseResponse<OrganizationInfo>

    /**
     * 获取订单风控配置
     */
    @GET("api/order/risk/control/config")
    suspend fun getOrderRiskConfig(): BaseResponse<OrderRiskConfig>

    /**
     * 获取订单对应的回收品类
     */
    @GET("api/organizationRecyclableType/order")
    suspend fun listRecyclableOfCity(
        @Query("orderId") orderId: String
    ): BaseResponse<ArrayList<Category>>

    /**
     * 面对面支持的所有回收品类
     */
    @GET("api/organizationRecyclableType/faceToFace")
    suspend fun listRecyclableOfFace2Face(
        @Query("userId") userId: String
    ): BaseResponse<ArrayList<Category>>

    /**
     * 上传订单
     * @param orderId 订单号
     * @param body 图片列表
     * @param orderDetails 订单详情 json
     */
    @Multipart
    @POST("api/v5/recycle/order/{orderId}/commit")
    suspend fun submitRecycleOrder(
        @Path("orderId") orderId: String,
        @Part body: List<MultipartBody.Part>,
        @Part("latitude") latitude: String,
        @Part("longitude") longitude: String,
        @Part("orderDetails") orderDetails: RequestBody
    ): BaseResponse<Any>

    /**
     * 面对面上传订单
     * @param userId 用户 Id
     * @param body 图片列表
     * @param orderDetails 订单详情 json
     */
    @Multipart
    @POST("api/v5/recycle/order/face/to/face/{userId}/commit")
    suspend fun submitFaceToFaceOrder(
        @Path("userId") userId: String,
        @Part body: List<MultipartBody.Part>,
        @Part("latitude") latitude: String,
        @Part("longitude") longitude: String,
        @Part("orderDetails") orderDetails: RequestBody
    ): BaseResponse<Any>

    /**
     * Takes no parameters; like the other relative paths, its BaseResponse code passes through
     * ResponseInterceptor.
     */
    @GET("api/collect/common/all/list")
    suspend fun listOpenCity(): BaseResponse<List<OpenCityEntity>>

    @GET
    suspend fun listPlaceAround(
        @Url url: String = "https://restapi.amap.com/v3/place/around",
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): AMapSearchResponse

    /**
     * Same pattern as listPlaceAround, with its own default AMap endpoint and result type.
     */
    @GET
    suspend fun listInputTips(
        @Url url: String = "https://restapi.amap.com/v3/assistant/inputtips",
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): AMapTipsResponse

    /**
     * Takes no arguments and returns every warehouse for the map in one list.
     */
    @GET("api/communityWarehouse/list/map")
    suspend fun listWarehouseMap(): BaseResponse<List<WarehouseInfo>>

    /**
     * Like listWarehouseMap, but for recycle cabinets.
     */
    @GET("api/recycleCabinet/list/map")
    suspend fun listRecycleCabinetMap(): BaseResponse<List<CabinetInfo>>

}
