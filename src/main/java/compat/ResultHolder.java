/*
 * Holds one untyped public value that is null until a caller stores one.
 */
package compat;

public class ResultHolder {
    public Object value;
}
