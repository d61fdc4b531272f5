// Stand-in for the Bili data SDK: the thread a request's answer is delivered on.
package com.android.data.sdk.domain.model;

public enum RuntimeThread { MAIN, EXECUTOR, CALLER }
