/*
 * Describes one record of a gallery or subject-evaluation response parsed by Gson, and doubles as
 * its own child type. The gallery and subjectLevel3 lists and the three subjectMarks objects all
 * hold ListResponse instances. The public five-argument constructor builds an entry locally from
 * milestone, evaluation, marks, date and status values, leaving every other field null or false.
 * Parcelable support flattens the whole tree, and writeToParcel and the Parcel constructor must
 * list the fields in one shared order.
 */
package obveren.com.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListResponse implements Parcelable {

    /**
     * Fields without an access modifier are package-private, so other classes in
     * obveren.com.Responses can read and set them directly, bypassing the getters.
     */
    @Expose
    @SerializedName("status")
    boolean status;

    @Expose
    @SerializedName("date")
    String date;

    @Expose
    @SerializedName("galleryID")
    String galleryID;

    @Expose
    @SerializedName("createDate")
    String createDate;

    /**
     * The field and the JSON key both use the spelling galleyImagePath, so renaming either one
     * alone breaks the mapping.
     */
    @Expose
    @SerializedName("galleyImagePath")
    String galleyImagePath;

    @Expose
    @SerializedName("levelID")
    String levelID;

    @Expose
    @SerializedName("levelTitle")
    String levelTitle;

    @Expose
    @SerializedName("marks")
    String marks;

    @Expose
    @SerializedName("milestoneID")
    String milestoneID;

    @Expose
    @SerializedName("evaluationID")
    String evaluationID;

    @Expose
    @SerializedName("imageLabel")
    String imageLabel;

    @Expose
    @SerializedName("subject_image")
    String subjectImage;

    @Expose
    @SerializedName("galleryIsApproved")
    boolean galleryApproved;

    /**
     * ListResponse declares no no-argument constructor, so Gson creates instances without running
     * any constructor and this initializer does not apply. A JSON reply lacking the key leaves the
     * list null. The initializer does run in the two constructors below.
     */
    @Expose
    @SerializedName("gallery")
    List<ListResponse> galleryList = new ArrayList<>();

    @Expose
    @SerializedName("subjectLevel3")
    List<ListResponse> subjectList = new ArrayList<>();

    /**
     * The three subjectMarks slots are separate nested records rather than a list. Each is
     * parceled with writeParcelable, so any of them may be null.
     */
    @Expose
    @SerializedName("subjectMarks1")
    ListResponse subjectMarks1;

    @Expose
    @SerializedName("subjectMarks2")
    ListResponse subjectMarks2;

    @Expose
    @SerializedName("subjectMarks3")
    ListResponse subjectMarks3;

    /**
     * Comment and status fields come in triples numbered 1 to 3 and are reachable only through
     * getters. The class has no setters for them.
     */
    @Expose
    @SerializedName("ev1Comments")
    private String ev1Comments;

    @Expose
    @SerializedName("ev2Comments")
    private String ev2Comments;

    @Expose
    @SerializedName("ev3Comments")
    private String ev3Comments;

    @Expose
    @SerializedName("ev1status")
    private boolean ev1status;

    @Expose
    @SerializedName("ev2status")
    private boolean ev2status;

    @Expose
    @SerializedName("ev3status")
    private boolean ev3status;

    public String getEv1Comments() {
        return ev1Comments;
    }

    public String getEv2Comments() {
        return ev2Comments;
    }

    public String getEv3Comments() {
        return ev3Comments;
    }

    public boolean isEv1status() {
        return ev1status;
    }

    public boolean isEv2status() {
        return ev2status;
    }

    public boolean isEv3status() {
        return ev3status;
    }

    public ListResponse getSubjectMarks1() {
        return subjectMarks1;
    }

    public ListResponse getSubjectMarks2() {
        return subjectMarks2;
    }

    public ListResponse getSubjectMarks3() {
        return subjectMarks3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubjectImage() {
        return subjectImage;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Each step consumes bytes, so a
     * single mismatch misreads every later field.
     */
    protected ListResponse(Parcel in) {
        status = in.readByte() != 0;
        date = in.readString();
        galleryID = in.readString();
        createDate = in.readString();
        galleyImagePath = in.readString();
        levelID = in.readString();
        levelTitle = in.readString();
        marks = in.readString();
        milestoneID = in.readString();
        evaluationID = in.readString();
        imageLabel = in.readString();
        subjectImage = in.readString();
        galleryApproved = in.readByte() != 0;
        // createTypedArrayList rebuilds each element through CREATOR and returns null when
        // writeTypedList was given null, so a null list comes back as null.
        galleryList = in.createTypedArrayList(ListResponse.CREATOR);
        subjectList = in.createTypedArrayList(ListResponse.CREATOR);
        // readParcelable reads the class name written by writeParcelable and returns null for a
        // null marker.
        subjectMarks1 = in.readParcelable(ListResponse.class.getClassLoader());
        subjectMarks2 = in.readParcelable(ListResponse.class.getClassLoader());
        subjectMarks3 = in.readParcelable(ListResponse.class.getClassLoader());
        ev1Comments = in.readString();
        ev2Comments = in.readString();
        ev3Comments = in.readString();
        ev1status = in.readByte() != 0;
        ev2status = in.readByte() != 0;
        ev3status = in.readByte() != 0;
    }

    public static final Creator<ListResponse> CREATOR = new Creator<ListResponse>() {
        @Override
        public ListResponse createFromParcel(Parcel in) {
            return new ListResponse(in);
        }

        @Override
        public ListResponse[] newArray(int size) {
            return new ListResponse[size];
        }
    };

    public String getCreateDate() {
        return createDate;
    }

    public String getLevelID() {
        return levelID;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMarks() {
        return marks;
    }

    public String getEvaluationID() {
        return evaluationID;
    }

    public String getMilestoneID() {
        return milestoneID;
    }

    public List<ListResponse> getSubjectList() {
        return subjectList;
    }

    public String getDate() {
        return date;
    }

    /**
     * Builds an entry locally. Date, gallery, level, image and evaluation-comment fields stay
     * null, and every boolean except status stays false.
     */
    public ListResponse(String milestoneID, String evaluationID, String marks, String createDate,
                        boolean status) {
        this.milestoneID = milestoneID;
        this.evaluationID = evaluationID;
        this.marks = marks;
        this.createDate = createDate;
        this.status = status;
    }

    public void setStatus(boolean isStatus) {
        status = isStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getGalleryID() {
        return galleryID;
    }

    public String getGalleyImagePath() {
        return galleyImagePath;
    }

    public String getImageLabel() {
        return imageLabel;
    }

    public void setGalleryApproved(boolean galleryApproved) {
        this.galleryApproved = galleryApproved;
    }

    public boolean isGalleryApproved() {
        return galleryApproved;
    }

    public List<ListResponse> getGalleryList() {
        return galleryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status goes first as a byte so that the constructor's first readByte matches it.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(date);
        dest.writeString(galleryID);
        dest.writeString(createDate);
        dest.writeString(galleyImagePath);
        dest.writeString(levelID);
        dest.writeString(levelTitle);
        dest.writeString(marks);
        dest.writeString(milestoneID);
        dest.writeString(evaluationID);
        dest.writeString(imageLabel);
        dest.writeString(subjectImage);
        dest.writeByte((byte) (galleryApproved ? 1 : 0));
        // writeTypedList writes a length and then each element's contents without its class name.
        // This is why the constructor must read with ListResponse.CREATOR.
        dest.writeTypedList(galleryList);
        dest.writeTypedList(subjectList);
        dest.writeParcelable(subjectMarks1, flags);
        dest.writeParcelable(subjectMarks2, flags);
        dest.writeParcelable(subjectMarks3, flags);
        dest.writeString(ev1Comments);
        dest.writeString(ev2Comments);
        dest.writeString(ev3Comments);
        dest.writeByte((byte) (ev1status ? 1 : 0));
        dest.writeByte((byte) (ev2status ? 1 : 0));
        dest.writeByte((byte) (ev3status ? 1 : 0));
    }
}
