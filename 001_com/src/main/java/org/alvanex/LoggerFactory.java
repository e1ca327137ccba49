/*
 * Holds one process-wide LoggerFactory, which starts as a DefaultLoggerFactory. Each logger built
 * by its newLogger is wrapped in a LoggerDelegate, so throwables logged through it get stack-trace
 * filtering.
 */
package org.alvanex;

import org.util.internal.StackTraceFilter;

public abstract class LoggerFactory {

    private static volatile LoggerFactory factory = new DefaultLoggerFactory();

    static {
        StackTraceFilter.filterStackTrace(new Exception());
    }

    public static LoggerFactory getFactory() {
        return factory;
    }


    public static Logger getLogger(final Class clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLogger(final String name) {
        final Logger logger = getFactory().newLogger(name);
        return new LoggerDelegate(logger);
    }

    public abstract Logger newLogger(String s);
}
