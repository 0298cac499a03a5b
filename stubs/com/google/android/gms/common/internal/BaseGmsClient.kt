// Stand-in for the outside services SDK's client: keeps the context and the service it is handed.
package com.google.android.gms.common.internal

import android.content.Context

open class BaseGmsClient<T>(val context: Context, val service: T)
