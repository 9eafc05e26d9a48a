/*
 * Hands out Retrofit builders for a base URL that all share one lazily created OkHttpClient; the
 * string variant also adds the scalars converter so response bodies can be read as String.
 */
package com.zaltabex.lib_net.common

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitUtils {
    private val client by lazy { OkHttpClient.Builder().build() }

    fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder = Retrofit.Builder().client(client).baseUrl(baseUrl)

    fun getRetrofitStringBuilder(baseUrl: String): Retrofit.Builder =
        getRetrofitBuilder(baseUrl).addConverterFactory(ScalarsConverterFactory.create())
}
