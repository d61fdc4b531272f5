package com.bytedance.ttgame.module.log.api;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * The game's (CP's) log: each line is written to the SDK's own log under the tag "CP-<level>".
 */
public interface ILogService extends IService {

    enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    /**
     * @return 0 when the line was written
     */
    int log(LogLevel level, String content);
}
