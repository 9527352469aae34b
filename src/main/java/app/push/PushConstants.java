/*
 * Final class with no members, fields or behavior at all.
 */
package app.push;

public final class PushConstants {}
