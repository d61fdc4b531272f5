// Stand-in for the Bili data SDK: the game's parameters.
package com.android.data.sdk.domain.model;

public class DataParamsModel {
    private String app_id;

    public String getApp_id() { return app_id; }
}
