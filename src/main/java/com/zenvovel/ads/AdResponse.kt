package com.zenvovel.ads

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * An ad as the push and the click show and open it.
 *
 * @param title The ad's title.
 * @param text The ad's text.
 * @param url The ad's target, opened on a click.
 */
data class AdResponse(
    val title: String,
    val text: String,
    val url: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdResponse> {
            override fun createFromParcel(parcel: Parcel) = AdResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<AdResponse?> = arrayOfNulls(size)
        }

        /**
         * The ad response parcelled under [key], or null when the intent holds none.
         */
        fun fromIntent(intent: Intent, key: String): AdResponse? {
            intent.setExtrasClassLoader(AdResponse::class.java.classLoader)
            return intent.getParcelableExtra(key)
        }
    }
}
