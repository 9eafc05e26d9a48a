/*
 * Issues a GET to whatever URL is passed and returns the raw, unparsed response body.
 */
package com.zaltabex.module_home.model.remote.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface BaseUrlService {

    @GET
    suspend fun getUrl(@Url url: String): ResponseBody
}
