// Stand-in for the Kotlin runtime's object ref: keeps the value it is handed.
package kotlin.jvm.internal;

public final class x_2 {
    public Object X;
}
