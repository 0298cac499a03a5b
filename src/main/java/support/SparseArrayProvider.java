package support;

import android.util.SparseArray;

// Trigger id -> timestamp (Long) of its last registration.
public class SparseArrayProvider {
    final SparseArray<Long> timestamps = new SparseArray<>();

    /**
     * Returns the live array; writes through it change this provider.
     */
    public SparseArray<Long> getTimestamps() {
        return timestamps;
    }
}
