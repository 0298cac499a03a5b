package writer

import matrix.BitGrid
import java.util.EnumMap

/** Barcode formats are numbered ZXing's BarcodeFormat ordinal + 1. */
interface BarcodeWriter {
    /**
     * format follows the numbering above, so 15 is UPC_A and 8 is EAN_13; hints may be null.
     */
    fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid
}
