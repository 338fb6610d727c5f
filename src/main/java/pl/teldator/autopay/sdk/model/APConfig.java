package pl.teldator.autopay.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import pl.teldator.autopay.sdk.model.enums.APEnvironmentEnum;

/**
 * This class holds data related to the configuration of the payment gateway.
 * In order to use the gateway you have to create instance of this class that holds data specific for
 * the specific acceptor
 * <p/>
 * <p>
 * The config takes the required parameters in constructor:
 * <ul>
 *     <li>{@link #token} - specific for acceptor</li>
 *     <li>{@link #serviceId} - specific for acceptor</li>
 *     <li>{@link #acceptorId} - specific for acceptor</li>
 *     <li>{@link #environment} - which environment should gateway use</li>
 *     <li>{@link #contextPath} - context path of serviceID</li>
 * </ul>
 * 
 */
public final class APConfig implements Parcelable {

    /** Default gateway context path */
    private static final String DEFAULT_CONTEXT = "/payment";
    /** Default country code of the gateway instance, should be PL */
    private static final String DEFAULT_COUNTRY_CODE = "PL";
    /** Gateway default currency, should be PLN */
    private static final String DEFAULT_CURRENCY = "PLN";

    /** acceptor specific token */
    private String token;
    /** specific for acceptor */
    private final String serviceId;
    /** specific for acceptor */
    private final String acceptorId;
    /** specific for env, read from environment */
    private final String hostUrl;
    /** specific for acceptor */
    private final String contextPath;
    /** needed only for google pay */
    private String googlePayMerchantId;
    /** merchant country code */
    private String merchantCountryCode;
    /** currencies that in which acceptor wants to process payments, default is PLN */
    private List<String> currencies;
    /** gateway environment */
    private APEnvironmentEnum environment;

    /**
     * Create new instance of APConfig, will set default context path and default currency to PLN
     * @param token token needed for validating merchant to gateway
     * @param serviceId id of acceptor in the gateway
     * @param acceptorId such as serviceId -- acceptorId of acceptor in the gateway
     * @param environment in which environment should be SDK running
     */
    public APConfig(String token, String serviceId, String acceptorId, APEnvironmentEnum environment) {
        // Delegates with DEFAULT_CONTEXT, so the context path becomes "/payment".
        this(token, serviceId, acceptorId, environment, DEFAULT_CONTEXT);
    }

    /**
     * create new instance, with exact gateway context path
     * @param token token needed for validating merchant to gateway
     * @param serviceId id of acceptor in the gateway
     * @param acceptorId such as serviceId -- acceptorId of acceptor in the gateway
     * @param environment in which environment should be SDK running
     * @param contextPath context path of the gateway
     */
    public APConfig(String token, String serviceId, String acceptorId, APEnvironmentEnum environment, String contextPath) {
        this.token = token; this.serviceId = serviceId; this.acceptorId = acceptorId;
        // environment must be non-null, or this line throws NullPointerException. hostUrl comes
        // from toString(), while writeToParcel stores getEnvironment().
        this.hostUrl = environment.toString(); this.contextPath = contextPath;
        this.merchantCountryCode = DEFAULT_COUNTRY_CODE;
        // Starts as a mutable list holding only "PLN". setGatewayCurrencies replaces the list
        // rather than adding to it.
        this.currencies = new ArrayList<>();
        this.currencies.add(DEFAULT_CURRENCY);
        this.environment = environment;
    }
     
    /** @param p parcel */
    public APConfig(Parcel p) {
        // Reads must follow the exact order of writeToParcel. Any change in either method breaks
        // the other.
        this.token = p.readString(); this.serviceId = p.readString();
        this.acceptorId = p.readString(); this.hostUrl = p.readString();
        this.contextPath = p.readString(); this.googlePayMerchantId = p.readString();
        // Gives null when a null list was written, and isInvalid() then reports the config as
        // invalid.
        this.merchantCountryCode = p.readString(); this.currencies = p.createStringArrayList();
        // valueOf needs the enum constant's name. If getEnvironment() returns anything else,
        // unparcelling throws IllegalArgumentException.
        this.environment = APEnvironmentEnum.valueOf(p.readString());
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() { return 0; }

    /** @return acceptor id of merchant */
    public String getAcceptorId() { return acceptorId; }

    /** @return specific sdk action's endpoint context path */
    public String getContextPath() { return contextPath; }

    /** @return which environment is gateway's one */
    public APEnvironmentEnum getEnvironment() { return environment; }

    /** @return generated currencies parameter for the gateway  */
    public String getGatewayCurrenciesParameter() {
        // Joins the currencies with commas and no spaces. For example, ["PLN", "EUR"] becomes
        // "PLN,EUR" and ["PLN"] becomes "PLN".
        StringBuilder sb = new StringBuilder();

        // A null list gives an empty string, and so does an empty list, because the loop never
        // runs.
        if(currencies == null) return "";

        for(int i = 0; i < currencies.size(); i++) {
            sb.append(currencies.get(i));

            // Skips the separator after the last element, so the result never ends with a comma.
            if(i == (currencies.size() - 1))
                break;
            else
                sb.append(",");
        }

        return sb.toString();
    }

    /** @return host URL of the environment */
    public String getHostUrl() { return hostUrl; }

    /** @return merchant country code */
    public String getMerchantCountryCode() {return merchantCountryCode;}

    /** @return Google Pay merchant id */
    public String getGooglePayMerchantId() { return googlePayMerchantId; }

    /** @return merchant's service ID */
    public String getServiceId() {return serviceId;}

    /** @return token for the gateway authorisation */
    public String getToken() {return token;}

    /** @return if config is invalid and SDK shouldn't start */
    public boolean isInvalid() {
        // Only these fields are required. contextPath, googlePayMerchantId, merchantCountryCode
        // and environment are not checked here.
        return this.token == null || this.token.isEmpty() ||
                this.serviceId == null || this.serviceId.isEmpty() ||
                this.acceptorId == null || this.acceptorId.isEmpty() ||
                this.hostUrl == null || this.hostUrl.isEmpty() ||
                this.currencies == null || this.currencies.isEmpty();
    }

    /** @param currencies which currency should be passed */
    public void setGatewayCurrencies(List<String> currencies) {this.currencies = currencies;}

    /**
     * Method to set a merchant identifier for Google Pay
     * @param aID Google Pay merchant id
     */
    public APConfig setGooglePayMerchantId(String aID) {
        // Returns this so the setter can be chained after the constructor.
        this.googlePayMerchantId = aID; return this;
    }

    /** @param countryCode merchant country code */
    public void setMerchantCountryCode(String countryCode) {this.merchantCountryCode = countryCode;}

    /** @param token updated token */
    public void updateToken(String token) {this.token = token;}

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel p, int i) {
        // Write order must match the Parcel constructor field for field.
        p.writeString(this.token); p.writeString(this.serviceId);
        p.writeString(this.acceptorId); p.writeString(this.hostUrl);
        p.writeString(this.contextPath); p.writeString(this.googlePayMerchantId);
        p.writeString(this.merchantCountryCode); p.writeStringList(this.currencies);
        // Throws NullPointerException if environment is null. The value written here is later read
        // back with APEnvironmentEnum.valueOf.
        p.writeString(this.environment.getEnvironment());
    }

    /** parcelable creator */
    public static final Parcelable.Creator<APConfig>CREATOR =
            new Parcelable.Creator<APConfig>() {
        @Override
        public APConfig createFromParcel(Parcel p) {
            return new APConfig(p);
        }

        @Override
        public APConfig[] newArray(int size) {
            return new APConfig[size];
        }
    };
}
