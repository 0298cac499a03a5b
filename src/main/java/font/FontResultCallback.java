/*
 * Single-method callback that receives a loaded Typeface.
 */
package font;

import android.graphics.Typeface;

public interface FontResultCallback {
    void onTypefaceLoaded(Typeface typeface);
}
