/*
 * Names UTF-8 as the default charset through one shared constant.
 */
package charsets

object Encodings {
    val DEFAULT_CHARSET = Charsets.UTF_8
}
