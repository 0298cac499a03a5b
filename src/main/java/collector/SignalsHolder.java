/*
 * Owns one mutable string-keyed map, created empty along with the holder.
 */
package collector;

import java.util.HashMap;

public class SignalsHolder {
    public final HashMap<String, Object> signals = new HashMap<>();
}
