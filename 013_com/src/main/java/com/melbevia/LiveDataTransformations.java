package com.melbevia;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LiveDataTransformations {

    /**
     * Returns a {@code LiveData} mapped from the input {@code source} {@code LiveData} by applying
     * {@code switchMapFunction} to each value set on {@code source}.
     * <p>
     * The returned {@code LiveData} delegates to the most recent {@code LiveData} created by
     * calling {@code switchMapFunction} with the most recent value set to {@code source}, without
     * changing the reference. In this way, {@code switchMapFunction} can change the 'backing'
     * {@code LiveData} transparently to any observer registered to the {@code LiveData} returned
     * by {@code switchMap()}.
     * <p>
     * Note that when the backing {@code LiveData} is switched, no further values from the older
     * {@code LiveData} will be set to the output {@code LiveData}.
     * <p>
     * {@code switchMapFunction} will be executed on the main thread.
     *
     * @param source             the {@code LiveData} to listen to
     * @param switchMapFunction a function that given a value from {@code source}, returns a
     *                           {@code LiveData} holding a value of type {@code Y}. The
     *                           {@code LiveData} returned by {@code switchMapFunction} for the
     *                           most recent {@code source} value is the one whose values will be
     *                           dispatched to the result.
     * @param <X>                the type of data set to {@code source} {@code LiveData}
     * @param <Y>                the type of data returned by the {@code LiveData} created by
     *                           {@code switchMapFunction} and set to the returned {@code LiveData}
     * @return a {@code LiveData} that delegates to the {@code LiveData} returned by
     * {@code switchMapFunction} as it is applied to {@code source}
     */
    @MainThread
    public static <X, Y> MediatorLiveData<Y> switchMap(
            @NonNull LiveData<X> source,
            @NonNull final Function<X, LiveData<Y>> switchMapFunction) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        // This observer keeps the currently forwarded LiveData in mSource, so each result has its
        // own switch state.
        result.addSource(source, new Observer<X>() {
            /**
             * 当前正在监听的LiveData
             */
            LiveData<Y> mSource;

            @Override
            public void onChanged(@Nullable X x) {
                //根据输入值获取需要观察的LiveData
                LiveData<Y> newLiveData = switchMapFunction.apply(x);
                // When the same instance comes back, the existing forwarding stays and the source
                // is not registered twice.
                if (mSource == newLiveData) {
                    return;
                }
                // The old source is removed first so its later values never reach result.
                if (mSource != null) {
                    //移除旧的LiveData的监听
                    result.removeSource(mSource);
                }
                mSource = newLiveData;
                // If switchMapFunction returns null, result has no backing source and keeps its
                // last value until a later non-null LiveData arrives.
                if (mSource != null) {
                    //将新LiveData的值转发到结果
                    result.addSource(mSource, new Observer<Y>() {
                        @Override
                        public void onChanged(@Nullable Y y) {
                            // Each value of the current backing source is passed on unchanged.
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }
}
