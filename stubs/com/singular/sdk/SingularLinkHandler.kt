// Stand-in for the outside deep-link SDK's link callback.
package com.singular.sdk

interface SingularLinkHandler {
    fun onResolved(singularLinkParams: SingularLinkParams)
}
