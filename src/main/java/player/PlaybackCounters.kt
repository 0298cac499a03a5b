/*
 * An empty class; ActionMessage holds an instance of it alongside time and kind.
 */
package player

class PlaybackCounters
