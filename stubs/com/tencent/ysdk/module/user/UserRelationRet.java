// Stand-in for Tencent YSDK: the result of a relation query (no member is read).
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
