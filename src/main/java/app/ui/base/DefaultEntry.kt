/*
 * Provides a concrete BaseEntry subclass that adds nothing of its own.
 */
package app.ui.base

class DefaultEntry : BaseEntry()
