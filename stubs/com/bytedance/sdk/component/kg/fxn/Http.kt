// Stand-in for the outside ad SDK's HTTP client: call, callback, response and body keep what they are handed.
package com.bytedance.sdk.component.kg.fxn

import java.io.IOException
import java.io.InputStream

class kg_2

interface gff {
    fun fxn(kg: kg_2, iOException: IOException)
    fun fxn(kg: kg_2, response: zu?)
}

class zu(val successful: Boolean, val code: Int, val message: String?, val body: ckl?) {
    var closed = false
    fun hm() = successful
    fun gff() = code
    fun rb() = message
    fun bh() = body
    fun close() { closed = true }
}

class ckl(val length: Long, val stream: InputStream?) {
    var closed = false
    fun fxn() = length
    fun gff() = stream
    fun close() { closed = true }
}
