// Stand-in for the Kotlin runtime's class reference: keeps the Java class it is handed.
package kotlin.jvm.internal;

public final class e_2 {
    public final Class<?> jClass;

    public e_2(Class<?> jClass) {
        this.jClass = jClass;
    }
}
