/*
 * Makes threads named from a fixed prefix plus a running count, each of which sets the factory's
 * priority on itself once it starts running.
 */
package com.miravik.wdb.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带优先级的线程工厂
 */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger();
    private final String namePrefix;

    final int priority;

    public NamedThreadFactory(String name, int priority) {
        namePrefix = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement starts at 0, so prefix "io" gives io-0, io-1 and so on.
        return new PriorityThread(this, r,
                namePrefix + "-" + counter.getAndIncrement());
    }
}
