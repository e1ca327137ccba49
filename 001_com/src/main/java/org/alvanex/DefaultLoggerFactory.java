/*
 * Adapts java.util.logging to the Logger interface. newLogger looks up the JDK logger by name once
 * and returns an anonymous Logger whose calls forward to it at the matching JDK level.
 */
package org.alvanex;

import java.util.logging.Level;

/**
 * The factory LoggerFactory starts with: each logger writes to the java.util.logging logger of
 * the same name.
 */
public class DefaultLoggerFactory extends LoggerFactory {

    @Override
    public Logger newLogger(final String name) {
        // Captured by the anonymous class, which keeps a strong reference for as long as the
        // wrapper lives.
        final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(name);
        return new Logger() {

            public void info(String msg) {
                logger.log(Level.INFO, msg);
            }

            public void info(String msg, Throwable t) {
                logger.log(Level.INFO, msg, t);
            }

            public void debug(String msg) {
                // debug maps to FINE, which the JDK's default logging setup filters out.
                logger.log(Level.FINE, msg);
            }

            public void warn(String msg) {
                logger.log(Level.WARNING, msg);
            }

            public void warn(String msg, Throwable t) {
                logger.log(Level.WARNING, msg, t);
            }

            public void error(String msg) {
                logger.log(Level.SEVERE, msg);
            }

            // Only info and warn have level checks; callers can use them to skip building messages
            // that would be dropped.
            public boolean isInfoEnabled() {
                return logger.isLoggable(Level.INFO);
            }

            public boolean isWarnEnabled() {
                return logger.isLoggable(Level.WARNING);
            }
        };
    }
}
