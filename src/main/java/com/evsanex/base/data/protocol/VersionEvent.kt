/*
 * Wraps a CheckVersion result so it can be passed as one event.
 */
package com.evsanex.base.data.protocol

class VersionEvent(val version: CheckVersion)
