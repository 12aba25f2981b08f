/*
 * Gson deserializer that turns a JSON object keyed by gateway name into PaymentGateways. getData
 * visits each name in listOfGateways that is present and maps every array element through
 * getNestedData. getNestedData reads the element's type string and parses its data object with
 * that gateway's TypeToken. Input that is not an object yields an empty PaymentGateways. An
 * exception inside the loop returns whatever gateways were filled so far.
 */
package com.talreria.android.presentation.util.parsing

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.talreria.android.data.model.PaymentGatewayData
import com.talreria.android.data.model.PaymentGateways
import com.talreria.android.data.model.RecyclerItem
import java.lang.reflect.Type
import java.util.Locale
import logging.LoggerHolder

class GatewayDataDeserializer : JsonDeserializer<PaymentGateways> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentGateways? {
    return try {
      val data = getData(json)
      data
    } catch (e: Exception) {
      LoggerHolder.error(e)
      null
    }
  }

  private fun getData(element: JsonElement): PaymentGateways {
    val paymentGateways = PaymentGateways()

    val jsonObject: JsonObject

    try {
      jsonObject = element.asJsonObject
    } catch (e: Exception) {
      LoggerHolder.error(e)
      return paymentGateways
    }

    val jsonMembers: Map<String, JsonElement> = jsonObject.asMap()
    try {
      for (gatewayType in listOfGateways) {
        if (jsonMembers.containsKey(gatewayType)) {
          val gatewayDataList = ArrayList<PaymentGatewayData>()
          for (b in (jsonMembers.get(gatewayType) as JsonArray)) {
            gatewayDataList.add(getNestedData(b as JsonElement, gatewayType))
          }
          when (gatewayType) {
            PAYTM -> paymentGateways.paytmData = gatewayDataList
            RAZORPAY -> paymentGateways.razorpayData = gatewayDataList
            // This shares the field with RAZORPAY. It comes later in listOfGateways, so when both
            // keys exist its list replaces RAZORPAY's.
            RAZORPAY_OD -> paymentGateways.razorpayData = gatewayDataList
            PHONEPE -> paymentGateways.phonepeData = gatewayDataList
            CASHFREE -> paymentGateways.cashfreeData = gatewayDataList
            JUSPAY -> paymentGateways.juspayData = gatewayDataList
          }
        }
      }
    } catch (e: Exception) {
      LoggerHolder.error(e)
      return paymentGateways
    }

    return paymentGateways
  }

  private fun getNestedData(element: JsonElement, gatewayType: String): PaymentGatewayData {
    val jsonObject = element.asJsonObject

    val paymentGatewayData = PaymentGatewayData()

    // A missing type field throws here and aborts the remaining gateways.
    paymentGatewayData.type = jsonObject.get(TYPE).asString

    val members: Map<String, JsonElement> = jsonObject.asMap()
    var data: RecyclerItem? = null
    if (members.containsKey(DATA)) {
      // If data is absent or not an object, data stays null.
      if (jsonObject.get(DATA).isJsonObject) {
        // Locale.ROOT keeps the case conversion the same whatever the device locale.
        when (gatewayType.uppercase(Locale.ROOT)) {
          PAYTM -> {
            data = Gson().fromJson(
              jsonObject.getAsJsonObject(DATA)
                .toString(), PaytmOrderDataToken().type
            )
          }

          RAZORPAY, RAZORPAY_OD -> {
            data = Gson().fromJson(
              jsonObject.getAsJsonObject(DATA)
                .toString(), RazorpayOrderDataToken().type
            )
          }

          PHONEPE -> {
            data = Gson().fromJson(
              jsonObject.getAsJsonObject(DATA)
                .toString(), PhonepeOrderDataToken().type
            )
          }

          CASHFREE -> {
            data = Gson().fromJson(
              jsonObject.getAsJsonObject(DATA)
                .toString(), CashfreeOrderDataToken().type
            )
          }

          JUSPAY -> {
            data = Gson().fromJson(
              jsonObject.getAsJsonObject(DATA)
                .toString(), JuspayOrderDataToken().type
            )
          }
        }
      }
    }

    paymentGatewayData.data = data

    return paymentGatewayData
  }

  companion object {
    val TYPE = "type"
    val DATA = "data"

    val PAYTM = "PAYTM"
    val PHONEPE = "PHONEPE"
    val RAZORPAY = "RAZORPAY"
    val RAZORPAY_OD = "RAZORPAY_OD"
    val OTHERS = "OTHERS"

    val JUSPAY = "JUSPAY"

    val CASHFREE = "CASHFREE"

    val listOfGateways = arrayListOf("PAYTM", "RAZORPAY", "PHONEPE", "CASHFREE", "RAZORPAY_OD",
      "JUSPAY")
  }

}
