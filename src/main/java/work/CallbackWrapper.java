/*
 * Holds one untyped target that callers assign and read directly.
 */
package work;

public class CallbackWrapper {
    public Object target;
}
