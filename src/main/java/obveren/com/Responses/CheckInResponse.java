/*
 * Holds one Gson-parsed JSON record that serves both as a response envelope and as its own items.
 * The same type sits in the data field and in the status and childinfo lists, next to
 * PaymentResponse lists for payment headings and payment status. It also implements Parcelable, so
 * a whole tree can be written to a Parcel and rebuilt. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order, since Parcel data carries no field names.
 * Nested objects are written recursively, so the tree must never lead from an object back to
 * itself.
 */
package obveren.com.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckInResponse implements Parcelable {

    /**
     * Gson reads each annotated field from the JSON key named in SerializedName, not from the Java
     * field name. Expose keeps the field when Gson is built to exclude unannotated fields.
     */
    @Expose
    @SerializedName("studentName")
    private String studentName;

    @Expose
    @SerializedName("isMoreDate")
    private boolean isMoreDate;

    @Expose
    @SerializedName("isMoreChild")
    private boolean isMoreChild;

    @Expose
    @SerializedName("studentPic")
    private String studentPic;

    @Expose
    @SerializedName("studentID")
    private String studentID;

    @Expose
    @SerializedName("isPresent")
    private boolean isPresent;

    /**
     * Total and balance stay as the raw JSON strings, and this class parses no numbers. A caller
     * doing arithmetic must parse them and handle non-numeric text itself.
     */
    @Expose
    @SerializedName("total")
    private String total;

    @Expose
    @SerializedName("balance")
    private String balance;

    @Expose
    @SerializedName("dated")
    private String dated;

    public CheckInResponse getData() {
        return data;
    }

    public void setData(CheckInResponse data) {
        this.data = data;
    }

    /**
     * The nested object is this same class, so the outer object's data can hold another
     * CheckInResponse whose lists carry the actual entries.
     */
    @Expose
    @SerializedName("data")
    private CheckInResponse data;

    @Expose
    @SerializedName("absentDays")
    private String absentDays;

    /**
     * Gson builds instances through the public no-argument constructor, so these initializers run
     * and a key missing from the JSON leaves an empty list rather than null. An explicit JSON null
     * still replaces the list with null.
     */
    @Expose
    @SerializedName("status")
    private List<CheckInResponse> statusList = new ArrayList<>();

    @Expose
    @SerializedName("childinfo")
    private List<CheckInResponse> checkInList = new ArrayList<>();

    @Expose
    @SerializedName("date")
    private String[] dateArr;

    @Expose
    @SerializedName("PaymentHeading")
    private List<PaymentResponse> paymentHeading = new ArrayList<>();

    @Expose
    @SerializedName("paymentStatusInfo")
    private List<PaymentResponse> paymentStatusList = new ArrayList<>();

    /**
     * Rebuilds an instance in the exact order writeToParcel used. Adding or moving a field in one
     * method but not the other shifts every later read, giving wrong values or a failed unmarshal.
     */
    protected CheckInResponse(Parcel in) {
        data = in.readParcelable(CheckInResponse.class.getClassLoader());
        checkInList = new ArrayList<>();
        // readList fills the fresh list in place, creating each element from the class name that
        // writeList stored, using the given class loader.
        in.readList(checkInList, CheckInResponse.class.getClassLoader());
        studentID = in.readString();
        dated = in.readString();
        absentDays = in.readString();
        statusList = new ArrayList<>();
        in.readList(statusList, CheckInResponse.class.getClassLoader());
        studentName = in.readString();
        studentPic = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isPresent = in.readByte() != 0;
        dateArr = in.createStringArray();
        paymentHeading = new ArrayList<>();
        in.readList(paymentHeading, PaymentResponse.class.getClassLoader());
        isMoreDate = in.readByte() != 0;
        isMoreChild = in.readByte() != 0;
        paymentStatusList = new ArrayList<>();
        in.readList(paymentStatusList, PaymentResponse.class.getClassLoader());
        balance = in.readString();
        total = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<CheckInResponse> CREATOR = new Creator<CheckInResponse>() {
        @Override
        public CheckInResponse createFromParcel(Parcel in) {
            return new CheckInResponse(in);
        }

        @Override
        public CheckInResponse[] newArray(int size) {
            return new CheckInResponse[size];
        }
    };

    public List<CheckInResponse> getCheckInList() {
        return checkInList;
    }

    public void setCheckInList(List<CheckInResponse> checkInList) {
        this.checkInList = checkInList;
    }

    public List<PaymentResponse> getPaymentHeading() {
        return paymentHeading;
    }

    public void setPaymentHeading(List<PaymentResponse> paymentHeading) {
        this.paymentHeading = paymentHeading;
    }

    public List<PaymentResponse> getPaymentStatusList() {
        return paymentStatusList;
    }

    public void setPaymentStatusList(List<PaymentResponse> paymentStatusList) {
        this.paymentStatusList = paymentStatusList;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isMoreDate() {
        return isMoreDate;
    }

    public void setMoreDate(boolean moreDate) {
        isMoreDate = moreDate;
    }

    public boolean isMoreChild() {
        return isMoreChild;
    }

    public void setMoreChild(boolean moreChild) {
        isMoreChild = moreChild;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }

    public List<CheckInResponse> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<CheckInResponse> statusList) {
        this.statusList = statusList;
    }

    public CheckInResponse() {
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean present) {
        isPresent = present;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public void setStudentPic(String studentPic) {
        this.studentPic = studentPic;
    }

    public String[] getDateArr() {
        return dateArr;
    }

    public void setDateArr(String[] dateArr) {
        this.dateArr = dateArr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, or a null marker when data is
        // null, and readParcelable in the constructor turns that marker back into null.
        dest.writeParcelable(data, flags);
        dest.writeList(checkInList);
        dest.writeString(studentID);
        dest.writeString(dated);
        dest.writeString(absentDays);
        dest.writeList(statusList);
        dest.writeString(studentName);
        dest.writeString(studentPic);
        dest.writeByte((byte) (isPresent ? 1 : 0));
        dest.writeStringArray(dateArr);
        dest.writeList(paymentHeading);
        dest.writeByte((byte) (isMoreDate ? 1 : 0));
        dest.writeByte((byte) (isMoreChild ? 1 : 0));
        dest.writeList(paymentStatusList);
        dest.writeString(balance);
        dest.writeString(total);
    }
}
