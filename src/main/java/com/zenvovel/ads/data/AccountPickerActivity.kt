/*
 * Lets the user pick a Google-type account in the system chooser and passes the chosen account
 * name to DataManager.addEmail. onCreate starts the chooser with request code 500, and
 * onActivityResult reads the result under that same code and then finishes. canHandle lets a
 * caller check the activity can be started before launching it.
 */
package com.zenvovel.ads.data

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.zenvovel.ads.extensions.isResolvable
import com.zenvovel.ads.extensions.launchForResult

internal class AccountPickerActivity : Activity() {

    companion object {
        /**
         * Only accounts of this single type are offered in the chooser.
         */
        private val ACCOUNT_TYPES = arrayOf("com.google")

        private fun buildChooserIntent(): Intent {
            // From API 23 the seven-argument overload is used; older releases need the
            // eight-argument form, whose extra false is alwaysPromptForAccount.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AccountManager.newChooseAccountIntent(
                    null,
                    null,
                    ACCOUNT_TYPES,
                    null,
                    null,
                    null,
                    null
                )
            } else {
                AccountManager.newChooseAccountIntent(
                    null,
                    null,
                    ACCOUNT_TYPES,
                    false,
                    null,
                    null,
                    null,
                    null
                )
            }
        }

        /**
         * Builds an explicit intent for this class and asks the isResolvable extension whether it
         * resolves.
         */
        fun canHandle(context: Context): Boolean {
            val intent = Intent(context, AccountPickerActivity::class.java)
            return intent.isResolvable(context)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 500 must match the request code passed in onCreate; any other code goes to the
            // superclass.
            500 -> {
                // data is null when the user cancels, so nothing is stored.
                val accountName = data?.extras?.getString(AccountManager.KEY_ACCOUNT_NAME)
                if (accountName != null) {
                    DataManager.addEmail(this, accountName)
                }
                // The activity finishes whether or not a name came back.
                finish()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity still waits for the chooser it launched before.
        if (savedInstanceState == null) {
            buildChooserIntent().launchForResult(this, 500)
        }
    }
}
