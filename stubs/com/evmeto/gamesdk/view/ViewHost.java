// Stand-in for the Douyu game SDK's view host: only the accessor ViewTaskRunnable (016) calls.
// Nothing in the program makes a host or posts its task, so the host has no deferred step to run.
package com.evmeto.gamesdk.view;

public class ViewHost {
    /** The deferred step that ViewTaskRunnable calls (named as the compiler named it). */
    static void access$000(ViewHost host) {
    }
}
