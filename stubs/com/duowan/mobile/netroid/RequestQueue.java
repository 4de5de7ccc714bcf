// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid.RequestQueue): runs added requests on a small
// pool of daemon worker threads.
package com.duowan.mobile.netroid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    public static final int DEFAULT_POOL_SIZE = 4;

    private final ExecutorService executor;

    public RequestQueue() {
        this(DEFAULT_POOL_SIZE);
    }

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "netroid-worker");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** Queues the request; it runs on a worker thread and its listener is called on the main looper. */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            public void run() {
                request.perform();
            }
        });
        return request;
    }
}
