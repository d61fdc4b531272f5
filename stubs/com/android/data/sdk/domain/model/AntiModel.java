// Stand-in for the Bili data SDK: an anti-indulgence notice (action "2" means the game must close),
// or, in mAntiModelList, the notices to show in turn.
package com.android.data.sdk.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AntiModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String action;
    public String view;
    public List<AntiModel> mAntiModelList = new ArrayList<>();

    public AntiModel() {
    }

    public AntiModel(String action, String view) {
        this.action = action;
        this.view = view;
    }
}
