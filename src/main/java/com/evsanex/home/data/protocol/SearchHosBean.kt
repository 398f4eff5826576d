package com.evsanex.home.data.protocol

/**
 * One page of a hospital search.
 */
data class SearchHosBean(val data_list: List<DataX>)
