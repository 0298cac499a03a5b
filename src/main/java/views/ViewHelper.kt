/*
 * Appends the current text of each processed `EditText` to `texts`, in call order.
 */
package views

import android.widget.EditText

class ViewHelper {
    val texts = ArrayList<String>()

    fun processView(view: EditText) {
        texts.add(view.text.toString())
    }
}
