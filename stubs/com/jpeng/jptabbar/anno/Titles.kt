// Stand-in for the JPTabBar library (not served by any registry): marks the activity field holding the tab titles (String array).
package com.jpeng.jptabbar.anno

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Titles
