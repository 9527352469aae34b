/*
 * Holds a WorkConfig, a Scheduler and an initially empty HashMap for tracked work, along with a
 * log tag named after the class.
 */
package work;

import logging.LogTag;

import scheduling.Scheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {

  public static final String TAG = LogTag.forName("DelayedWorkTracker");

  public final HashMap trackedWork;
  public final Scheduler scheduler;
  public final WorkConfig config;

  public DelayedWorkTracker(WorkConfig workConfig, Scheduler scheduler) {
    this.config = workConfig;
    this.scheduler = scheduler;
    this.trackedWork = new HashMap();
  }
}
