/*
 * Lets a caller decide, per BridgeCall, whether accept lets it pass.
 */
package com.melbevia;

public interface BridgeCallFilter
{
  public abstract boolean accept(BridgeCall bridgeCall);
}
