// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): a name and value of a product in the transaction's product list.
package pl.teldator.autopay.sdk.model.transaction.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("param")
public class APParam implements Parcelable {
    @XStreamAlias("name")
    private final String name;
    @XStreamAlias("value")
    private final String value;

    public APParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(value);
    }

    public static final Creator<APParam> CREATOR = new Creator<APParam>() {
        @Override
        public APParam createFromParcel(Parcel parcel) {
            return new APParam(parcel.readString(), parcel.readString());
        }

        @Override
        public APParam[] newArray(int size) {
            return new APParam[size];
        }
    };
}
