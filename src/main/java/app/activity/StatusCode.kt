/*
 * Holds one integer status code in an immutable property.
 */
package app.activity

class StatusCode(val code: Int)
