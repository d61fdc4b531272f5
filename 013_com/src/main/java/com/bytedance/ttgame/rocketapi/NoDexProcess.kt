package com.bytedance.ttgame.rocketapi

import android.app.Application
import android.content.Context

/**
 * The process that LoadDexActivity runs in (android:process=":load_dex" in the manifest) installs
 * the secondary dexes itself, through PluginInstaller.
 */
fun isNoDexProcess(context: Context?): Boolean = Application.getProcessName().endsWith(":load_dex")
