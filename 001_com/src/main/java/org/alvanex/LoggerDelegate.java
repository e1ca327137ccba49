/*
 * Wraps another Logger and forwards every call to it unchanged, except the two methods that take a
 * Throwable. Those first pass the throwable through StackTraceFilter, which rewrites its stack
 * trace in place before the wrapped logger sees it.
 */
package org.alvanex;

import org.util.internal.StackTraceFilter;

final class LoggerDelegate implements Logger {

    final Logger delegate;

    LoggerDelegate(final Logger delegate) {
        this.delegate = delegate;
    }

    @Override
    public void info(final String msg) {
        delegate.info(msg);
    }

    @Override
    public void info(final String msg, final Throwable t) {
        // The filter edits t itself, so the caller's throwable keeps the shortened trace after
        // logging.
        StackTraceFilter.filterStackTrace(t);
        delegate.info(msg, t);
    }

    @Override
    public void debug(final String msg) {
        delegate.debug(msg);
    }

    @Override
    public void warn(final String msg) {
        delegate.warn(msg);
    }

    @Override
    public boolean isInfoEnabled() {
        return delegate.isInfoEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return delegate.isWarnEnabled();
    }

    @Override
    public void error(final String msg) {
        delegate.error(msg);
    }

    @Override
    public void warn(final String msg, final Throwable t) {
        StackTraceFilter.filterStackTrace(t);
        delegate.warn(msg, t);
    }
}
