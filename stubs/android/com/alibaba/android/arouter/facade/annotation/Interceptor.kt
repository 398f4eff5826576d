/*
 * Stand-in for ARouter's @Interceptor: the router stand-in orders the interceptors named in the
 * manifest's "arouter.interceptors" meta-data by this priority (lower runs first).
 */
package com.alibaba.android.arouter.facade.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Interceptor(val priority: Int, val name: String = "")
