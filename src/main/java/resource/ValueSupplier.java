/*
 * Single-method interface that hands out an Object on each getValue call.
 */
package resource;

public interface ValueSupplier {
  Object getValue();
}
