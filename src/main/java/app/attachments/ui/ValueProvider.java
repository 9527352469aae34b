/*
 * Returns the image loader given to its constructor on every invoke, so that one instance can be
 * supplied wherever a no-argument lambda is expected.
 */
package app.attachments.ui;

import imaging.CoilImageLoader;

import functions.NoArgLambda;

public final class ValueProvider implements NoArgLambda {
   public final CoilImageLoader value;

   public ValueProvider(CoilImageLoader value, int index) {
      super();
      this.value = value;
   }

   @Override
   public final Object invoke() {
      return this.value;
   }
}
