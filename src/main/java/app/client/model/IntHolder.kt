/*
 * Immutable wrapper holding one Int, fixed at construction.
 */
package app.client.model

class IntHolder(val value: Int)
