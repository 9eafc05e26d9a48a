// Stand-in for the pageloadadapter library (not served by any registry): the load-more callback.
package com.maxcion.pageloadadapter

fun interface IOnLoadMoreListener {
    fun onLoadMoreRequested()
}
