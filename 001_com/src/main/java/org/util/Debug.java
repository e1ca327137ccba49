/*
 * Reads the debug system property once, at class initialization, defaulting to false; later
 * changes to it go unseen.
 */
package org.util;

import org.util.internal.SystemPropertyUtil;

public final class Debug {

    private static final boolean enabled = SystemPropertyUtil.getBoolean("org.jboss.netty.debug", false);

    public static boolean isEnabled() {
        return enabled;
    }

}
