/*
 * A list of nullable events; AppEventQueue keeps one batch per key.
 */
package appevents

class AppEventBatch : ArrayList<ResponseCallback?>()
