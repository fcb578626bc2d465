// Stand-in for Minecraft 1.20.1's (com.mojang) LogUtils: only what awakenawakennomi calls, under SRG names.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

/** Loggers for the caller's class: WARN and ERROR go to stderr (INFO too when -Dawaken.log=info), the rest is dropped. */
public class LogUtils {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /**
     * Minecraft's LogUtils returns the SLF4J logger from LoggerFactory for the caller's class;
     * this stub's logger prints to stderr instead and drops trace and debug.
     */
    public static Logger getLogger() {
        return new StderrLogger(WALKER.getCallerClass().getName());
    }

    private static final class StderrLogger extends LegacyAbstractLogger {
        private final int threshold = "info".equalsIgnoreCase(System.getProperty("awaken.log")) ? Level.INFO.toInt() : Level.WARN.toInt();

        StderrLogger(String name) { this.name = name; }

        private boolean on(Level level) { return level.toInt() >= threshold; }
        @Override public boolean isTraceEnabled() { return false; }
        @Override public boolean isDebugEnabled() { return false; }
        @Override public boolean isInfoEnabled() { return on(Level.INFO); }
        @Override public boolean isWarnEnabled() { return true; }
        @Override public boolean isErrorEnabled() { return true; }
        @Override protected String getFullyQualifiedCallerName() { return null; }

        @Override
        protected void handleNormalizedLoggingCall(Level level, Marker marker, String pattern, Object[] args, Throwable t) {
            if (!on(level)) return;
            String simple = name.substring(name.lastIndexOf('.') + 1);
            System.err.println("[" + level + "] " + simple + ": " + MessageFormatter.basicArrayFormat(pattern, args));
            if (t != null) t.printStackTrace();
        }
    }
}
