/*
 * Two runnables plus a registration that stays null until it is assigned.
 */
package channels

class Subscriber(val onReady: Runnable, val onNotify: Runnable) {
    var registration: Registration? = null
}
