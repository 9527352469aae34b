/*
 * Handle whose volatile released flag makes checkNotReleased throw IllegalStateException once it
 * is set.
 */
package resource;

public final class ReleasableHandle {
  public volatile boolean released;

  public final void checkNotReleased() {
    if (released) {
      throw new IllegalStateException("Already released");
    }
  }
}
