/*
 * Immutable holder for an integer icon value and two text labels.
 */
package com.zaltabex.module_home.model.data

data class HomeButtonData( val icon: Int,val title: String, val secondTitle: String)
