/*
 * Gson-mapped order reply in which code 0 means success. The chainable setters let failure paths
 * build results. A new instance defaults to code 0, so it counts as success until setCode runs.
 */
package com.melbevia;

import com.google.gson.annotations.SerializedName;

public class OrderResult {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String msg;

    @SerializedName("data")
    public String data;

    public OrderResult setCode(int code){
        this.code = code;
        return this;
    }

    public OrderResult setMsg(String msg){
        this.msg = msg;
        return this;
    }

    public boolean isSuccess(){
        return code == 0;
    }
}
