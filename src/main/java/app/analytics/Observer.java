/*
 * Marker interface with no members or behavior.
 */
package app.analytics;

public interface Observer {}
