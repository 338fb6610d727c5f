/*
 * Holds an ordered list of products that can be appended to, passed through a Parcel, and turned
 * into a Base64 string of its XML form. toXml sets up a fresh XStream on each call, puts an XML
 * declaration in front of the serialized list, encodes the result and strips every line break so
 * that the value fits on a single line.
 */
package pl.teldator.autopay.sdk.model.transaction.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

public class APProductList implements Parcelable {

    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    private static final String PARAM_NAME = "productList";

    @XStreamAlias(PARAM_NAME)
    private final List<APProduct> productList = new ArrayList<>();

    public APProductList() {
    }

    public APProductList(Parcel parcel) {
        parcel.readTypedList(productList, APProduct.CREATOR);
    }

    /**
     * Aliasing List.class to "productList" makes the root element carry that name instead of the
     * list's class name, and processing both annotated classes applies their element names to the
     * nested products and params.
     */
    private XStream prepareXStream() {
        XStream result = new XStream();

        result.alias(PARAM_NAME, List.class);

        result.processAnnotations(APProduct.class);
        result.processAnnotations(APParam.class);

        return result;
    }

    public void add(APProduct product) {
        productList.add(product);
    }

    /**
     * Copies references to the other list's products, not the products themselves, so both lists
     * share the same product objects.
     */
    public void addAll(APProductList product) {
        productList.addAll(product.productList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isEmpty() {
        return productList.isEmpty();
    }

    public int size() {
        return productList.size();
    }

    public String toXml() {

        XStream xStream = prepareXStream();

        String xml = XML_HEADER + xStream.toXML(productList);
        // Flag 0 is Base64.DEFAULT, which inserts a line break every 76 output characters; the
        // replaceAll below removes them, and xml.getBytes() uses the platform default charset.
        byte[] encodedBytes = android.util.Base64.encodeToString(xml.getBytes(), 0).getBytes();
        String encodedString = new String(encodedBytes);

        return encodedString.replaceAll("\n", "");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(productList);
    }

    public static final Creator<APProductList> CREATOR = new Creator<APProductList>() {
        @Override
        public APProductList createFromParcel(Parcel parcel) {
            return new APProductList(parcel);
        }

        @Override
        public APProductList[] newArray(int size) {
            return new APProductList[size];
        }
    };
}
