// Stand-in for the JPTabBar library (not served by any registry): marks the activity field holding the selected tab icons (int array of drawable ids).
package com.jpeng.jptabbar.anno

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SeleIcons
