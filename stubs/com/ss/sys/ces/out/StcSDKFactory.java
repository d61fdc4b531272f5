// Stand-in for the maker's security SDK factory: one SDK instance for the process that keeps each
// event reported (readable back); nothing is sent.
package com.ss.sys.ces.out;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StcSDKFactory {

    public static class Sdk implements ISdk {
        private final List<String> reported = new CopyOnWriteArrayList<>();

        @Override
        public void setSession(String session) {
        }

        @Override
        public void reportNow(String eventId) {
            reported.add(eventId);
        }

        public List<String> getReported() {
            return Collections.unmodifiableList(new ArrayList<>(reported));
        }
    }

    private static final Sdk sInstance = new Sdk();

    public static Sdk getInstance() {
        return sInstance;
    }
}
