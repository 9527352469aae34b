/*
 * Builds RequestHandle objects. Each handle gets a new BoundedQueue sized by maxPermits and the
 * given supplier, while one BufferPool is shared by all handles.
 */
package resource;

import queues.BoundedQueue;

import buffers.BufferPool;

import requests.RequestHandle;

public abstract class ResourceFactory {
    public static final BufferPool POOL = new BufferPool(8);

    public static RequestHandle create(int maxPermits, ValueSupplier supplier) {
        BoundedQueue queue = new BoundedQueue(maxPermits);
        return new RequestHandle(queue, supplier, POOL, 12);
    }
}
