/*
 * Empty class with no members, constructor arguments or annotations.
 */
package app.client.inject

class ClientModule
