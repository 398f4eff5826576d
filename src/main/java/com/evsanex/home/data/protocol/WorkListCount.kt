/*
 * Immutable, Java-serializable holder for three integer totals.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class WorkListCount(
    val all_num: Int,
    val pass_num: Int,
    val todo_num: Int
):Serializable
