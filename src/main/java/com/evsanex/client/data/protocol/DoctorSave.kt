/*
 * Pairs a user id with an image URL, both as strings.
 */
package com.evsanex.client.data.protocol

data class DoctorSave(
        val user_id: String,
        val img_url: String
)
