/*
 * Wraps a single PositionItem; as a plain class, its instances compare by identity.
 */
package com.evsanex.home.data.protocol

class LocationEvent(val item: PositionItem)
