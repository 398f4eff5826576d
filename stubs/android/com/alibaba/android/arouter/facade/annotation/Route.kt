/*
 * Stand-in for ARouter's @Route (com.alibaba:arouter-annotation): kept at run time, because the
 * router stand-in reads it from the manifest's activities instead of generated route tables.
 */
package com.alibaba.android.arouter.facade.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Route(val path: String, val extras: Int = Int.MIN_VALUE)
