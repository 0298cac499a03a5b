package transform

import clock.TaggedProvider
import media.FeatureFlags
import session.SessionLimits
import settings.AppSettings

/** How settings JSON is read: kind 14 ignores it for the defaults, 15 reads settings version 3. */
class SettingsTransform(val kind: Int) {
    /**
     * Example: now 1,000 ms gives expiresAt 3,601,000, a cap of 8 events, and only reports
     * collected.
     */
    companion object {
        /** The version 3 defaults: expiring an hour after [clock]'s now. */
        fun defaultSettings(clock: TaggedProvider) =
            AppSettings(clock.now() + 3600 * 1000L, SessionLimits(8), FeatureFlags(true, false, false), 10.0, 1.2, 60)
    }
}
