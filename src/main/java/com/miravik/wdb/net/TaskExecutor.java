/*
 * Runs submitted Runnables on a thread pool whose threads come from NamedThreadFactory with prefix
 * thread-pool and maximum priority.
 */
package com.miravik.wdb.net;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程执行器
 * 
 */
public class TaskExecutor {

	private final Executor executor;

	public TaskExecutor() {
		NamedThreadFactory threadFactory = new NamedThreadFactory(
				"thread-pool", Thread.MAX_PRIORITY);
		LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
		// Because the queue is unbounded, tasks wait behind the 4 core threads and the pool never
		// grows toward its maximum of 6.
		executor = new ThreadPoolExecutor(4, 6, 4, TimeUnit.SECONDS,
				workQueue, threadFactory);
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}

}
