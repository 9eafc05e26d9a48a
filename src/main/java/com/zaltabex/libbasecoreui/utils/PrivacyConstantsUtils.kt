/*
 * Names shown on the privacy settings screen, assigned at run time.
 */
package com.zaltabex.libbasecoreui.utils

object PrivacyConstantsUtils {
    var appName = ""
    var companyName = ""
    var vipContent = ""
    var vipDesc = ""
}
