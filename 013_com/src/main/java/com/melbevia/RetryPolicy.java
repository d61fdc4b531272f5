package com.melbevia;

/**
 * Decides how long to wait before another request attempt is made.
 */
public interface RetryPolicy {
    /**
     *
     * @param currentRequestCout current total request count
     * @param maxRetryTotalCount max total retry count
     * @return delay time
     */
    long calculateRetryDelayTime(int currentRequestCout,int maxRetryTotalCount);
}
