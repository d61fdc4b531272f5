package com.melbevia;

/**
 * A named daemon thread for the device register's background work, so it never keeps the process
 * alive.
 */
public class WorkerThread extends Thread {
    public WorkerThread() {
        super("device-register-worker");
        setDaemon(true);
    }
}
