// Stand-in for the maker's security SDK: the SDK instance StcSDKFactory hands out.
package com.ss.sys.ces.out;

public interface ISdk {
    void setSession(String session);

    void reportNow(String eventId);
}
