package obveren.com.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The director's dashboard. The outer object holds "data", another DashboardResponse with the
 * menu icon paths. It travels to DirectorHomeNew as an Intent extra, so it is Parcelable.
 */
public class DashboardResponse implements Parcelable {

    @Expose
    @SerializedName("data")
    private DashboardResponse data;

    @Expose
    @SerializedName("menuIcons")
    private List<String> menuIcons = new ArrayList<>();

    /**
     * Gson uses this constructor, so menuIcons starts empty.
     */
    public DashboardResponse() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    protected DashboardResponse(Parcel in) {
        // A null data was written as a null class name and comes back null.
        data = in.readParcelable(DashboardResponse.class.getClassLoader());
        menuIcons = in.createStringArrayList();
    }

    public static final Creator<DashboardResponse> CREATOR = new Creator<DashboardResponse>() {
        @Override
        public DashboardResponse createFromParcel(Parcel in) {
            return new DashboardResponse(in);
        }

        @Override
        public DashboardResponse[] newArray(int size) {
            return new DashboardResponse[size];
        }
    };

    public DashboardResponse getData() {
        return data;
    }

    public List<String> getMenuIcons() {
        return menuIcons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format for the Parcel constructor, so change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeStringList(menuIcons);
    }
}
