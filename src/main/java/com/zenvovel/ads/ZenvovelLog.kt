/*
 * Logs info and error messages under one fixed tag.
 */
package com.zenvovel.ads

import android.util.Log

internal object ZenvovelLog {
    private const val TAG = "Zenvovel"

    fun i(message: String) = Log.i(TAG, message)

    fun e(message: String) = Log.e(TAG, message)
}
