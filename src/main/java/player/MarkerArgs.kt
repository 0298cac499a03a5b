/*
 * An empty class with no fields or methods.
 */
package player

class MarkerArgs
