/*
 * Represents one product line: a sub-amount string plus a list of APParam entries. XStream writes
 * it to XML under the names "product", "subAmount" and "params", and it moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same order,
 * the sub-amount first and then the typed param list.
 */
package pl.teldator.autopay.sdk.model.transaction.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("product")
public class APProduct implements Parcelable {

    @XStreamAlias("subAmount")
    private final String subAmount;
    @XStreamAlias("params")
    private List<APParam> params = new ArrayList<>();

    public APProduct(String subAmount, APParam param) {
        this.subAmount = subAmount;
        this.params.add(param);
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference are shared,
     * and a null list makes addParam and writeToParcel fail.
     */
    public APProduct(String subAmount, List<APParam> param) {
        this.subAmount = subAmount;
        this.params = param;
    }

    public APProduct(Parcel parcel) {
        this.subAmount = parcel.readString();
        // Reads into the list already created by the field initializer, because readTypedList
        // fills an existing list rather than returning a new one.
        parcel.readTypedList(params, APParam.CREATOR);
    }

    public void addParam(APParam param) {
        params.add(param);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(subAmount);
        parcel.writeTypedList(params);
    }

    public static final Creator<APProduct> CREATOR = new Creator<APProduct>() {
        @Override
        public APProduct createFromParcel(Parcel parcel) {
            return new APProduct(parcel);
        }

        @Override
        public APProduct[] newArray(int size) {
            return new APProduct[size];
        }
    };
}
