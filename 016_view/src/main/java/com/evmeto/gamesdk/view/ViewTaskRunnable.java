package com.evmeto.gamesdk.view;

/**
 * Runs a deferred task of its owning {@link ViewHost}.
 */
final class ViewTaskRunnable implements Runnable {

    /**
     * Set once at construction; every run acts on this host.
     */
    final ViewHost owner;

    ViewTaskRunnable(final ViewHost host) {
        owner = host;
    }

    @Override
    public final void run() {
        ViewHost.access$000(owner);
    }
}
