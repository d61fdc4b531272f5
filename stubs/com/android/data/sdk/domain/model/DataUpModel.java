// Stand-in for the Bili data SDK: one report packet.
package com.android.data.sdk.domain.model;

import java.util.UUID;

public class DataUpModel {
    private long report_time;
    private String request_uuid;
    private long interval_time;
    private int client_count;

    public void newReport_time() { report_time = System.currentTimeMillis() / 1000; }

    public long getReport_time() { return report_time; }

    public void newRequest_uuid() { request_uuid = UUID.randomUUID().toString(); }

    public String getRequest_uuid() { return request_uuid; }

    public void setInterval_time(long seconds) { interval_time = seconds; }

    public long getInterval_time() { return interval_time; }

    public void clientCountIncrease() { client_count++; }

    public int getClient_count() { return client_count; }
}
