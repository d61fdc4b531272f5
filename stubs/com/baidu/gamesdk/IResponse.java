// Stand-in for the Baidu game SDK: a call's answer (code 0 is success).
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
