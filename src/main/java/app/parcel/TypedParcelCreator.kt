/*
 * Turns a parcel back into an object for many unrelated types through one Parcelable.Creator,
 * choosing the decoding branch by the integer type given at construction. Most branches walk a
 * field-tagged layout. They get an end position from ParcelFieldReader.readObjectEnd, read an int
 * header per field, dispatch on its low 16 bits, hand unmatched ids to skipField, call checkEnd,
 * and build the object from the collected locals. The other branches read a fixed sequence of
 * values directly or pass the parcel to a constructor or CREATOR. newArray uses the same type
 * numbers, so both when blocks must stay aligned, and a new type needs a branch in each.
 */
package app.parcel

import parcelreader.ParcelFieldReader
import maps.MapUtils
import parcelmaps.ParcelMapReader
import android.content.Intent
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.versionedparcelable.ParcelImpl
import ipc.BinderCallback
import ipc.BinderConstants
import ipc.BinderProxy
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzak
import com.google.android.gms.measurement.internal.zzbc
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zznk
import com.google.android.gms.measurement.internal.zzok
import com.google.android.gms.measurement.internal.zzp
import com.google.android.gms.signin.internal.zaa
import com.google.android.gms.signin.internal.zag
import com.google.android.gms.signin.internal.zai
import com.google.android.gms.signin.internal.zak
import com.google.firebase.dynamiclinks.internal.DynamicLinkData

/**
 * Each instance decodes one kind of object, because createFromParcel and newArray read the same
 * immutable type on every call. A separate instance is needed for each type number. The
 * suppression covers the unchecked cast at the end of newArray.
 */
@Suppress("UNCHECKED_CAST")
class TypedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any?> {
    /**
     * Reading starts at the parcel's current position and stops after whatever the chosen branch
     * consumes. A branch must read exactly what the writer for that type wrote, in the same order,
     * or every later read from the same parcel is misaligned. Type numbers outside 0–28 do not
     * fail; they all go to the final branch.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (type) {
            0 -> {
                // This branch reads nothing itself; decoding is left entirely to the ParcelImpl
                // constructor.
                ParcelImpl(parcel)
            }
            1 -> {
                // The end position bounds the loop below, which consumes fields until the cursor
                // reaches it. Because each value is stored by its id and not by its place, fields
                // in any order still decode. A field that never appears keeps its local default,
                // so int stays 0 and uri stays null.
                val end = ParcelFieldReader.readObjectEnd(parcel)
                var string1: String? = null
                var string2: String? = null
                var int = 0
                var long: Long = 0
                var bundle: Bundle? = null
                var uri: Uri? = null

                while (parcel.dataPosition() < end) {
                    // The whole header, not just the masked id, is passed on to each reader call.
                    // For example, 524291 and 65535 gives 3, which selects the int in this branch.
                    val header = parcel.readInt()
                    // The low 16 bits of the header hold the field id.
                    when (header and 65535) {
                        1 -> string1 = ParcelFieldReader.readString(parcel, header)
                        2 -> string2 = ParcelFieldReader.readString(parcel, header)
                        3 -> int = ParcelFieldReader.readInt(parcel, header)
                        4 -> long = ParcelFieldReader.readLong(parcel, header)
                        5 -> bundle = ParcelFieldReader.readBundle(parcel, header)
                        6 -> uri = ParcelFieldReader.readParcelable(parcel, header, Uri.CREATOR)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                // checkEnd gets the same end value after the loop. The loop can stop with the
                // position already past end when the last field's read crosses it.
                ParcelFieldReader.checkEnd(parcel, end)
                // Unlike the other field-tagged branches, this one uses the no-argument
                // constructor and assigns properties afterwards. Every property is assigned from
                // its local, so an absent field still overwrites the constructor's value with the
                // local default (null or 0).
                val data = DynamicLinkData()
                data.dynamicLink = string1
                data.deepLink = string2
                data.minVersion = int
                data.clickTimestamp = long
                data.extensionBundle = bundle
                data.redirectUrl = uri
                data
            }
            2 -> {
                // Field ids here begin at 2. An id of 1 has no case and goes to skipField like any
                // unknown id.
                val end = ParcelFieldReader.readObjectEnd(parcel)

                var string1: String? = null
                var string2: String? = null
                var zzok1: zzok? = null
                var long1: Long = 0
                var boolean1 = false
                var string3: String? = null
                var zzbh1: zzbh? = null
                var long2: Long = 0
                var zzbh2: zzbh? = null
                var long3: Long = 0
                var zzbh3: zzbh? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        2 -> string1 = ParcelFieldReader.readString(parcel, header)
                        3 -> string2 = ParcelFieldReader.readString(parcel, header)
                        4 -> zzok1 = ParcelFieldReader.readParcelable(parcel, header, zzok.CREATOR)
                        5 -> long1 = ParcelFieldReader.readLong(parcel, header)
                        6 -> boolean1 = ParcelFieldReader.readBoolean(parcel, header)
                        7 -> string3 = ParcelFieldReader.readString(parcel, header)
                        8 -> zzbh1 = ParcelFieldReader.readParcelable(parcel, header, zzbh.CREATOR)
                        9 -> long2 = ParcelFieldReader.readLong(parcel, header)
                        10 -> zzbh2 = ParcelFieldReader.readParcelable(parcel, header, zzbh.CREATOR)
                        11 -> long3 = ParcelFieldReader.readLong(parcel, header)
                        12 -> zzbh3 = ParcelFieldReader.readParcelable(parcel, header, zzbh.CREATOR)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }

                ParcelFieldReader.checkEnd(parcel, end)
                // The constructor arguments follow field id order from 2 to 12, so the three zzbh
                // values and three longs are matched by position. A new field must be slotted in
                // at its id's place.
                zzaf(string1, string2, zzok1, long1, boolean1, string3, zzbh1, long2, zzbh2, long3, zzbh3)
            }
            3 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)
                var bundle: Bundle? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        // This type keeps its only bundle under id 1, while the zzbc branch below
                        // uses id 2 for the same shape. An id-1 bundle sent to that branch would
                        // be skipped and left null.
                        1 -> bundle = ParcelFieldReader.readBundle(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zzak(bundle)
            }
            4 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)
                var bundle: Bundle? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        // Only id 2 is stored here. Any other id, including 1, goes to skipField
                        // and the bundle stays null.
                        2 -> bundle = ParcelFieldReader.readBundle(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zzbc(bundle)
            }
            5 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)

                var string1: String? = null
                var zzbc1: zzbc? = null
                var string2: String? = null
                var long: Long = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        2 -> string1 = ParcelFieldReader.readString(parcel, header)
                        // The nested zzbc is decoded through its own CREATOR, so this branch also
                        // depends on the layout that the zzbc branch above reads.
                        3 -> zzbc1 = ParcelFieldReader.readParcelable(parcel, header, zzbc.CREATOR)
                        4 -> string2 = ParcelFieldReader.readString(parcel, header)
                        5 -> long = ParcelFieldReader.readLong(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zzbh(string1, zzbc1, string2, long)
            }
            6 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)

                var string: String? = null
                var int = 0
                var long: Long = 0

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        1 -> string = ParcelFieldReader.readString(parcel, header)
                        2 -> long = ParcelFieldReader.readLong(parcel, header)
                        3 -> int = ParcelFieldReader.readInt(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                // The wire ids run string, long, int (1, 2, 3), but the constructor takes int,
                // long, string. The locals are therefore passed in a different order from the one
                // they were read in.
                zznk(int, long, string)
            }
            7 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)

                var string1: String? = null
                var string2: String? = null
                var string3: String? = null
                var string4: String? = null
                var long1: Long = 0
                var long2: Long = 0
                var string5: String? = null
                // Several locals start at non-zero defaults that take effect whenever their field
                // is absent. boolean1 and boolean3 start true, long3 is Int.MIN_VALUE widened to
                // -2147483648, int2 is 100, and four strings start non-null.
                var boolean1 = true
                var boolean2 = false
                var long3: Long = Int.MIN_VALUE.toLong()
                var string6: String? = null
                var long4: Long = 0
                var long5: Long = 0
                var int1 = 0
                var boolean3 = true
                var boolean4 = false
                var string7: String? = null
                // boolean5 is a nullable Boolean, so both an absent field and one with size 0
                // leave it null.
                var boolean5: Boolean? = null
                var long6: Long = 0
                var arrayList: ArrayList<String>? = null
                var string8: String? = null
                var string9: String? = ""
                var string10: String? = ""
                var string11: String? = null
                var boolean6 = false
                var long7: Long = 0
                var int2 = 100
                var string12: String? = ""
                var int3 = 0
                var long8: Long = 0
                var string13: String? = null
                var string14: String? = ""

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Ids 17, 20 and 33 have no case and go to skipField, as does any id above 36.
                    when (header and 65535) {
                        2 -> string1 = ParcelFieldReader.readString(parcel, header)
                        3 -> string2 = ParcelFieldReader.readString(parcel, header)
                        4 -> string3 = ParcelFieldReader.readString(parcel, header)
                        5 -> string4 = ParcelFieldReader.readString(parcel, header)
                        6 -> long1 = ParcelFieldReader.readLong(parcel, header)
                        7 -> long2 = ParcelFieldReader.readLong(parcel, header)
                        8 -> string5 = ParcelFieldReader.readString(parcel, header)
                        9 -> boolean1 = ParcelFieldReader.readBoolean(parcel, header)
                        10 -> boolean2 = ParcelFieldReader.readBoolean(parcel, header)
                        11 -> long3 = ParcelFieldReader.readLong(parcel, header)
                        12 -> string6 = ParcelFieldReader.readString(parcel, header)
                        13 -> long4 = ParcelFieldReader.readLong(parcel, header)
                        14 -> long5 = ParcelFieldReader.readLong(parcel, header)
                        15 -> int1 = ParcelFieldReader.readInt(parcel, header)
                        16 -> boolean3 = ParcelFieldReader.readBoolean(parcel, header)
                        18 -> boolean4 = ParcelFieldReader.readBoolean(parcel, header)
                        19 -> string7 = ParcelFieldReader.readString(parcel, header)
                        21 -> {
                            // A size of 0 marks a null value. Otherwise checkSize gets the
                            // expected width of 4 before one int is read. Any non-zero int becomes
                            // true, so 1 gives true and 0 gives false.
                            val m = ParcelFieldReader.readSize(parcel, header)
                            if (m == 0) {
                                boolean5 = null
                            } else {
                                ParcelFieldReader.checkSize(parcel, m, 4)
                                boolean5 = parcel.readInt() != 0
                            }
                        }
                        22 -> long6 = ParcelFieldReader.readLong(parcel, header)
                        23 -> {
                            val m = ParcelFieldReader.readSize(parcel, header)
                            if (m == 0) {
                                arrayList = null
                            } else {
                                // The start position is saved so the cursor can be moved to start
                                // plus the declared size afterwards, whatever
                                // createStringArrayList consumed. For example, starting at 120
                                // with a size of 40, the next header is read at 160.
                                val pos = parcel.dataPosition()
                                arrayList = parcel.createStringArrayList()
                                parcel.setDataPosition(pos + m)
                            }
                        }
                        24 -> string8 = ParcelFieldReader.readString(parcel, header)
                        25 -> string9 = ParcelFieldReader.readString(parcel, header)
                        26 -> string10 = ParcelFieldReader.readString(parcel, header)
                        27 -> string11 = ParcelFieldReader.readString(parcel, header)
                        28 -> boolean6 = ParcelFieldReader.readBoolean(parcel, header)
                        29 -> long7 = ParcelFieldReader.readLong(parcel, header)
                        30 -> int2 = ParcelFieldReader.readInt(parcel, header)
                        31 -> string12 = ParcelFieldReader.readString(parcel, header)
                        32 -> int3 = ParcelFieldReader.readInt(parcel, header)
                        34 -> long8 = ParcelFieldReader.readLong(parcel, header)
                        35 -> string13 = ParcelFieldReader.readString(parcel, header)
                        36 -> string14 = ParcelFieldReader.readString(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                // The argument list follows field id order with the missing ids left out, so every
                // local is matched to zzp by position.
                zzp(string1, string2, string3, string4, long1, long2, string5, boolean1, boolean2, long3, string6, long4, long5, int1, boolean3, boolean4, string7,
                    boolean5, long6, arrayList, string8, string9, string10, string11, boolean6, long7, int2, string12, int3, long8, string13, string14)
            }
            8 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)

                var int = 0
                var string1: String? = null
                var long: Long = 0
                var long1: Long? = null
                // long1, float and double are boxed and nullable, unlike int and long. These three
                // can therefore tell a size-0 or absent field apart from a stored zero.
                var float: Float? = null
                var string2: String? = null
                var string3: String? = null
                var double: Double? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        1 -> int = ParcelFieldReader.readInt(parcel, header)
                        2 -> string1 = ParcelFieldReader.readString(parcel, header)
                        3 -> long = ParcelFieldReader.readLong(parcel, header)
                        4 -> {
                            val m = ParcelFieldReader.readSize(parcel, header)
                            if (m == 0) {
                                long1 = null
                            } else {
                                // Each size check uses the width of the value read next: 8 for the
                                // long and the double, 4 for the float.
                                ParcelFieldReader.checkSize(parcel, m, 8)
                                long1 = parcel.readLong()
                            }
                        }
                        5 -> {
                            val m = ParcelFieldReader.readSize(parcel, header)
                            if (m == 0) {
                                float = null
                            } else {
                                ParcelFieldReader.checkSize(parcel, m, 4)
                                float = parcel.readFloat()
                            }
                        }
                        6 -> string2 = ParcelFieldReader.readString(parcel, header)
                        7 -> string3 = ParcelFieldReader.readString(parcel, header)
                        8 -> {
                            val m = ParcelFieldReader.readSize(parcel, header)
                            if (m == 0) {
                                double = null
                            } else {
                                ParcelFieldReader.checkSize(parcel, m, 8)
                                double = parcel.readDouble()
                            }
                        }
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zzok(int, string1, long, long1, float, string2, string3, double)
            }
            // Types 9 to 13 and 15 pass the parcel to the handler's own constructor; this branch
            // reads nothing itself.
            9 -> CustomTabLoginMethodHandler(parcel)
            10 -> DeviceAuthMethodHandler(parcel)
            11 -> GetTokenLoginMethodHandler(parcel)
            12 -> InstagramAppLoginMethodHandler(parcel)
            13 -> KatanaProxyLoginMethodHandler(parcel)
            14 -> {
                // currentHandler is overwritten with the parcel's value only after the handlers
                // are built. The read order is therefore the handler array, an int, the pending
                // request, then two string maps, and the writer must follow that same order.
                val client = LoginClient()
                client.currentHandler = -1
                // Entries that are null or are not a LoginMethodHandler become null through the
                // safe cast and are dropped below. As a result, handlersToTry can be shorter than
                // the array that was read, and a null array gives an empty one.
                val loginMethodHandlerParcelableArray = parcel.readParcelableArray(LoginMethodHandler::class.java.classLoader)
                val loginMethodHandlerArray: Array<LoginMethodHandler?>

                if (loginMethodHandlerParcelableArray != null) {
                    loginMethodHandlerArray = Array(loginMethodHandlerParcelableArray.size) {
                        loginMethodHandlerParcelableArray[it] as? LoginMethodHandler
                    }
                } else {
                    loginMethodHandlerArray = emptyArray()
                }
                val list = ArrayList<LoginMethodHandler>()

                for (element in loginMethodHandlerArray) {
                    val loginMethodHandler = element
                    // Each kept handler is pointed at this new client before it is stored, so
                    // every entry in handlersToTry refers to the client returned here.
                    loginMethodHandler?.loginClient = client
                    if (loginMethodHandler != null) {
                        list.add(loginMethodHandler)
                    }
                }

                // toTypedArray builds the array from the filtered list, so it holds only non-null
                // handlers, in the order they were read.
                client.handlersToTry = list.toTypedArray()

                client.currentHandler = parcel.readInt()
                client.pendingRequest = parcel.readParcelable(LoginClient.Request::class.java.classLoader)
                // A null map leaves loggingExtras null. Otherwise the map is passed through
                // MapUtils.copyToLinkedMap and the result is stored.
                val strMap = ParcelMapReader.readStringMap(parcel)
                client.loggingExtras = strMap?.let { MapUtils.copyToLinkedMap(it) }
                // The second map is read right after the first and goes into extraData the same
                // way.
                val strMap2 = ParcelMapReader.readStringMap(parcel)
                client.extraData = strMap2?.let { MapUtils.copyToLinkedMap(it) }
                client
            }
            15 -> {
                WebViewLoginMethodHandler(parcel)
            }
            16 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)
                var int1 = 0
                var int2 = 0
                var intent: Intent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        // Ids 1 and 2 are both ints and are told apart only by id. A writer that
                        // swaps them would swap the two zaa arguments without any error.
                        1 -> int1 = ParcelFieldReader.readInt(parcel, header)
                        2 -> int2 = ParcelFieldReader.readInt(parcel, header)
                        3 -> intent = ParcelFieldReader.readParcelable(parcel, header, Intent.CREATOR)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zaa(int1, int2, intent)
            }
            17 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)
                var string: String? = null
                var arrayList: java.util.ArrayList<String>? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        // The list is id 1 and the string is id 2, yet zag takes the string first.
                        // The list uses the same save-and-seek steps as in the zzp branch.
                        1 -> {
                            val m = ParcelFieldReader.readSize(parcel, header)
                            if (m == 0) {
                                arrayList = null
                            } else {
                                val pos = parcel.dataPosition()
                                arrayList = parcel.createStringArrayList()
                                parcel.setDataPosition(pos + m)
                            }
                        }
                        2 -> string = ParcelFieldReader.readString(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zag(string, arrayList)
            }
            18 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)
                var int = 0
                var connection: zat? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        1 -> int = ParcelFieldReader.readInt(parcel, header)
                        // The nested zat is decoded by zat.CREATOR within this field's bounds as
                        // read by the reader.
                        2 -> connection = ParcelFieldReader.readParcelable(parcel, header, zat.CREATOR)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zai(int, connection)
            }
            19 -> {
                val end = ParcelFieldReader.readObjectEnd(parcel)

                var int = 0
                var connection: ConnectionResult? = null
                var intent: zav? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 65535) {
                        1 -> int = ParcelFieldReader.readInt(parcel, header)
                        // Each nested object is decoded by its own creator:
                        // ConnectionResult.CREATOR for id 2 and zav.CREATOR for id 3. The local
                        // named intent holds the zav value.
                        2 -> connection = ParcelFieldReader.readParcelable(parcel, header, ConnectionResult.CREATOR)
                        3 -> intent = ParcelFieldReader.readParcelable(parcel, header, zav.CREATOR)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end)
                zak(int, connection, intent)
            }
            20 -> {
                // MediaItem, and the support media types in branches 22, 24 and 28, are built by a
                // constructor that takes the parcel directly.
                MediaItem(parcel)
            }
            21 -> {
                // The framework MediaDescription is decoded first, and the compat object is built
                // from its fields. A null result from the creator makes this branch return null.
                val desc = MediaDescription.CREATOR.createFromParcel(parcel)
                if (desc != null) {
                    val title = desc.title
                    val subtitle = desc.subtitle
                    val description = desc.description
                    val icon = desc.iconBitmap
                    val iconUri = desc.iconUri
                    var extras = desc.extras
                    val mediaUri: Uri?
                    if (extras != null) {
                        // The class loader is set before the lookup so the bundle can resolve the
                        // Uri stored in it when it unparcels its contents.
                        extras.classLoader = MediaSessionCompat::class.java.classLoader
                        mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
                    } else {
                        mediaUri = null
                    }
                    if (mediaUri != null) {
                        // extras is non-null whenever mediaUri is, because mediaUri is only read
                        // from extras, so extras!! cannot throw here. For example, extras holding
                        // just the URI key and the flag key has size 2 and becomes null. Extras
                        // holding the URI key and one other key lose the URI key and keep the
                        // other.
                        if (!extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || extras.size() != 2) {
                            // Remove the special flags.
                            extras!!.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        } else {
                            // Only the special flags were stored, so the extras were originally null.
                            extras = null
                        }
                    }
                    // A URI taken from the extras is preferred; otherwise the framework object's
                    // mediaUri is used. The framework object itself is kept in mDescriptionObj
                    // alongside the copied fields.
                    MediaDescriptionCompat(desc.mediaId, title, subtitle, description,
                        icon, iconUri, extras, mediaUri ?: desc.mediaUri).apply {
                        mDescriptionObj = desc
                    }
                } else {
                    null
                }
            }
            22 -> {
                MediaMetadataCompat(parcel)
            }
            23 -> {
                // The style int is read before the rating float, matching the order the writer
                // must use.
                val ratingStyle = parcel.readInt()
                val rating = parcel.readFloat()
                RatingCompat(ratingStyle, rating)
            }
            24 -> {
                QueueItem(parcel)
            }
            25 -> {
                val resultReceiverWrapper = ResultReceiverWrapper()
                // Only the wrapped platform ResultReceiver is stored. It is decoded by its own
                // CREATOR from the current position.
                resultReceiverWrapper.mResultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)
                resultReceiverWrapper
            }
            26 -> {
                // Whatever parcelable comes next, read with a null class loader, is passed to
                // Token with no type check.
                val binder = parcel.readParcelable<Parcelable>(null)
                Token(binder)
            }
            27 -> {
                ParcelableVolumeInfo()
                    .apply {
                        // The five ints are read in this fixed order and assigned straight to the
                        // fields. A writer using another order produces swapped values without any
                        // error.
                        volumeType = parcel.readInt()
                        controlType = parcel.readInt()
                        maxVolume = parcel.readInt()
                        currentVolume = parcel.readInt()
                        audioStream = parcel.readInt()
                    }
            }
            28 -> {
                PlaybackStateCompat(parcel)
            }
            else -> {
                // Every type number without its own branch lands here. The parcel must hold a
                // strong binder at this point. A null binder leaves mReceiver null.
                val resultReceiverImpl1 = android.support.v4.os.ResultReceiver()
                val binder = parcel.readStrongBinder()
                var callback: BinderCallback? = null
                val kmpQueryLocalInterface = BinderConstants.code
                if (binder != null) {
                    // queryLocalInterface returns the local object when the binder belongs to this
                    // process and implements the descriptor, and that object is used directly.
                    // Otherwise a new BinderProxy is made with its remote set to the raw binder.
                    val iInterface = binder.queryLocalInterface(BinderCallback.DESCRIPTOR)
                    if (iInterface != null && iInterface is BinderCallback) {
                        callback = iInterface
                    } else {
                        val proxy = BinderProxy()
                        callback = proxy
                        proxy.remote = binder
                    }
                }
                resultReceiverImpl1.mReceiver = callback
                resultReceiverImpl1
            }
        }
    }

    override fun newArray(size: Int): Array<Any?> {
        // The element types follow the same numbering as createFromParcel. Each array is created
        // with that element type before the cast, so storing an object of another class in it
        // throws ArrayStoreException at runtime.
        return when (type) {
            0 -> arrayOfNulls<ParcelImpl>(size)
            1 -> arrayOfNulls<DynamicLinkData>(size)
            2 -> arrayOfNulls<zzaf>(size)
            3 -> arrayOfNulls<zzak>(size)
            4 -> arrayOfNulls<zzbc>(size)
            5 -> arrayOfNulls<zzbh>(size)
            6 -> arrayOfNulls<zznk>(size)
            7 -> arrayOfNulls<zzp>(size)
            8 -> arrayOfNulls<zzok>(size)
            9 -> arrayOfNulls<CustomTabLoginMethodHandler>(size)
            10 -> arrayOfNulls<DeviceAuthMethodHandler>(size)
            11 -> arrayOfNulls<GetTokenLoginMethodHandler>(size)
            12 -> arrayOfNulls<InstagramAppLoginMethodHandler>(size)
            13 -> arrayOfNulls<KatanaProxyLoginMethodHandler>(size)
            14 -> arrayOfNulls<LoginClient>(size)
            15 -> arrayOfNulls<WebViewLoginMethodHandler>(size)
            16 -> arrayOfNulls<zaa>(size)
            17 -> arrayOfNulls<zag>(size)
            18 -> arrayOfNulls<zai>(size)
            19 -> arrayOfNulls<zak>(size)
            20 -> arrayOfNulls<MediaItem>(size)
            21 -> arrayOfNulls<MediaDescriptionCompat>(size)
            22 -> arrayOfNulls<MediaMetadataCompat>(size)
            23 -> arrayOfNulls<RatingCompat>(size)
            24 -> arrayOfNulls<QueueItem>(size)
            25 -> arrayOfNulls<ResultReceiverWrapper>(size)
            26 -> arrayOfNulls<Token>(size)
            27 -> arrayOfNulls<ParcelableVolumeInfo>(size)
            28 -> arrayOfNulls<PlaybackStateCompat>(size)
            else -> arrayOfNulls<android.support.v4.os.ResultReceiver>(size)
        } as Array<Any?>
    }
}
