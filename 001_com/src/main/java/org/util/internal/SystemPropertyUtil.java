/*
 * Reads JVM system properties as typed values and falls back to the caller's default when a
 * property is unset.
 */
package org.util.internal;

/**
 * Reads system properties.
 */
public final class SystemPropertyUtil {

    private SystemPropertyUtil() {
    }

    /**
     * An unset property gives the default; any other value counts as true only when it reads
     * "true", ignoring case and surrounding blanks.
     */
    public static boolean getBoolean(String key, boolean def) {
        String value = System.getProperty(key);
        if (value == null) {
            return def;
        }
        // For example, " True " trims to "True" and gives true, while "1" or "yes" give false.
        return Boolean.parseBoolean(value.trim());
    }
}
