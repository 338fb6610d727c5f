/*
 * Immutable holder for the four values decoded from a MAC token's JSON. It gives null-tolerant
 * value equality over all four fields.
 */
package requestauth;

import java.util.Objects;

public final class MacToken {
    public final String accessToken;
    public final String macAlgorithm;
    public final String macKey;
    public final String tokenType;

    /**
     * Parameter order is access token, type, key, algorithm, unlike the field order; parseToken
     * passes them in this order.
     */
    public MacToken(String accessToken, String tokenType, String macKey, String macAlgorithm) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.macKey = macKey;
        this.macAlgorithm = macAlgorithm;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MacToken)) {
            return false;
        }
        MacToken macToken = (MacToken) obj;
        return Objects.equals(this.macAlgorithm, macToken.macAlgorithm) && Objects.equals(this.accessToken, macToken.accessToken) && Objects.equals(this.tokenType, macToken.tokenType) && Objects.equals(this.macKey, macToken.macKey);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String accessToken = this.accessToken;
        // Combines the four field hashes with multiplier 31 in the order accessToken, tokenType,
        // macKey, macAlgorithm, counting null as 0. It uses the same fields as equals, so equal
        // tokens hash alike; all-null fields give 0.
        int hashCode = (accessToken != null ? accessToken.hashCode() : 0) * 31;
        String tokenType = this.tokenType;
        int hashCode2 = (hashCode + (tokenType != null ? tokenType.hashCode() : 0)) * 31;
        String macKey = this.macKey;
        int hashCode3 = (hashCode2 + (macKey != null ? macKey.hashCode() : 0)) * 31;
        String macAlgorithm = this.macAlgorithm;
        return hashCode3 + (macAlgorithm != null ? macAlgorithm.hashCode() : 0);
    }
}
