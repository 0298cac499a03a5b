// Stand-in for the Kotlin runtime's internal failure holder: keeps the error it is handed.
package kotlin.jvm.internal;

public final class z_2 {
    public final Object X;

    public z_2(Object x) {
        X = x;
    }
}
