/*
 * Thread that applies its factory's priority as the first step of run.
 */
package com.miravik.wdb.net;

class PriorityThread extends Thread {

    final NamedThreadFactory factory;

    PriorityThread(NamedThreadFactory factory, Runnable r, String name) {
        super(r, name);
        this.factory = factory;
    }

    @Override
    public void run() {
        // Process.setThreadPriority with one argument changes the calling thread, so it must run
        // here, on this thread.
        android.os.Process.setThreadPriority(factory.priority);
        super.run();
    }
}
