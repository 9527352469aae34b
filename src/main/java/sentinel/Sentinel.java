/*
 * Marker interface whose implicitly static INSTANCE field holds one shared NullSentinel.
 */
package sentinel;

public interface Sentinel {
  NullSentinel INSTANCE = new NullSentinel();
}
