/*
 * Bundles a Context with two TaggedProvider clocks named wallClock and uptimeClock.
 */
package transport

import android.content.Context
import clock.TaggedProvider

class ContextFactory(val context: Context, val wallClock: TaggedProvider, val uptimeClock: TaggedProvider)
