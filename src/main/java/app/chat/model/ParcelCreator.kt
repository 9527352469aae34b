/*
 * Rebuilds a Contact from an Android Parcel by reading each field in one fixed sequence and
 * passing the values by position to the Contact constructor. A Parcel carries no field names, so
 * this sequence must match the one used when writing, and a single read out of place shifts every
 * later value. newArray supplies the null-filled arrays that Android needs when it unmarshals
 * typed arrays.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.jsonParse

class ParcelCreator : Parcelable.Creator<Contact> {

    override fun createFromParcel(parcel: Parcel): Contact {
        // A null id becomes an empty string, and lastname and displayName below do the same, while
        // the other strings stay nullable.
        val id: String = parcel.readString() ?: ""

        // Longs are read as boxed values and then cast, so a null stored here throws instead of
        // falling back to a default, and lastLogon follows the same rule.
        val version: Long =
            parcel.readValue(Long::class.java.classLoader) as Long

        val presence: String? = parcel.readString()
        val firstname: String? = parcel.readString()
        val lastname: String = parcel.readString() ?: ""

        // Each boolean is stored as one byte, where zero means false and any other value means
        // true.
        val claimed: Boolean = parcel.readByte() != 0.toByte()
        val deactivated: Boolean = parcel.readByte() != 0.toByte()

        val status: String? = parcel.readString()

        val apps: String? = parcel.readString()
        val location: String? = parcel.readString()

        val mimeType: String? = parcel.readString()

        val phone: String? = parcel.readString()
        val mobile: String? = parcel.readString()
        val mobileEnc: String? = parcel.readString()

        val host: String? = parcel.readString()
        val securityKey: String? = parcel.readString()
        val email: String? = parcel.readString()
        val position: String? = parcel.readString()
        val profileImageUrl: String? = parcel.readString()


        val department: String? = parcel.readString()

        val departments: String? = parcel.readString()
        val userUrl: String? = parcel.readString()
        val profileImageUrlXl: String? = parcel.readString()
        val accessDisabled: String? = parcel.readString()
        val discarded: String? = parcel.readString()

        val orgDepartments: String? = parcel.readString()

        val assistant: String? = parcel.readString()

        val company: String? = parcel.readString()
        val office: String? = parcel.readString()
        val displayName: String = parcel.readString() ?: ""
        val title: String? = parcel.readString()
        val website: String? = parcel.readString()
        val language: String? = parcel.readString()

        val isExternal: Boolean = parcel.readByte() != 0.toByte()

        val type: String? = parcel.readString()
        val lastLogon: Long = parcel.readValue(Long::class.java.classLoader) as Long

        // The departments map arrives as a string and is decoded through the jsonParse extension
        // on that string.
        val departmentsMap = parcel.readString().jsonParse()

        val fax: String? = parcel.readString()
        val displayRole: String? = parcel.readString()
        val profileImagePreviewUrl: String? = parcel.readString()

        val admin: Boolean = parcel.readByte() != 0.toByte()

        // The arguments are positional, so their order must follow the parameter order of the
        // Contact constructor exactly.
        return Contact(
            id,
            version,
            presence,
            firstname,
            lastname,
            claimed,
            deactivated,
            status,
            apps,
            location,
            mimeType,
            phone,
            mobile,
            mobileEnc,
            host,
            securityKey,
            email,
            position,
            profileImageUrl,
            department,
            departments,
            userUrl,
            profileImageUrlXl,
            accessDisabled,
            discarded,
            orgDepartments,
            assistant,
            company,
            office,
            displayName,
            title,
            website,
            language,
            isExternal,
            type,
            lastLogon,
            departmentsMap,
            fax,
            displayRole,
            profileImagePreviewUrl,
            admin
        )
    }

    /**
     * Returns an array of the requested size with every slot null, for the framework to fill.
     */
    override fun newArray(size: Int): Array<Contact?> {
        return arrayOfNulls(size)
    }

}
