/*
 * Pairs a count with a list of doctor records.
 */
package com.evsanex.client.data.protocol

data class DoctorResBody(
        val count: Int,
        val data_list: List<DoctorData>
)
