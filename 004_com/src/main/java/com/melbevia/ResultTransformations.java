package com.melbevia;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

/**
 * switchMap into a ResultLiveData: the result follows the LiveData that the function gives for the
 * latest value of source.
 */
public class ResultTransformations {

    @MainThread
    public static <X, Y> ResultLiveData<Y> switchMap(@NonNull LiveData<X> source,
                                                      @NonNull final Function<X, LiveData<Y>> switchMapFunction) {
        final ResultLiveData<Y> result = new ResultLiveData<>();
        result.addSource(LiveDataTransformations.switchMap(source, switchMapFunction), result::setValue);
        return result;
    }
}
