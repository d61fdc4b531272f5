// Stand-in for the maker's retrofit fork (com.bytedance.retrofit2): the answer to Call.enqueue,
// delivered on the main thread.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
