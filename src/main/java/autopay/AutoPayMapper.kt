/*
 * Builds the Autopay SDK inputs: buildConfig maps the saved paywall autoPay settings into an
 * APConfig, and buildGateways assembles a single APGateway from a JSON object built locally.
 * Neither method keeps state, so they can be called in any order.
 */
package autopay

import app.network.NetworkConfig
import org.json.JSONArray
import org.json.JSONObject
import paywall3.PaywallSavedState
import pl.teldator.autopay.sdk.model.APConfig
import pl.teldator.autopay.sdk.model.enums.APEnvironmentEnum
import pl.teldator.autopay.sdk.model.gateway.items.APGateway

class AutoPayMapper {
    fun buildConfig(paywallState: PaywallSavedState): APConfig {
        val autoPay = paywallState.autoPayConfig
        // A null autoPayConfig or null field falls back to an empty string, so a config is still
        // returned; the environment depends only on NetworkConfig.isProduction().
        val serviceId = autoPay?.autoPayServiceId ?: ""
        val token = autoPay?.autoPayToken ?: ""
        val acceptorId = autoPay?.autoPayAcceptorId ?: ""
        val environment = if (NetworkConfig.isProduction()) APEnvironmentEnum.PROD else APEnvironmentEnum.DEV
        val config = APConfig(token, serviceId, acceptorId, environment)
        // The check is false for both null and blank ids, so the merchant id is set only when it
        // has text, and autoPay smart-casts to non-null inside the block.
        if (autoPay?.googlePayMerchantId?.isBlank() == false) {
            config.setGooglePayMerchantId(autoPay.googlePayMerchantId)
        }
        return config
    }

    fun buildGateways(gatewayId: Int): List<APGateway> {
        val jsonObject = JSONObject()
        // Only 1503 takes this branch; any other id, such as 1500 or 7, produces the 1500 gateway.
        if (gatewayId == GATEWAY_ID_CARD) {
            jsonObject.put("gatewayType", "PŁATNOŚĆ AUTOMATYCZNA KARTOWA")
            jsonObject.put("gatewayID", GATEWAY_ID_CARD)
            jsonObject.put("iconURL", "https://images.autopay.eu/pomoc/grafika/1503.png")
        } else {
            jsonObject.put("gatewayType", "KARTA PŁATNICZA")
            jsonObject.put("gatewayID", GATEWAY_ID)
            jsonObject.put("iconURL", "https://images.autopay.eu/pomoc/grafika/1500.png")
        }
        jsonObject.put("gatewayName", "")
        jsonObject.put("gatewayDescription", "")
        jsonObject.put("bankName", "")
        jsonObject.put("stateDate", "")
        jsonObject.put("state", "")
        jsonObject.put("inBalanceAllowed", false)
        jsonObject.put("currencyList", JSONArray())

        return listOf(APGateway(jsonObject))
    }

    companion object {
        private const val GATEWAY_ID = 1500
        private const val GATEWAY_ID_CARD = 1503
    }
}
