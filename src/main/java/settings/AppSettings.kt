/*
 * Immutable settings record holding an expiry time, session limits, feature flags, an upload rate
 * and backoff parameters.
 */
package settings

import media.FeatureFlags
import session.SessionLimits

class AppSettings(
    val expiresAt: Long,
    val sessionLimits: SessionLimits,
    val flags: FeatureFlags,
    val uploadRate: Double,
    val backoffBase: Double,
    val backoffStep: Int
)
