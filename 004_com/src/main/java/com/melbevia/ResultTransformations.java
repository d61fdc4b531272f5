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
        result.addSource(source, new android.arch.lifecycle.Observer<X>() {
            LiveData<Y> mSource;

            @Override
            public void onChanged(X x) {
                LiveData<Y> newLiveData = switchMapFunction.apply(x);
                if (mSource == newLiveData) {
                    return;
                }
                if (mSource != null) {
                    result.removeSource(mSource);
                }
                mSource = newLiveData;
                if (mSource != null) {
                    result.addSource(mSource, result::setValue);
                }
            }
        });
        return result;
    }
}
