// Stand-in for the Bili data SDK's entry point: holds the game's parameters and exit listener.
package com.obratix.android.dc;

import com.android.data.sdk.domain.model.DataParamsModel;

public final class DataCollect {
    private static final DataCollect INSTANCE = new DataCollect();

    public DataParamsModel dataParamsModel;
    public ExitCallbackListener mExitListener;

    private DataCollect() {
    }

    public static DataCollect getInstance() {
        return INSTANCE;
    }
}
