package app.tracking

import com.amplitude.android.Amplitude

/** The app's Amplitude client, kept once the route screen has it. */
object LazyHolder {
    var client: Amplitude? = null
}
