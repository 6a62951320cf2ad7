/*
 * Runnable that holds a consume task and its results; its run method does nothing.
 */
package com.galsanix.billing;

import java.util.List;

final class NoOpRunnable implements Runnable
{
  final List          results;
  final ConsumeSkusTask parent;

  NoOpRunnable( ConsumeSkusTask parent, List results )
  {
    this.parent = parent;
    this.results = results;
  }

  public final void run()
  {
  }
}
