// Stand-in for the maker's verification-code SDK: what the check dialog reports to.
package com.ss.sys.ck;

public interface SCCheckListener {
    void dialogOnReady();

    void dialogOnClose(int closeType);

    void dialogOnError(String msg);

    void dialogOnResult(boolean succeed, String response);
}
