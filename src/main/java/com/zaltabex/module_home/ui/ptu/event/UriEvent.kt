/*
 * Carries a URI string and an optional position that is null unless given.
 */
package com.zaltabex.module_home.ui.ptu.event

data class UriEvent(val uri: String, val position: Int? = null)
