/*
 * Serializable data key on a nullable application id, so equal ids give equal keys.
 */
package appevents

import java.io.Serializable

data class AccessTokenKey(val applicationId: String?) : Serializable
