/*
 * Collects factory callbacks for three interfaces: a synchronized lazy singleton kept in t_2.e,
 * clearing a passed list, returning a new ApplicationContextModule and creating empty ArrayDeque
 * queues. The companion builds a d_2 from an Amplitude instance's configuration fields and its `o`
 * value, passing the caller's string through.
 */
package app.tracking

import C5.ApplicationContextModule
import C5.a_2
import R4.e_2
import R4.s_2
import app.shared.ContextDelegate
import com.facebook.FacebookSdk
import java.util.ArrayDeque
import m1.Amplitude
import m1.Configuration
import n2.c_2
import o0.b_2
import u1.d_2
import u5.m_2
import v2.t_2

class ServiceFactory : c_2, m_2, e_2 {

    @Synchronized
    fun getInstance2(): t_2 {
        val existing = t_2.e
        if (existing == null) {
            val manager = b_2.a(FacebookSdk.getApplicationContext())
            t_2.e = t_2(manager, ContextDelegate(28))
        }
        return t_2.e
    }

    /**
     * The argument must be a MutableList; any other type throws ClassCastException.
     */
    override fun clear2(t: Any?) {
        (t as MutableList<Any?>).clear()
    }

    override fun j(t: s_2): Any {
        // The looked-up dependency is not used by the created module
        val dependency = t.a(a_2::class.java) as a_2?
        return ApplicationContextModule(0)
    }
    public override fun createQueue(): Any {
        return ArrayDeque<Any>()
    }

    companion object {
        @JvmField
        var instance: ServiceFactory? = null

        @JvmStatic
        fun createTracker(amplitude: Amplitude, s: String?): d_2 {
            val config = amplitude.a as Configuration
            val applicationContext = config.b
            val apiHost = config.h.a(amplitude)
            val apiKey = config.e
            val failure = amplitude.o
            return d_2(applicationContext, apiKey, apiHost, s, failure)
        }
    }
}
