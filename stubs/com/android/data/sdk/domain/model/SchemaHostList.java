// Stand-in for the Bili data SDK: the hosts ("scheme://host") a report may go to, best first.
package com.android.data.sdk.domain.model;

import java.util.ArrayList;

public class SchemaHostList {
    private final ArrayList<String> schemaHosts = new ArrayList<>();
    private final ArrayList<String> configSchemaHosts = new ArrayList<>();

    public synchronized ArrayList<String> getSchemaHostList() { return new ArrayList<>(schemaHosts); }

    public synchronized ArrayList<String> getConfigSchemaHostList() { return new ArrayList<>(configSchemaHosts); }

    /** Moves scheme://host to the front of the list, as the host that answered last. */
    public synchronized void sortSchemaHosts(String scheme, String host) {
        String entry = scheme + "://" + host;
        if (schemaHosts.remove(entry)) {
            schemaHosts.add(0, entry);
        }
    }
}
