/*
 * Shortens stack traces by dropping frames whose class matches internalClassPattern, including
 * nested classes through the trailing $ group. Filtering is on unless Debug's flag is set. It
 * walks the throwable's whole cause chain and rewrites each trace in place with setStackTrace.
 */
package org.util.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.util.Debug;

public final class StackTraceFilter {

    /**
     * Fixed when this class loads, from the flag that Debug itself reads once at its own
     * initialization.
     */
    private static final boolean filterEnabled = !Debug.isEnabled();

    private static final Pattern internalClassPattern = Pattern
            .compile("^org\\.jboss\\.netty\\." +
                    "(util\\.(ThreadRenamingRunnable|internal\\.DeadLockProofWorker)" +
                    "|channel\\.(SimpleChannel(Upstream|Downstream)?Handler|(Default|Static)ChannelPipeline.*))" +
                    "(\\$.*)?$");

    public static void filterStackTrace(final Throwable t) {
        if (!filterEnabled) {
            return;
        }

        // Causes are filtered first, down the whole chain
        if (t.getCause() != null) {
            filterStackTrace(t.getCause());
        }

        filterStackTrace0(t);
    }

    private static void filterStackTrace0(final Throwable t) {
        final StackTraceElement[] stackTrace = t.getStackTrace();
        if (stackTrace == null || stackTrace.length == 0) {
            return;
        }

        final StackTraceElement topStackTraceElement = stackTrace[0];

        final Matcher m = internalClassPattern.matcher(topStackTraceElement.getClassName());
        // If the throw site itself is an internal class, the trace is left whole, so failures
        // inside those classes keep every frame.
        if (m.matches()) {
            return;
        }

        final List<StackTraceElement> filteredStackTrace = new ArrayList<StackTraceElement>(stackTrace.length);
        filteredStackTrace.add(topStackTraceElement);
        // The top frame is already known not to match, so scanning starts at 1; e.g. [App.run,
        // Pipeline.send, Pipeline$1.go, Thread.run] with Pipeline matching becomes [App.run,
        // Thread.run].
        for (int i = 1; i < stackTrace.length; i++) {
            final StackTraceElement e = stackTrace[i];
            if (!internalClassPattern.matcher(e.getClassName()).matches()) {
                filteredStackTrace.add(e);
            }
        }

        t.setStackTrace(filteredStackTrace.toArray(new StackTraceElement[filteredStackTrace.size()]));
    }
}
