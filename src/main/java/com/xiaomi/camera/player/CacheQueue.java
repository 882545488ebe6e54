/*
 * Holds two blocking queues for recycling objects between threads, one for filled items and one
 * for free ones. Each queue uses its own monitor, so producers and consumers of different queues
 * do not block each other. The get methods wait until an item arrives, and the put methods wake
 * one waiter.
 */
package com.xiaomi.camera.player;

import java.util.LinkedList;

public class CacheQueue<T> {
    public final LinkedList<T> decodedQueue = new LinkedList<T>();
    public final LinkedList<T> freeQueue = new LinkedList<T>();
    public Object lock = new Object();
    public int capacity = 0;

    public CacheQueue(int size) {
        capacity = size;
        for (int i = 0; i < capacity; ++i) {
        }
    }

    /**
     * notify() wakes a single thread waiting in getDecoded.
     */
    public void putDecodedQueue(T t) {
        synchronized (decodedQueue) {
            decodedQueue.addLast(t);
            decodedQueue.notify();
        }
    }

    public T getDecoded() throws InterruptedException {
        synchronized (decodedQueue) {
            // Loops rather than waiting once, so a wakeup that finds the queue empty waits again;
            // an interrupt surfaces as InterruptedException.
            while (decodedQueue.size() == 0) {
                decodedQueue.wait();
            }

            if (decodedQueue.size() > 0) {
                return decodedQueue.removeFirst();
            }
            return null;
        }
    }

    public void putFreeQueue(T t) {
        synchronized (freeQueue) {
            // addFirst makes the free queue last-in-first-out: the most recently returned item is
            // handed out next.
            freeQueue.addFirst(t);
            freeQueue.notify();
        }
    }

    public T getFree() throws InterruptedException {
        synchronized (freeQueue) {
            while (freeQueue.size() == 0) {
                freeQueue.wait();
            }

            if (freeQueue.size() > 0) {
                return freeQueue.removeFirst();
            }
            return null;
        }
    }

    public int getDecodeQueueSize() {
        // Read without the lock, so the value may already be out of date when used.
        return decodedQueue.size();
    }

    public void clear() {
    }
}
