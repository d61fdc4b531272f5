// Stand-in for the Bili data SDK: one report packet. The stand-in's report sends nothing and
// nothing reads the packet back, so it keeps no fields.
package com.android.data.sdk.domain.model;

public class DataUpModel {
    public void newReport_time() { }

    public void newRequest_uuid() { }

    public void setInterval_time(long seconds) { }

    public void clientCountIncrease() { }
}
