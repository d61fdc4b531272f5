package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * The server's answer to the visitor-status call.
 */
public class VisitorStatusResponse {
}
