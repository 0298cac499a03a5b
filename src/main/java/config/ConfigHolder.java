/*
 * Holds one untyped public current value that is null until it is set.
 */
package config;

public class ConfigHolder {
    public Object current;
}
