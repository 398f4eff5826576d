/*
 * Request body pairing a task id with a doctor id.
 */
package com.evsanex.client.data.protocol

class DoctorBindRequestBody(
        val task_id: Int,
        val doctor_id: String
)
