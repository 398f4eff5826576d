/*
 * Doctor record holding nested Doctors and Users objects plus a mutable isSelect flag.
 */
package com.evsanex.client.data.protocol

data class DoctorData(
        val create_time: Int,
        val doctor_id: Int,
        val doctors: Doctors,
        val id: Int,
        val promoter_id: Int,
        val users: Users,
        var isSelect: Boolean
)
