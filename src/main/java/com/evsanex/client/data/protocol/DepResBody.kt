/*
 * Wraps the department list carried in one response body.
 */
package com.evsanex.client.data.protocol

data class DepResBody(
        val data_list: List<DepData>
)
