/*
 * Holds a JSON reply's code, message and data, with setters that return this for chaining; a code
 * of zero counts as success.
 */
package com.melbevia;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("code")
    public int code;
    /**
     * Read and written under the JSON key "message", not "msg".
     */
    @SerializedName("message")
    public String msg;
    @SerializedName("data")
    public String data;

    public CommonResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public CommonResponse setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
