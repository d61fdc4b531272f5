package com.melbevia;

/**
 * The server's answer to the account-management call logging a device out.
 */
public class LogoutDeviceResponse {
}
