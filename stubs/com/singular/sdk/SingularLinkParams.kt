// Stand-in for the outside deep-link SDK's resolved link: keeps what it is handed.
package com.singular.sdk

class SingularLinkParams(
    val deeplink: String?,
    val passthrough: String?,
    val isDeferred: Boolean,
    val urlParameters: HashMap<String, String>?
)
