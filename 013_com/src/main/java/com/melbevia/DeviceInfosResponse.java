package com.melbevia;

/**
 * The server's answer to the account-management call of the devices logged in to the account.
 */
public class DeviceInfosResponse {
}
