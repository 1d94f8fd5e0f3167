package com.zenvovel.ads.location.models

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Represents a geolocation as a point in the globe and a
 * circle around it.
 *
 * @param latitude The latitude coordinate of this geolocation, in degrees.
 * @param longitude The longitude coordinate of this geolocation, in degrees.
 * @param radius The radius around this geolocation.
 */
data class Geolocation(
    @SerializedName("id")
    val id: String = UUID.randomUUID().toString(),
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("radius")
    val radius: Float = 0.0f
) : Parcelable {

    /**
     * Get the distance between another location and this geolocation center.
     */
    fun distanceTo(location: Location) = location.distanceTo(toLocation())

    /**
     * Get the [Location] representation of this geolocation center.
     */
    fun toLocation() = Location("").also {
        it.latitude = latitude
        it.longitude = longitude
    }

    override fun describeContents() = 0

    /**
     * Write order must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeFloat(radius)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Geolocation> {
            // id is never null when written, so the non-null assertion holds for parcels produced
            // by writeToParcel.
            override fun createFromParcel(parcel: Parcel) = Geolocation(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readFloat()
            )
            override fun newArray(size: Int): Array<Geolocation?> = arrayOfNulls(size)
        }
    }
}
