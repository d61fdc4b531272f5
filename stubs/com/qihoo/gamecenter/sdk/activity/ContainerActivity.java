// Stand-in for the Qihoo 360 game SDK's screen; the stand-in Matrix answers without opening it.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
