/*
 * Declares the logging calls the code uses at info, debug, warn and error levels, plus checks for
 * whether info and warn are enabled.
 */
package org.alvanex;

/**
 * A named logger as LoggerFactory hands it out.
 */
public interface Logger {

    void info(String msg);

    void info(String msg, Throwable t);

    void debug(String msg);

    void warn(String msg);

    void warn(String msg, Throwable t);

    void error(String msg);

    boolean isInfoEnabled();

    boolean isWarnEnabled();
}
