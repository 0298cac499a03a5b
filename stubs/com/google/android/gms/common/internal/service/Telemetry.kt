// Stand-in for the outside services SDK's telemetry client and its service.
package com.google.android.gms.common.internal.service

import android.content.Context
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.base.zaa

class zai : zaa()

class zap(context: Context, service: zai) : BaseGmsClient<zai>(context, service)
