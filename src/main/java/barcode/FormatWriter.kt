/*
 * Encodes contents with zxing's EAN-13 writer into a square matrix of the fixed size. format is a
 * one-based index into BarcodeFormat values, so 1 names the first value.
 */
package barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap
import matrix.BitGrid
import writer.BarcodeWriter

/** Writes EAN-13 codes [size] wide and high (0: the smallest size). */
class FormatWriter(private val size: Int) : BarcodeWriter {
    @Suppress("UNCHECKED_CAST")
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid =
        EAN13Writer().encode(contents, BarcodeFormat.values()[format - 1], size, size, hints as Map<EncodeHintType, *>?)
}
