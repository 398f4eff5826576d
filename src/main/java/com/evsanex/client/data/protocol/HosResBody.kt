/*
 * Wraps a list of HosData entries in one response body.
 */
package com.evsanex.client.data.protocol

data class HosResBody(
        val data_list: List<HosData>
)
