package pl.teldator.autopay.sdk.model;

import requestauth.RandomUtil;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pl.teldator.autopay.sdk.model.transaction.enums.APRecurringAcceptanceStateEnum;
import pl.teldator.autopay.sdk.model.transaction.enums.APRecurringActionEnum;
import pl.teldator.autopay.sdk.model.transaction.items.APProduct;
import pl.teldator.autopay.sdk.model.transaction.items.APProductList;

/**
 * Class that represents the data for the transaction. Use {@link APTransactionDataBuilder} to obtain
 * an instance of APTransactionData
 */
public final class APTransactionData implements Parcelable {

    /** authorization code field name in hash map */
    public static final String AUTHORIZATION_CODE = "AuthorizationCode";
    /** customer email field name in hash map */
    public static final String CUSTOMER_EMAIL = "CustomerEmail";
    /** customer phone field name in hash map */
    public static final String CUSTOMER_PHONE = "CustomerPhone";
    /** gateway id field name in hash map */
    public static final String GATEWAY_ID = "GatewayID";
    /** language id field name in hash map */
    public static final String LANGUAGE = "Language";
    /** msisdn field name in hash map */
    public static final String MSISDN = "Msisdn";
    /** payment token field name in hash map */
    public static final String PAYMENT_TOKEN = "PaymentToken";
    /** recurring acceptance id field name in hash map */
    public static final String RECURRING_ACCEPTANCE_ID = "RecurringAcceptanceID";
    /** recurring acceptance state field name in hash map */
    public static final String RECURRING_ACCEPTANCE_STATE = "RecurringAcceptanceState";
    /** recurring acceptance time field name in hash map */
    public static final String RECURRING_ACCEPTANCE_TIME = "RecurringAcceptanceTime";
    /** recurring action field name in hash map */
    public static final String RECURRING_ACTION = "RecurringAction";
    /** wallet type field name in hash map */
    public static final String WALLET_TYPE_KEY = "WalletType";
    /** wallet type value */
    public static final String WALLET_TYPE_VALUE = "SDK_NATIVE";
    /** order id */
    private final String orderId;
    /** products total price */
    private final String amount;
    /** list of items for sale */
    private final APProductList products;
    /** extra params of the transaction */
    private final HashMap<String, String> params;
 
    /** @param builder builder */
    private APTransactionData(APTransactionDataBuilder builder) {
        // The builder's params map and product list are shared, not copied. Builder calls made
        // after build() therefore change this instance too.
        this.orderId = builder.orderId; this.amount = builder.amount;
        this.products = builder.products; this.params = builder.params;
    }
 
    /** @param p parcel */
    public APTransactionData(Parcel p) {
        this.orderId = p.readString(); this.amount = p.readString();
        // The class loader is required for the Parcel to instantiate APProductList.
        this.products = p.readParcelable(APProductList.class.getClassLoader());
        // Java serialization keeps the map's concrete class. A LinkedHashMap from the builder
        // keeps its key order across the parcel.
        this.params = (HashMap) p.readSerializable();
    }

    /**
     * @param googlePaymentResult payment data JSON returned by Google Pay
     * @return Base64 encoded tokenization data, or null if it can't be read
     */
    public static String extractPaymentTokenFromGooglePayPaymentToken(String googlePaymentResult) {
        try {
            // Any failure, including null input, missing keys or malformed JSON, is caught below
            // and returns null.
            JSONObject jsonObject = new JSONObject(googlePaymentResult);
            JSONObject paymentMethodData = jsonObject.getJSONObject("paymentMethodData");
            // tokenizationData is a JSON object; getString returns its JSON text, not a nested
            // object.
            String parsedToken = paymentMethodData.getString("tokenizationData");
            // Every occurrence of "type" in the text is rewritten, which turns the key "type" into
            // "tokenizationType". Base64.DEFAULT inserts line breaks, and these are stripped so
            // the token stays on one line.
            return Base64.encodeToString(parsedToken.replace("type", "tokenizationType").getBytes(), Base64.DEFAULT).replaceAll("\n", "");
        } catch (Exception e) {
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() { return 0; }

    /** @return total price of order */
    public String getAmount() { return amount; }

    /** @return id of merchant transaction */
    public String getOrderId() { return orderId; }

    /** @return extra parameters */
    public HashMap<String, String> getParams() { return params; }

    /** @return list of products for payment */
    public APProductList getProducts() { return products; }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel p, int i) {
        p.writeString(this.orderId); p.writeString(this.amount);
        p.writeParcelable(this.products, i); p.writeSerializable(this.params);
    }

    /**
     * Builder class for creating instances of {@link APTransactionData} which represents
     * the transaction.
     * <p>
     * Builder has methods for adding parameters to transaction:
     * <ul>
     *     <li>{@code addParam} - Adds an additional param to transaction</li>
     *     <li>{@code addParams(Map)} - Adds an additional param map to transaction</li>
     *     <li>{@code addProduct} - Adds one product to the transaction products</li>
     *     <li>{@code addProducts} - Adds a list of products to transaction</li>
     *     <li>{@code setCustomerEmail} - Sets the email of the customer that start the transaction</li>
     *     <li>{@code setCustomerPhone} - Sets the phone of the customer that start the transaction</li>
     *     <li>{@code setGatewayId} - Sets the specific gateway id that should be used for processing the payment</li>
     *     <li>{@code setGooglePayPaymentToken} - if transaction should be started from Google Pay,
     *     this method should be used for setting the token that was acquired from Google Api</li>
     *     <li>{@code setRecurringAcceptanceState} - Support for recurring transactions</li>
     *     <li>{@code setRecurringAction} - Support for recurring transactions</li>
     * </ul>
     *
     * Building:
     * <pre class="prettyprint">
     * new APTransactionData.APTransactionDataBuilder("15.00")
     *  .addParams(new LinkedHashMap<String, String>(){{
     *          this.put("param1", "someValue");
     *          this.put("param2", "someValue");
     *  }})
     *  .addProduct(new APProduct(...))
     *  .build()
     * </pre>
     */
    public static class APTransactionDataBuilder {
        /** default language */
        private static String defaultLanguage = "PL";
        /** order id */
        private final String orderId;
        /** products total price */
        private final String amount;
        /** list of items for sale */
        private final APProductList products = new APProductList();
        /** extra params of the transaction */
        private final HashMap<String, String> params = new LinkedHashMap<>();

        /**
         * @param amount order amount, formatted with two decimals and a dot as decimal separator
         */
        public APTransactionDataBuilder(float amount) {
            // Some default locales format with a comma, so the comma is swapped for a dot. For
            // example, 15.5f becomes "15,50" in such a locale and ends up as "15.50". Values are
            // rounded to two decimals.
            this(String.format(Locale.getDefault(), "%.2f", amount).replace(",", "."), RandomUtil.randomString());
        }

        /** @param amount order amount */
        public APTransactionDataBuilder(String amount) {
            // Without an explicit order id, a random one is generated for each builder.
            this(amount, RandomUtil.randomString());
        }

        /**
         * Creates instance of builder with a specific amount and order id
         * @param amount total price, should be passed as string value with dot '.' as decimal
         *               placement symbol
         * @param orderId every payment can have a merchant specific orderId, if not specified one
         *                will be generated automatically
         */
        public APTransactionDataBuilder(String amount, String orderId) {
            this.amount = amount; this.orderId = orderId;
            // GatewayID defaults to "0" until setGatewayId or addParam overwrites it. These two
            // defaults are the first keys in the insertion-ordered map.
            this.params.put(GATEWAY_ID, "0");
            // For example, "pl" becomes "PL". An empty language falls back to defaultLanguage.
            String currentLanguage = Locale.getDefault().getLanguage().toUpperCase();
            this.params.put(LANGUAGE, TextUtils.isEmpty(currentLanguage) ? defaultLanguage : currentLanguage);
        }

        /** Adds a single parameter for the payment request.
         * @param key param name
         * @param value param value
         */
        public APTransactionDataBuilder addParam(String key, String value) {
            // Replaces any existing value for the same key, including the GatewayID and Language
            // defaults. A replaced key keeps its original position in the map.
            params.put(key, value); return this;
        }
        
        /**
         * Adds multiple parameters to the existing map in the payment.
         * @param params names and values of the parameters
         */
        public APTransactionDataBuilder addParams(Map<String, String>params) {
            // Entries from the argument overwrite existing keys. A null map throws
            // NullPointerException.
            this.params.putAll(params); return this;
        }
        
        /** @param product add product that will be sold */
        public APTransactionDataBuilder addProduct(APProduct product) {products.add(product);return this;}

        /** @param products add products that will be sold */
        public APTransactionDataBuilder addProducts(APProductList products){
            // Appends to the builder's own list; the argument list itself is not stored.
            this.products.addAll(products);return this;
        }

        /** @return created instance of APTransactionData */
        public APTransactionData build(){ return new APTransactionData(this);}

        /** @param email email to display in payment details */
        public APTransactionDataBuilder setCustomerEmail(String email) {
            params.put(CUSTOMER_EMAIL, email);return this;
        }

        /** @param phone customer phone */
        public APTransactionDataBuilder setCustomerPhone(String phone) {
            params.put(CUSTOMER_PHONE, phone);return this;
        }

        /**
         * @param gatewayId gateway id
         */
        public APTransactionDataBuilder setGatewayId(long gatewayId) {
            // Stored as decimal text, so 106 becomes "106".
            this.params.put(GATEWAY_ID, String.valueOf(gatewayId)); return this;
        }
        
        /** @param extractedPaymentToken payment data from Google Api */
        public APTransactionDataBuilder setGooglePayPaymentToken(String extractedPaymentToken) {
            // Expects the raw Google Pay payment data JSON and converts it here. If parsing fails,
            // null is stored under PaymentToken.
            this.params.put(PAYMENT_TOKEN, APTransactionData.extractPaymentTokenFromGooglePayPaymentToken(extractedPaymentToken));
            return this;
        }

        /**
         * @param state {@link APRecurringAcceptanceStateEnum}
         */
        public APTransactionDataBuilder setRecurringAcceptanceState(APRecurringAcceptanceStateEnum state) {
            // state must be non-null. Its toString() value is what goes into the request.
            params.put(RECURRING_ACCEPTANCE_STATE, state.toString());
            return this;
        }

        /**
         * @param action {@link APRecurringActionEnum}
         */
        public APTransactionDataBuilder setRecurringAction(APRecurringActionEnum action) {
            params.put(RECURRING_ACTION, action.toString());
            return this;
        }
    }

    /** parcelable creator */
    public static final Parcelable.Creator<APTransactionData> CREATOR =
            new Parcelable.Creator<APTransactionData>() {

                @Override
                public APTransactionData createFromParcel(Parcel p) {
                    return new APTransactionData(p);
                }

                @Override
                public APTransactionData[] newArray(int size) {
                    return new APTransactionData[size];
                }
            };

}
