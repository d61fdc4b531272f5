// Stand-in for the Bili data SDK: picks the next host to try; never past the list's end.
package com.android.data.sdk.net;

import com.android.data.sdk.PreDefined;

import java.util.ArrayList;

public class HostSelector {
    public HostSelector(PreDefined preDefined) {
    }

    public int nextIndex(int index, ArrayList<String> hosts) {
        return Math.max(0, Math.min(index, hosts.size() - 1));
    }
}
