package payvideo

import android.os.Looper
import com.talreria.android.R
import com.talreria.android.presentation.core.base.BaseActivity
import com.talreria.android.presentation.ui.payment.PaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestApi
import testing.launchApp
import testing.waitUntil
import java.time.Duration

/** The payment screen from the app's start against the API stand-in, whose orders stay unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    companion object {
        /** Before the Application builds its API client, which reads `api.base.url`. */
        @BeforeClass @JvmStatic
        fun startApi() {
            TestApi.server
        }
    }

    private lateinit var activity: BaseActivity

    /** Signs in, starts the app and opens the payment screen as the beautify save gate does. */
    private fun openPayment(phone: String): PaymentFragment {
        signIn(phone)
        activity = launchApp() as BaseActivity
        val fragment = PaymentFragment.newInstance("https://x/enhanced.jpg", "https://x/original.jpg", "Beautify", null, null, "Test")
        activity.openFragment(fragment, true, "PaymentFragment")
        waitUntil { fragment.planItems.size == 2 && fragment.binding?.rvMembershipPlans?.childCount == 2 }
        return fragment
    }

    /** Selects a plan and buys it; returns the order the server made. */
    private fun buy(fragment: PaymentFragment, row: Int): String {
        fragment.binding!!.rvMembershipPlans.getChildAt(row).performClick()
        fragment.binding!!.btnAll.performClick()
        waitUntil { fragment.orderId != null }
        return fragment.orderId!!
    }

    @Test
    fun plansOrderAndCancelledCheckout() {
        val fragment = openPayment("9000000001")
        assertEquals(listOf("MONTHLY", "YEARLY"), fragment.planItems.map { it.term })

        // the terms text shows and opens the terms page
        assertEquals(activity.getString(R.string.profile_terms), fragment.binding!!.tvTerms.text.toString())
        fragment.binding!!.tvTerms.performClick()
        assertEquals("https://vendor.example/usa/app-tos", shadowOf(activity).nextStartedActivity.dataString)

        // the plan that the stored plans mark as selected is picked already
        assertEquals("YEARLY", fragment.selectedPlan?.term)

        val orderId = buy(fragment, 1)
        assertEquals(2L, TestApi.server.orders[orderId]!!["premiumPlanId"].asLong)
        // the checkout stand-in reports the payment as not made, and its message is shown
        waitUntil { ShadowToast.getTextOfLatestToast()?.contains("Payment processing cancelled by user") == true }
        assertTrue(fragment.binding!!.btnAll.isEnabled)
        assertFalse(fragment.preferenceHelper.canDownload)
    }

    @Test
    fun unpaidOrderPollEndsAfterTheIdleTimeout() {
        val fragment = openPayment("9000000002")
        buy(fragment, 0)
        fragment.onPaymentSuccess("pay_reported_by_checkout")
        repeat(fragment.idleTimeoutSeconds + 2) {
            waitUntil { fragment.pendingCount > it || fragment.pendingCount == fragment.idleTimeoutSeconds }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        waitUntil { !fragment.paymentCompleted && fragment.binding!!.layoutSuccess.root.visibility != android.view.View.VISIBLE }
        assertEquals(fragment.idleTimeoutSeconds, fragment.pendingCount)
        assertFalse(fragment.preferenceHelper.canDownload)
    }

    @Test
    fun paidOrderLetsTheUserDownload() {
        val fragment = openPayment("9000000003")
        val orderId = buy(fragment, 1)
        TestApi.server.orders[orderId]!!.addProperty("state", "SUCCESS") // paid, by the test alone
        fragment.onPaymentSuccess("pay_reported_by_checkout")
        waitUntil { fragment.preferenceHelper.canDownload }
        assertEquals(android.view.View.VISIBLE, fragment.binding!!.planCard.cardView2.visibility)
    }
}
