/*
 * Reaches a PlayerCore through a nested Host that is fixed at construction.
 */
package playerevents

import player.PlayerCore

class PlayerEventHandler(val host: Host) {
    class Host(val player: PlayerCore)
}
