/*
 * Process-wide settings that hold no real values until code assigns them at run time; the about,
 * privacy and feedback screens read whatever was last written.
 */
package com.zaltabex.libbasecoreui.constants

object AppConfigInfo {
    var APPLICATION_ID = ""
    var APP_COMPANY = ""
    var APP_DEBUG = false
    var APP_NAME = ""
    var CHANNEL = ""
    var VERSION_CODE = 0
    var ALI_LOGIN_KEY = ""
    var WECHAT_APP_ID = ""
    var WECHAT_APP_SECRET = ""
    var BASE_DEBUG_URL = ""
    var BASE_RELEASE_URL = ""
    var HTTP_HOST = ""
    var isShowBuyAgreement = false
    var isShowSubscribeAgreement = false
    var SUBSCRIBE_AGREEMENT_URL = ""
    var PRIVACY_URL = ""
    var USER_PROTOCOL_URL = ""
}
