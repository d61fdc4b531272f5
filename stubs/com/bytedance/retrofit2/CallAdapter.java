// Stand-in for the maker's retrofit fork (com.bytedance.retrofit2): turns a Call into the return
// type of a service method other than Call (for example LiveData).
package com.bytedance.retrofit2;

import java.lang.reflect.Type;

public interface CallAdapter<R, T> {
    /** The type the response body is converted to. */
    Type responseType();

    T adapt(Call<R> call);

    interface Factory {
        /** An adapter for the method's return type, or null when this factory does not handle it. */
        CallAdapter<?, ?> get(Type returnType);
    }
}
