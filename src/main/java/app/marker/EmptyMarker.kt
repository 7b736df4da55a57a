/*
 * Declares a memberless class visible only inside its own Kotlin module.
 */
package app.marker

/**
 * Not a data class, so equality compares references.
 */
internal class EmptyMarker
