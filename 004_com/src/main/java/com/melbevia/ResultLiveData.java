package com.melbevia;

import android.arch.lifecycle.MediatorLiveData;

/**
 * The result stream of a request (see ResultTransformations).
 */
public class ResultLiveData<T> extends MediatorLiveData<T> {
}
