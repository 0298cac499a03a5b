package appevents

import java.io.Serializable

// An app event: its name, its parameters, and whether the SDK logged it itself.
data class ResponseCallback(val name: String?, val params: Map<String, Any?>?, val internal: Boolean) : Serializable
