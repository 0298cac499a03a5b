/*
 * Takes a one-based index into zxing BarcodeFormat values and returns that constant's name.
 */
package formats

import com.google.zxing.BarcodeFormat

object FormatNames {
    fun nameOf(format: Int) = BarcodeFormat.values()[format - 1].name
}
