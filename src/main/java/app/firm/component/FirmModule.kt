/*
 * Declares an empty module class with no members or bindings.
 */
package app.firm.component

class FirmModule
