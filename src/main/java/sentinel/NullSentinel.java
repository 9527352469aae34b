package sentinel;

public final class NullSentinel implements Sentinel {

  // All instances are interchangeable, so any NullSentinel equals any other.
  @Override
  public final boolean equals(Object obj) {
    return obj instanceof NullSentinel;
  }

  @Override
  public final int hashCode() {
    // Based on the class rather than the instance, so hash codes agree with equals for every
    // NullSentinel.
    return NullSentinel.class.hashCode();
  }
}
