package com.evsanex.home.data.protocol

/**
 * Posted on EventBus with the hospital the user picked (or typed) on the search screen.
 */
class SearchHosEvent(val name: String)
