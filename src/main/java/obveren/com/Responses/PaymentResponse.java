/*
 * Models a payment record from Gson-parsed JSON, and also a response envelope whose data key lists
 * further PaymentResponse entries. Prices, dates and status are kept as unparsed strings.
 * Parcelable support writes the list first and then seven strings, and the Parcel constructor
 * reads them back in that same order.
 */
package obveren.com.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Each field maps to the JSON key in its SerializedName, so renaming a Java field does not change
 * which key Gson reads.
 */
public class PaymentResponse implements Parcelable {

    @Expose
    @SerializedName("paymentDueID")
    private String paymentDueID;

    @Expose
    @SerializedName("paymentID")
    private String paymentID;

    @Expose
    @SerializedName("paymentTitle")
    private String paymentTitle;

    @Expose
    @SerializedName("paymentPrice")
    private String paymentPrice;

    @Expose
    @SerializedName("paymentDueDate")
    private String paymentDueDate;

    @Expose
    @SerializedName("paymentStatus")
    private String paymentStatus;

    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    /**
     * The public no-argument constructor lets Gson run this initializer, so a reply without a data
     * key yields an empty list instead of null.
     */
    @Expose
    @SerializedName("data")
    private List<PaymentResponse> list = new ArrayList<>();

    /**
     * Reads in writeToParcel's order, which differs from the declaration order. paymentDueID is
     * declared first but read sixth, so any reordering must follow writeToParcel, not the field
     * list.
     */
    protected PaymentResponse(Parcel in) {
        list = new ArrayList<>();
        // readList fills the new list in place, rebuilding each element from the class name that
        // writeList stored.
        in.readList(list, PaymentResponse.class.getClassLoader());
        paymentID = in.readString();
        paymentTitle = in.readString();
        paymentPrice = in.readString();
        paymentDueDate = in.readString();
        paymentStatus = in.readString();
        paymentDueID = in.readString();
        createdDate = in.readString();
    }

    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    public List<PaymentResponse> getList() {
        return list;
    }

    public void setList(List<PaymentResponse> list) {
        this.list = list;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public PaymentResponse() {
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentDueID() {
        return paymentDueID;
    }

    public void setPaymentDueID(String paymentDueID) {
        this.paymentDueID = paymentDueID;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public void setPaymentTitle(String paymentTitle) {
        this.paymentTitle = paymentTitle;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element's class name before its contents, unlike writeTypedList.
        // This is why the constructor can read the list with only a class loader.
        dest.writeList(list);
        dest.writeString(paymentID);
        dest.writeString(paymentTitle);
        dest.writeString(paymentPrice);
        dest.writeString(paymentDueDate);
        dest.writeString(paymentStatus);
        dest.writeString(paymentDueID);
        dest.writeString(createdDate);
    }
}
