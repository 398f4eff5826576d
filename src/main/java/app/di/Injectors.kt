/*
 * Declares Injectors, a class with no body, members or behavior.
 */
package app.di

class Injectors
