/*
 * Holds two constants, RETURN and CONTINUE, that say whether a flow stops or goes on.
 */
package com.melbevia;

public enum FlowAction {
    RETURN,

    CONTINUE
}
