// Stand-in for the APM SDK's activity-lifecycle listener (renamed into com.melbevia): what
// 010 IActivityLifeManager registers. No part calls a member of it.
package com.melbevia;

public interface ActivityLifeListener {
}
