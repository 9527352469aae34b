/*
 * Single-method source of ReleasableHandle objects, obtained through acquire.
 */
package resource;

public interface HandleProvider {
  ReleasableHandle acquire();
}
