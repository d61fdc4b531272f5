package com.melbevia

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

/**
 * The web page screen: shows one WebViewFragment made from the intent's extras (url, title, ...).
 * Subclasses may keep a view cache.
 */
open class BaseWebActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHolder.getInstance().addActivity(this)
        // After a restart the fragment manager restores the page fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, WebViewFragment.newInstance(intent.extras))
                .commit()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The page's permission requests (PermissionMediator) are answered through PermissionHelper.
        PermissionHelper.dispatchPermissionResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page's file chooser (WebFileChooser) starts its picker from this activity, so the
        // page fragment gets the picker's result from here.
        supportFragmentManager.findFragmentById(android.R.id.content)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        ActivityHolder.getInstance().removeActivity(this)
        super.onDestroy()
    }

    open fun findCachedViewById(id: Int): View? {
        return findViewById(id)
    }

    open fun clearFindViewByIdCache() {
    }
}
