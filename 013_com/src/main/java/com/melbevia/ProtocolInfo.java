package com.melbevia;

import java.io.Serializable;

/**
 * A protocol page: its title and URL.
 */
public class ProtocolInfo implements Serializable {
    public String protocolUrl;
    public String protocolTitle;
}
