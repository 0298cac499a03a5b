/*
 * Local alias for zxing's BitMatrix, the type that barcode writers return.
 */
package matrix

typealias BitGrid = com.google.zxing.common.BitMatrix
