/*
 * Holds a body string, a Content and a title; implements java.io.Serializable.
 */
package com.evsanex.home.data.protocol

import java.io.Serializable

data class GeTuiBean(val body: String, val content: Content, val title: String) : Serializable
