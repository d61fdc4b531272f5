package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.framework.module.spi.IReleasable;
import com.bytedance.ttgame.framework.module.spi.IService;

import java.util.List;

public interface IGameInfoService extends IService, IReleasable {
    void getRoleList(String openSdkId, GetGameInfoCallback<RoleList> callback);

    void getServerList(String gameVersion, String openSdkId, GetGameInfoCallback<ServerList> callback);

    void getServerAndRoleList(String gameVersion, String openSdkId, GetGameInfoCallback<ServerRoleList> callback);

    void pingServerList(List<ServerInfo> serverList, IPingServerCallback callback);

    interface GetGameInfoCallback<T> {
        void onSuccess(T data);

        void onFail(GameInfoError error);
    }
}
