/*
 * Carries a time value of any type, playback counters and an integer kind.
 */
package actions

import player.PlaybackCounters

class ActionMessage(val time: Any, val counters: PlaybackCounters, val kind: Int)
