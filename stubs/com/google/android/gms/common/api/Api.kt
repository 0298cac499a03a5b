// Stand-in for the outside services SDK's API descriptor: a bare type.
package com.google.android.gms.common.api

class Api<O>
