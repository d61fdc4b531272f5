package com.melbevia;

public interface ModuleRegistrar {

    void register();

}
