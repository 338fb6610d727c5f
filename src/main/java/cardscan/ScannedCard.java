/*
 * Carries a scanned card's three strings between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must use the same field order: number, holder's name, then expiry.
 * Swapping two lines on one side would put values in the wrong fields without any error.
 */
package cardscan;

import android.os.Parcel;
import android.os.Parcelable;

/** A card that the scanner read: its number, holder's name and expiry date (MM/YY). */
public final class ScannedCard implements Parcelable {
    public final String cardNumber;
    public final String cardholderName;
    public final String expiryDate;

    public ScannedCard(String cardNumber, String cardholderName, String expiryDate) {
        this.cardNumber = cardNumber;
        this.cardholderName = cardholderName;
        this.expiryDate = expiryDate;
    }

    private ScannedCard(Parcel in) {
        // Reads the strings back in the order writeToParcel wrote them. A field written as null
        // comes back null, since nothing here checks for it.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(cardholderName);
        dest.writeString(expiryDate);
    }

    public static final Creator<ScannedCard> CREATOR = new Creator<ScannedCard>() {
        @Override
        public ScannedCard createFromParcel(Parcel in) {
            return new ScannedCard(in);
        }

        @Override
        public ScannedCard[] newArray(int size) {
            return new ScannedCard[size];
        }
    };
}
