/*
 * Declares an empty final class with no fields or methods.
 */
package analytics.events;

public final class SessionHolder {
}
