package com.zenvovel.ads.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Whether an activity of the installed apps answers this intent.
 */
internal fun Intent.isResolvable(context: Context) = resolveActivity(context.packageManager) != null

internal fun Intent.launchForResult(activity: Activity, requestCode: Int) =
    activity.startActivityForResult(this, requestCode)
