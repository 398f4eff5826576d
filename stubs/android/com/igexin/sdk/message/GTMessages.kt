/* Stand-ins for the GeTui SDK's message classes: the fields the app reads. */
package com.igexin.sdk.message

class GTTransmitMessage(val payload: ByteArray)

class GTCmdMessage(val action: Int)

class GTNotificationMessage(val taskId: String, val title: String, val content: String)
