/*
 * Common response fields bound by XStream to the aliased element names, with value equality based
 * on three of them.
 */
package pl.teldator.autopay.sdk.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.Objects;

public abstract class BaseResponse {

    @XStreamAlias("hash")
    public String hash;

    @XStreamAlias("messageID")
    public String messageId;

    @XStreamAlias("orderID")
    public String orderId;

    @XStreamAlias("remoteID")
    public String remoteId;

    @XStreamAlias("serviceID")
    public String serviceId;

    public String getHash() {
        return hash;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Only serviceId, messageId and hash are compared, so orderId and remoteId are ignored, and
     * instances of different subclasses with the same three values are equal.
     */
    @Override
    public boolean equals(Object oo) {
        if (this == oo) return true;
        if (!(oo instanceof BaseResponse)) return false;
        BaseResponse response = (BaseResponse) oo;
        return Objects.equals(this.serviceId, response.serviceId) &&
                Objects.equals(this.messageId, response.messageId) &&
                Objects.equals(this.hash, response.hash);
    }

    /**
     * Mixes the same three fields as equals, in that order, with null counting as 0, so equal
     * responses share a hash; all three null gives 0.
     */
    @Override
    public int hashCode() {
        int result = this.serviceId != null ? this.serviceId.hashCode() : 0;
        result = 31 * result + (this.messageId != null ? this.messageId.hashCode() : 0);
        result = 31 * result + (this.hash != null ? this.hash.hashCode() : 0);
        return result;
    }

}
