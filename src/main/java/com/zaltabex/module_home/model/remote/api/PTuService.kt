/*
 * Retrofit calls that post one image part with an APIKEY header to the matting endpoint, where the
 * fixed mattingType query picks the kind of cutout; each returns the raw body.
 */
package com.zaltabex.module_home.model.remote.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface PTuService {

    /**
     * Retrofit leaves a null crop or bgcolor out of the query string.
     */
    @POST("matting?mattingType=6") //通用抠图
    @Multipart
    suspend fun tongYongKouTu(@Header("APIKEY") apiKey: String,
                              @Part file: MultipartBody.Part,
                              @Query("crop") crop: Boolean?,
                              @Query("bgcolor") bgcolor: String?):ResponseBody

    @POST("matting?mattingType=11")//动漫人物抠图
    @Multipart
    suspend fun dongManHua(@Header("APIKEY") apiKey: String,@Part file: MultipartBody.Part):ResponseBody

}
