/*
 * Holds shared feed ad settings: the row interval between ads and an ad height.
 */
package com.zaltabex.libbasecoreui

object FeedAdConfig {
    var adDisplayInterval:Int = 4//信息流每4个显示广告
    var adHeight:Float = 0f//信息流广告高度
}
