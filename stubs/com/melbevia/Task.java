// Stand-in for the log-upload library's unit of background work.
package com.melbevia;

public abstract class Task implements Runnable {
}
