package com.melbevia;

import android.arch.lifecycle.LiveData;

/**
 * A LiveData that holds null: the answer to a request that was not made.
 */
public class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
