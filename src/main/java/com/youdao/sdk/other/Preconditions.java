package com.youdao.sdk.other;

import android.os.Looper;

import java.util.IllegalFormatException;

/**
 * Helper class to simplify precondition checking. A failed check either throws an exception or,
 * when throwing is disabled, logs the message and reports the failure through its return value.
 */
public final class Preconditions {

    /**
     * Namespace for the checks.
     */
    public static final class Checks {

        /**
         * Determines whether a failed precondition should throw an exception immediately. Volatile to
         * make updates visible across threads immediately.
         */
        private static volatile boolean throwOnFailure = false;

        /**
         * Precondition-style check on an argument to a method.
         *
         * @param isValid the result of the check.
         * @return true check passed; false otherwise (relevant only if throwOnFailure is false).
         * @throws IllegalArgumentException If the check failed and throwOnFailure is true.
         */
        public static boolean requireArgument(boolean isValid) {
            // The trailing "" is passed as a format argument. Messages without specifiers ignore
            // it.
            return checkCondition(isValid, throwOnFailure, "Illegal argument", "");
        }

        /**
         * Precondition-style check on an argument to a method. Accepts a custom message.
         *
         * @param isValid the result of the check.
         * @param message  the message to broadcast if this check fails.
         * @return true check passed; false otherwise (relevant only if throwOnFailure is false).
         * @throws IllegalArgumentException If the check failed and throwOnFailure is true.
         */
        public static boolean requireArgumentWithMessage(boolean isValid, String message) {
            // A custom message containing format specifiers is formatted against the single ""
            // argument. If they do not match, the raw message is logged instead.
            return checkCondition(isValid, throwOnFailure, message, "");
        }

        /**
         * Precondition-style null-check.
         *
         * @param object object to check.
         * @return true check passed; false otherwise (relevant only if throwOnFailure is false).
         * @throws NullPointerException If the check failed and throwOnFailure is true.
         */
        public static boolean requireNonNull(Object object) {
            return checkNotNullCondition(object, throwOnFailure, "Object can not be null.", "");
        }

        /**
         * Precondition-style null-check. Accepts a custom message.
         *
         * @param object object to check.
         * @param message  the message to broadcast if this check fails.
         * @return true check passed; false otherwise (relevant only if throwOnFailure is false).
         * @throws NullPointerException If the check failed and throwOnFailure is true.
         */
        public static boolean requireNonNullWithMessage(Object object, String message) {
            return checkNotNullCondition(object, throwOnFailure, message, "");
        }
    }

    /**
     * Precondition-style check for a method's variables.
     *
     * @param isValid the result of the check.
     * @return true check passed; false otherwise (relevant only if throwOnFailure is false).
     * @throws IllegalArgumentException If the check failed and throwOnFailure is true.
     */
    private static boolean checkCondition(boolean isValid, boolean throwOnFailure, String format, Object... args) {
        boolean result = true;
        if (!isValid) {
            String message = Preconditions.formatMessage(format, args);
            if (throwOnFailure) {
                // With throwing off, a failed check only warns and returns false, so callers have
                // to act on the return value.
                throw new IllegalArgumentException(message);
            } else {
                result = false;
                Logger.warn(message);
            }
        }
        return result;
    }

    /**
     * Precondition-style null-check.
     *
     * @param object to test for null-ness.
     * @return true check passed; false otherwise (relevant only if throwOnFailure is false).
     * @throws NullPointerException If the check failed and throwOnFailure is true.
     */
    private static boolean checkNotNullCondition(Object object, boolean throwOnFailure, String format, Object... args) {
        boolean result = true;
        if (object == null) {
            String message = Preconditions.formatMessage(format, args);
            if (throwOnFailure) {
                throw new NullPointerException(message);
            } else {
                result = false;
                Logger.warn(message);
            }
        }
        return result;
    }

    /**
     * Assert that the given object is not null.
     *
     * @throws NullPointerException if the object is null
     */
    public static void checkNotNull(Object object, String errorMessage) {
        // Always throws on null, whatever throwOnFailure is set to.
        checkNotNullCondition(object, true, errorMessage, "");
    }

    /**
     * Assert that the current thread is the UI thread.  Call this method from your methods that should only be called on the UI thread.
     *
     * @throws IllegalStateException if not on the UI thread
     */
    public static void checkMainThread(String errorMessage) {
        // Always throws off the main thread. The non-throwing branch below is reached only by
        // other callers passing false.
        checkMainThreadCondition(true, errorMessage, "");
    }

    private static boolean checkMainThreadCondition(boolean throwOnFailure, String format, Object... args) {
        boolean result = true;
        // Looper.myLooper() is null on threads without a looper, so those threads fail this check.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            String message = Preconditions.formatMessage(format, args);
            if (throwOnFailure) {
                throw new IllegalStateException(message);
            } else {
                result = false;
                Logger.warn(message);
            }
        }
        return result;
    }

    /**
     * Attempt to format a message, based on the specified format string and the format args, but fail
     * gracefully in case there's an issue with the format behavior.
     */
    private static String formatMessage(String format, Object... args) {
        // String.valueOf turns a null format into "null", so String.format never receives null.
        String message = String.valueOf(format);
        try {
            // For example, "%d items" with the argument "" throws an
            // IllegalFormatConversionException, and the message stays "%d items".
            message = String.format(message, args);
        } catch (IllegalFormatException e) {
            Logger.warn("Youdao preconditions had a format exception: " + e.getMessage());
        }
        return message;
    }
}
