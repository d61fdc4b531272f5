// Stand-in for the maker's passport (platform sign-in) SDK: the answer of a bind call.
package com.melbevia;

public class BindResult {
    public int error;
    public String errorMsg;
}
