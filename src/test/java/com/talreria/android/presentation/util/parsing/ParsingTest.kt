package com.talreria.android.presentation.util.parsing

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.talreria.android.R
import com.talreria.android.data.model.BeautificationUploadWidget
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.PaymentGateways
import com.talreria.android.data.model.PaytmOrderData
import com.talreria.android.data.model.QuoteData
import com.talreria.android.data.model.RazorpayOrderData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class ParsingTest {
    private val gson = GsonBuilder()
        .registerTypeAdapter(PaymentGateways::class.java, GatewayDataDeserializer())
        .registerTypeAdapter(object : TypeToken<ArrayList<InitData>>() {}.type, InitDataDeserializer())
        .create()

    private fun gateways(json: String) = gson.fromJson(json, PaymentGateways::class.java)
    private fun widgets(json: String): ArrayList<InitData> =
        gson.fromJson(json, object : TypeToken<ArrayList<InitData>>() {}.type)

    @Test
    fun gatewaysAreParsedIntoTheirOwnModels() {
        val result = gateways(
            """{"PAYTM":[{"type":"SUBSCRIPTION","data":{"id":"p1","amount":"99"}}],
               "RAZORPAY":[{"type":"ORDER","data":{"order_id":"o1","amount":9900}}],
               "PHONEPE":[{"type":"UPI"}]}"""
        )
        val paytm = result.paytmData!!.single()
        assertEquals("SUBSCRIPTION", paytm.type)
        assertEquals("p1", (paytm.data as PaytmOrderData).paymentId)
        val razorpay = result.razorpayData!!.single().data as RazorpayOrderData
        assertEquals("o1", razorpay.orderId)
        assertEquals(9900L, razorpay.amount)
        assertNull(result.phonepeData!!.single().data)
        assertNull(result.cashfreeData)
    }

    @Test
    fun razorpayOdTakesTheRazorpaySlot() {
        val result = gateways(
            """{"RAZORPAY":[{"type":"A","data":{"id":"first"}}],"RAZORPAY_OD":[{"type":"B","data":{"id":"od"}}]}"""
        )
        assertEquals("od", (result.razorpayData!!.single().data as RazorpayOrderData).orderId)
    }

    @Test
    fun badGatewayJsonGivesEmptyGateways() {
        assertEquals(PaymentGateways(), gateways("""["PAYTM"]"""))
        // an entry without its type stops the parse; what was read before it stays
        val partial = gateways("""{"PAYTM":[{"type":"X"}],"RAZORPAY":[{"data":{}}]}""")
        assertEquals(1, partial.paytmData!!.size)
        assertNull(partial.razorpayData)
    }

    @Test
    fun homeWidgetsAreParsedByType() {
        val list = widgets(
            """[{"type":"QUOTE","title":"Quotes","subtitle":"s","offset":"10","data":{"image_url":"http://x/q.png","id":7}},
                {"type":"beautification_upload","description":"d","offset":null,"data":{"title":"Upload","buttonText":"Go"}},
                {"type":"OTHER","data":{"a":1}}]"""
        )
        assertEquals(3, list.size)
        val quote = list[0].widget!!
        assertEquals("QUOTE", quote.type)
        assertEquals("Quotes", quote.title)
        assertEquals("10", quote.offset)
        assertEquals("http://x/q.png", (quote.data as QuoteData).url)
        assertEquals("http://x/q.png", list[0].id)
        val upload = list[1].widget!!
        assertEquals("Upload", (upload.data as BeautificationUploadWidget).title)
        assertNull(upload.offset)
        assertEquals("d", upload.description)
        assertNull(list[2].widget!!.data)
    }

    @Test
    fun aBadWidgetIsSkippedAndTheOthersKept() {
        assertTrue(widgets("""{"type":"QUOTE"}""").isEmpty())
        val list = widgets("""[{"type":"OTHER","title":"one"}, 5, {"type":"OTHER"}]""")
        assertEquals(listOf("one", null), list.map { it.widget!!.title })
    }

    private fun errorOf(body: String): Any =
        retroFitError(Response.error<Any>(400, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun apiErrorBodiesGiveTheirMessage() {
        assertEquals("a\nb\n", errorOf("""{"validations":[{"error":"a"},{"error":"b"}]}""").toString())
        assertEquals("one", errorOf("""{"validations":{"error":"one"}}"""))
        assertEquals("plain", errorOf("""{"message":"plain"}"""))
        assertEquals(R.string.something_went_wrong, errorOf("""{"other":1}"""))
        assertEquals(R.string.something_went_wrong, errorOf("not json"))
        assertEquals("bad", getErrorResponse("""{"errorCode":"E1","message":"bad"}""".toResponseBody())!!.message)
        assertNull(getErrorResponse(null))
    }
}
