/*
 * Marker type with no members, used as the element type of the builder's module list.
 */
package app.analytics.agent;

public interface Param {
}
