/*
 * Wraps a nested Holder, which keeps one nullable builder of any type.
 */
package app.task

class AnalyticsSession(val eventHolder: Holder) {
    class Holder(val builder: Any?)
}
