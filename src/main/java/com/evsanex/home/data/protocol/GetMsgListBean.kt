/*
 * Pairs a count with a MsgItem list; nothing here ties count to the list size.
 */
package com.evsanex.home.data.protocol

data class GetMsgListBean(val count: Int, val data_list: List<MsgItem>)
