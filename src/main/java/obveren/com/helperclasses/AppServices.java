/*
 * Declares the HTTP API of a backend that manages schools, classes, children, guardians, events,
 * meals, daily reports, payments, milestone subjects, gallery photos and nursery records. Each
 * method describes one POST to a relative path, resolved against the base URL of the Retrofit
 * instance that implements the interface. Requests carry either form-encoded fields or multipart
 * parts, usually with an auth_key header. Nothing is sent until the caller executes or enqueues
 * the returned Call. The configured converter then decodes the body into the named response class,
 * which for writes is the shared PostResponse.
 */
package obveren.com.helperclasses;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.Responses.CheckInResponse;
import obveren.com.Responses.ClassResponse;
import obveren.com.Responses.DailyReportResponse;
import obveren.com.Responses.DashboardResponse;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.EventResponse;
import obveren.com.Responses.MealResponse;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.MilestoneSubjectResponse;
import obveren.com.Responses.NurseryHistoryResponse;
import obveren.com.Responses.NurseryItemsResponse;
import obveren.com.Responses.PaymentResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.EvaluationResponse;
import obveren.com.Responses.PrivilegesResponse;
import obveren.com.Responses.ProfileResponse;
import obveren.com.Responses.StudentResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.Responses.TeacherHomeResponse;
import obveren.com.Responses.UserResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit implements the interface through create(AppServices.class) and keeps no state between
 * calls. Each method call returns a new Call that can run only once, so a retry needs clone() or a
 * fresh call.
 */
public interface AppServices {
    /**
     * Username and password travel as form fields in the request body, not in the URL. A null
     * auth_key makes Retrofit omit the header rather than send it empty.
     */
    @FormUrlEncoded
    @POST("login")
    Call<UserResponse> login(
            @Header("auth_key") String authKey,
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * Sends only the email field. The reply is decoded as the generic PostResponse that the write
     * endpoints also return.
     */
    @FormUrlEncoded
    @POST("forgetPassword")
    Call<PostResponse> forgetPassword(
            @Header("auth_key") String authKey,
            @Field("email") String email
    );


    /**
     * Posts to getClasses but decodes into SubjectResponse, keyed by standardID. getClasses()
     * below uses a different path and ClassResponse, so the two names are not interchangeable.
     */
    @FormUrlEncoded
    @POST("getClasses")
    Call<SubjectResponse> getSettingClasses(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID
    );

    @Multipart
    @POST("createChildOrGuardian")
    Call<PostResponse> createChild(
            @Header("auth_key") String authKey,
            @PartMap Map<String, RequestBody> postData,
            @Part List<MultipartBody.Part> files
    );

    /**
     * Same body layout as createChild: the map entries come first, then the file parts.
     */
    @Multipart
    @POST("editChild")
    Call<PostResponse> editChild(
            @Header("auth_key") String authKey,
            @PartMap Map<String, RequestBody> postData,
            @Part List<MultipartBody.Part> files
    );

    /**
     * classID selects the class to change and the rest are the new values. A null argument drops
     * that field from the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("editClass")
    Call<PostResponse> editClass(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("iconID") String ICON_ID,
            @Field("classID") String CLASS_ID,
            @Field("classTitle") String CLASS_TITLE,
            @Field("classCode") String CLASS_CODE
    );

    /**
     * Deletes by classID within the given director and school.
     */
    @FormUrlEncoded
    @POST("deleteClass")
    Call<PostResponse> deleteClass(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("classID") String CLASS_ID
    );

    @FormUrlEncoded
    @POST("getAllIcons")
    Call<SubjectResponse> getAllIcons(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID
    );

    /**
     * Posts to getSelectedChildren. StudentResponse is also the reply type for teacher check-in
     * and for the daily-report and event count lookups.
     */
    @FormUrlEncoded
    @POST("getSelectedChildren")
    Call<StudentResponse> getStudents(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID,
            @Field("classID") String CLASS_ID
    );

    /**
     * The dashboard is requested with schoolID alone.
     */
    @FormUrlEncoded
    @POST("getdashboard")
    Call<DashboardResponse> getDashboard(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID
    );

    @FormUrlEncoded
    @POST("getStandards")
    Call<SubjectResponse> getStandards(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID
    );

    /**
     * Differs from getSubjectIcons only in the path it posts to. Both take schoolID and decode
     * SubjectResponse.
     */
    @FormUrlEncoded
    @POST("getNormalIconsForupload")
    Call<SubjectResponse> getSubjectIconsForUpload(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID
    );

        @FormUrlEncoded
    @POST("getNormalIcons")
    Call<SubjectResponse> getSubjectIcons(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID
    );

    /**
     * Each map entry becomes one URL-encoded form field, so the caller picks the key names. A null
     * map or a null value throws IllegalArgumentException at build time, so absent keys must be
     * left out rather than mapped to null.
     */
    @FormUrlEncoded
    @POST("createMeal")
    Call<PostResponse> addMeal(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData);

    /**
     * Field names come entirely from postData, under the same no-null-values rule as addMeal.
     */
    @FormUrlEncoded
    @POST("getMeal")
    Call<MealResponse> getMeal(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData);

    /**
     * The filter fields are supplied by the caller through postData, so this interface fixes no
     * key names.
     */
    @FormUrlEncoded
    @POST("getEvents ")
    Call<EventResponse> getEvent(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData);

    /**
     * Deletes by eventID. setEventStatus changes the same record's status instead of removing it.
     */
    @FormUrlEncoded
    @POST("deleteEvent")
    Call<PostResponse> deleteEvent(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("eventID") String EVENT_ID
    );

    /**
     * The director-side school configuration, keyed by directorID and decoded as ClassResponse.
     */
    @FormUrlEncoded
    @POST("getSchoolConfigurationForDirector")
    Call<ClassResponse> getClasses(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID,
            @Field("directorID") String DIRECTOR_ID
    );

    /**
     * The teacher-side counterpart of getClasses, keyed by classID instead of directorID and
     * decoded as TeacherHomeResponse.
     */
    @FormUrlEncoded
    @POST("getSchoolConfigurationForTeacher")
    Call<TeacherHomeResponse> getTeacherHome(
            @Header("auth_key") String authKey,
            @Field("schoolID") String SCHOOL_ID,
            @Field("classID") String CLASS_ID
    );

    /**
     * dated is sent exactly as given, so the caller decides its format. saveCheckInForTeacher must
     * be called with the same format so that both calls refer to the same day.
     */
    @FormUrlEncoded
    @POST("getCheckInForTeacher")
    Call<StudentResponse> getCheckInForTeacher(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("classID") String CLASS_ID,
            @Field("dated") String DATED
    );

    /**
     * childArray is one form field, so the caller serializes the whole set of children into a
     * single string first. Retrofit only URL-encodes that string.
     */
    @FormUrlEncoded
    @POST("saveCheckInForTeacher")
    Call<PostResponse> saveCheckInForTeacher(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("classID") String CLASS_ID,
            @Field("dated") String DATED,
            @Field("childArray") String childArray
    );

    /**
     * Posts to createEvent and receives PostResponse; the event content is whatever keys postData
     * holds.
     */
    @FormUrlEncoded
    @POST("createEvent")
    Call<PostResponse> sendEvent(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData
    );

    /**
     * Takes only the field map, and that map is the whole request body.
     */
    @FormUrlEncoded
    @POST("editEvent")
    Call<PostResponse> editEvent(@FieldMap Map<String, String> postData);

    /**
     * Same fields as editClass except that standardID replaces classID, since the class does not
     * exist yet.
     */
    @FormUrlEncoded
    @POST("createClass ")
    Call<PostResponse> createClass(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("iconID") String ICON_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("classTitle") String CLASS_TITLE,
            @Field("classCode") String CLASS_CODE
    );

    /**
     * Creates a standard from a title and an icon. editStandard changes it later by standardID.
     */
    @FormUrlEncoded
    @POST("createStandard")
    Call<PostResponse> createStandard(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("iconID") String ICON_ID,
            @Field("standardTitle") String STANDARD_TITLE
    );

    /**
     * Identifies the caller with createdBy rather than directorID, and sends standardID last to
     * select the record.
     */
    @FormUrlEncoded
    @POST("editStandard")
    Call<PostResponse> editStandard(
            @Header("auth_key") String authKey,
            @Field("createdBy") String CREATED_BY,
            @Field("schoolID") String SCHOOL_ID,
            @Field("iconID") String ICON_ID,
            @Field("standardTitle") String STANDARD_TITLE,
            @Field("standardID") String STANDARD_ID);

    /**
     * The only identifying fields sent are directorID, schoolID and iconID, the same three that
     * deleteSubject sends.
     */
    @FormUrlEncoded
    @POST("editSubject")
    Call<PostResponse> editSubject(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("iconID") String ICON_ID,
            @Field("subject") String SUBJECT_TITLE
    );

    /**
     * Like editStandard, this names the caller through createdBy, not directorID.
     */
    @FormUrlEncoded
    @POST("deleteMeal")
    Call<PostResponse> deleteMeal(
            @Header("auth_key") String authKey,
            @Field("createdBy") String CREATED_BY,
            @Field("schoolID") String SCHOOL_ID,
            @Field("mealID") String MEAL_ID
    );

    /**
     * Removes one report by dailyReportID. editDailyReport and setDailyReportStatus address
     * reports through other paths.
     */
    @FormUrlEncoded
    @POST("deleteDailyReport")
    Call<PostResponse> deleteDailyReport(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("dailyReportID") String dailyReportID
    );

    @FormUrlEncoded
    @POST("deleteStandard")
    Call<PostResponse> deleteStandard(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID
    );

    /**
     * Deletes a guardian by guardianID. deleteChild has the same shape with childID.
     */
    @FormUrlEncoded
    @POST("deleteGuardian")
    Call<PostResponse> deleteGuardian(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("guardianID") String guardianID
    );

    @FormUrlEncoded
    @POST("deleteChild")
    Call<PostResponse> deleteChild(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("childID") String childID
    );

    @FormUrlEncoded
    @POST("deleteSubject")
    Call<PostResponse> deleteSubject(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("iconID") String ICON_ID
    );

    /**
     * The path is all lowercase, unlike editSubject and deleteSubject. The subject text goes in
     * the field named subject.
     */
    @FormUrlEncoded
    @POST("createsubject")
    Call<PostResponse> createSubject(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("iconID") String ICON_ID,
            @Field("subject") String subjectLabel
    );


    /**
     * Sends both studentID and guardianID, so the request names one child and one guardian
     * together.
     */
    @FormUrlEncoded
    @POST("sendGuardianCode")
    Call<PostResponse> sendGuardianCode(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("studentID") String studentID,
            @Field("guardianID") String guardianID
    );

    /**
     * The file parts are declared before the map, so they precede the postData entries in the
     * body. This is the reverse of createChild and editChild.
     */
    @Multipart
    @POST("editGuardian")
    Call<PostResponse> editGuardian(
            @Header("auth_key") String authKey,
            @Part List<MultipartBody.Part> files,
            @PartMap Map<String, RequestBody> postData
    );

    /**
     * Files first, then map entries. With a null list and an empty map the body has no parts and
     * cannot be built.
     */
    @Multipart
    @POST("editDailyReport")
    Call<PostResponse> editDailyReport(
            @Part List<MultipartBody.Part> files,
            @PartMap Map<String, RequestBody> postData
    );

    /**
     * Snake_case path with every value in postData. Null map values throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("update_evaluation_status")
    Call<PostResponse> updateEvaluationStatus(
            @FieldMap Map<String, String> postData
    );

    @FormUrlEncoded
    @POST("delete_evaluation")
    Call<PostResponse> deleteEvaluation(
            @FieldMap Map<String, String> postData
    );


    /**
     * Creates the top milestone level inside a standard, sending a title, a description and an
     * icon.
     */
    @FormUrlEncoded
    @POST("createSubjectLevel1")
    Call<PostResponse> createLevel1(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("iconID") String ICON_ID,
            @Field("sL1Title") String subjectLabel,
            @Field("sL1Desc") String subjectDescription
    );


    /**
     * Links the new second-level entry to its parent through sL1ID. createLevel3 then hangs
     * entries under these.
     */
    @FormUrlEncoded
    @POST("createSubjectLevel2")
    Call<PostResponse> createLevel2(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("sL1ID") String sl1ID,
            @Field("sL2Title") String subject
    );

    /**
     * A null file is skipped. If postData is also empty, the multipart body has no parts and
     * OkHttp refuses to build it.
     */
    @Multipart
    @POST("createSubjectLevel3")
    Call<PostResponse> createLevel3(
            @Part MultipartBody.Part file,
            @PartMap Map<String, RequestBody> postData
    );

    /**
     * status is sent as a plain string for the payment due identified by studentID and
     * paymentDueID.
     */
    @FormUrlEncoded
    @POST("updateTrackPaymentStatus")
    Call<PostResponse> updatePaymentStatus(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("studentID") String studentID,
            @Field("paymentDueID") String paymentDueID,
            @Field("status") String status
    );

    /**
     * Lists the milestone levels for a standard and class. getMilestoneAllLevel lists them per
     * child instead.
     */
    @FormUrlEncoded
    @POST("getAllSubjectLevel")
    Call<MilestoneResponse> getMilestoneLevel(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("classID") String classID
    );

    /**
     * Keyed by classID and childID, with no standardID, unlike getMilestoneLevel.
     */
    @FormUrlEncoded
    @POST("trackGetAllSubjectLevel")
    Call<MilestoneResponse> getMilestoneAllLevel(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("classID") String classID,
            @Field("childID") String childID
    );

    /**
     * Posts to the same path as the overload below but decodes MilestoneSubjectResponse. Retrofit
     * parses each method separately, so the argument types the caller passes decide which response
     * class is used.
     */
    @FormUrlEncoded
    @POST("trackGetAllSubjectLevel3")
    Call<MilestoneSubjectResponse> getMenuMilestoneSubject(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("classID") String classID,
            @Field("childID") String childID,
            @Field("sL2ID") String sl2ID,
            @Field("milestoneID") String milestoneID
    );

    /**
     * Overload on trackGetAllSubjectLevel3 whose keys come from postData, with no header
     * parameter. Its reply is decoded as DetailResponse.
     */
    @FormUrlEncoded
    @POST("trackGetAllSubjectLevel3")
    Call<DetailResponse> getMenuMilestoneSubject(
            @FieldMap Map<String, String> postData
    );

    /**
     * Non-tracking counterpart keyed by standardID and sL2ID, with no child or milestone id.
     */
    @FormUrlEncoded
    @POST("getAllSubjectLevel3")
    Call<MilestoneSubjectResponse> getMilestoneSubject(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("sL2ID") String sl2ID
    );

    /**
     * Fetches one child's profile, scoped by director, school and class.
     */
    @FormUrlEncoded
    @POST("getChildInfo")
    Call<ProfileResponse> getChildProfile(
            @Header("auth_key") String authKey,
            @Field("directorID") String directorID,
            @Field("schoolID") String schoolID,
            @Field("classID") String classID,
            @Field("childID") String childID
    );

    /**
     * Shares DetailResponse with the map-based getMenuMilestoneSubject.
     */
    @FormUrlEncoded
    @POST("getGalleryPhoto ")
    Call<DetailResponse> getGalleryPhoto(@FieldMap Map<String, String> postData);

    /**
     * Posts to trackPayment but decodes as CheckInResponse, the same type that getCheckIn uses.
     */
    @FormUrlEncoded
    @POST("trackPayment")
    Call<CheckInResponse> getMenuPayment(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData
    );

    /**
     * Lists every payment of a school for a director. Changes go through createPayment,
     * editPayment and deletePayment.
     */
    @FormUrlEncoded
    @POST("getAllPayment")
    Call<PaymentResponse> getPayment(
            @Header("auth_key") String authKey,
            @Field("directorID") String directorID,
            @Field("schoolID") String schoolID
    );

    /**
     * Reads the school information that updatePrivileges writes through
     * editSchoolOrDirectorInformation.
     */
    @FormUrlEncoded
    @POST("getSchoolInformation")
    Call<PrivilegesResponse> getPrivileges(
            @Header("auth_key") String authKey,
            @Field("directorID") String directorID,
            @Field("schoolID") String schoolID
    );

    /**
     * Price and due date are strings, so the caller does the number and date formatting. Like
     * deleteMeal, the creator is passed as createdBy.
     */
    @FormUrlEncoded
    @POST("createPayment")
    Call<PostResponse> createPayment(
            @Header("auth_key") String authKey,
            @Field("createdBy") String CREATED_BY,
            @Field("schoolID") String SCHOOL_ID,
            @Field("paymentTitle") String PAYMENT_TITLE,
            @Field("paymentPrice") String PAYMENT_PRICE,
            @Field("paymentDueDate") String PAYMENT_DATE
    );

    /**
     * Posts to deleteManagePayment, keyed by paymentID.
     */
    @FormUrlEncoded
    @POST("deleteManagePayment")
    Call<PostResponse> deletePayment(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("paymentID") String paymentID
    );

    /**
     * Repeats all of createPayment's value fields plus paymentID. A null one is omitted from the
     * body, not cleared.
     */
    @FormUrlEncoded
    @POST("editPayment")
    Call<PostResponse> editPayment(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("paymentID") String paymentID,
            @Field("paymentTitle") String PAYMENT_TITLE,
            @Field("paymentPrice") String PAYMENT_PRICE,
            @Field("paymentDueDate") String PAYMENT_DATE
    );

    /**
     * Level one is deleted through the deleteMilestone path. Levels two and three have their own
     * paths and take sL2ID or sL3ID.
     */
    @FormUrlEncoded
    @POST("deleteMilestone")
    Call<PostResponse> deleteLevel1(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("sL1ID") String sl1ID
    );

    @FormUrlEncoded
    @POST("deleteMilestoneLevel2")
    Call<PostResponse> deleteLevel2(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("sL2ID") String sl2ID
    );

    @FormUrlEncoded
    @POST("deleteMilestoneLevel3")
    Call<PostResponse> deleteLevel3(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("standardID") String STANDARD_ID,
            @Field("sL3ID") String sl3ID
    );

    /**
     * The filters are whatever keys postData holds, and the reply is decoded into
     * DailyReportResponse.
     */
    @FormUrlEncoded
    @POST("getDailyReport")
    Call<DailyReportResponse> getDailyReport(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData
    );

    /**
     * Lists the children a daily report was sent to. getReadCountInfo takes the same fields and
     * lists the readers.
     */
    @FormUrlEncoded
    @POST("getChildrenInfoOnCountForDailyReport")
    Call<StudentResponse> getSentCountInfo(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("dailyReportID") String dailyReportID
    );

    @FormUrlEncoded
    @POST("getReadCountForDailyReport")
    Call<StudentResponse> getReadCountInfo(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("dailyReportID") String dailyReportID
    );

    /**
     * The event counterpart of getSentCountInfo, keyed by eventID.
     */
    @FormUrlEncoded
    @POST("getChildrenInfoOnCountForEvent")
    Call<StudentResponse> getSentCountInfoForEvent(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("eventID") String eventID
    );

    @FormUrlEncoded
    @POST("getChildForCheckIn")
    Call<CheckInResponse> getCheckIn(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData
    );

    /**
     * The source and target of the move are given only through postData keys chosen by the caller.
     */
    @FormUrlEncoded
    @POST("moveChild")
    Call<PostResponse> moveChild(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData);

    /**
     * Posts to trackAddPaymentToClass with every value supplied in postData.
     */
    @FormUrlEncoded
    @POST("trackAddPaymentToClass")
    Call<PostResponse> addPayment(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData
    );

    /**
     * Creates a daily report through the createDailyReport path. The file parts are written before
     * the map entries.
     */
    @Multipart
    @POST("createDailyReport")
    Call<PostResponse> sendMessage(
            @Header("auth_key") String authKey,
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> postData
    );

    /**
     * setEventStatus and setGalleryStatus follow the same shape, each swapping the id field for
     * its own record.
     */
    @FormUrlEncoded
    @POST("changeDailyReportISApprovedStatus")
    Call<PostResponse> setDailyReportStatus(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("dailyReportID") String dailyReportID,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("changeEventStatus")
    Call<PostResponse> setEventStatus(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("eventID") String eventID,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("changeGalleryStatus")
    Call<PostResponse> setGalleryStatus(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("galleryID") String galleryID,
            @Field("status") String status
    );

    /**
     * Deletes by galleryID. editGalleryPhoto sends only the new imageLabel for the same id.
     */
    @FormUrlEncoded
    @POST("deleteGallery ")
    Call<PostResponse> deleteGalleryPhoto(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("galleryID") String galleryID
    );

    @FormUrlEncoded
    @POST("editGallery")
    Call<PostResponse> editGalleryPhoto(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("schoolID") String SCHOOL_ID,
            @Field("galleryID") String galleryID,
            @Field("imageLabel") String imageLabel
    );

    /**
     * A single optional part. A null file is skipped and the request still carries the postData
     * entries.
     */
    @Multipart
    @POST("editSchoolOrDirectorInformation")
    Call<PostResponse> updatePrivileges(
            @Header("auth_key") String authKey,
            @Part MultipartBody.Part file,
            @PartMap Map<String, RequestBody> postData
    );

    /**
     * Sends several photo parts followed by the map entries, while getGalleryPhoto reads them back
     * as DetailResponse.
     */
    @Multipart
    @POST("saveGalleryPhoto ")
    Call<PostResponse> saveGalleryPhotos(
            @Header("auth_key") String authKey,
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> postData
    );

    /**
     * This is the only call parsed as EvaluationResponse.
     */
    @FormUrlEncoded
    @POST("createSubjectEvaluation")
    Call<EvaluationResponse> saveMilestoneEvaluation(
            @FieldMap Map<String, String> postData
    );

    /**
     * The auth_key header is sent together with caller-chosen form fields.
     */
    @FormUrlEncoded
    @POST("getNurseryItems ")
    Call<NurseryItemsResponse> getNurseryItems(
            @Header("auth_key") String authKey,
            @FieldMap Map<String, String> postData
    );

    /**
     * The Boolean isUpdate is form-encoded with String.valueOf, so true becomes "true". A null
     * isUpdate omits the field, and options travels as one string.
     */
    @FormUrlEncoded
    @POST("apiAddNurseryStudentOptions")
    Call<PostResponse> sendAddNurseryStudentOptions(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("studentId") String studentId,
            @Field("date") String date,
            @Field("nurseryMessage") String nurseryMessage,
            @Field("options") String options,
            @Field("isUpdate") Boolean isUpdate
    );

    /**
     * Takes the same three fields as apiDeleteNurseryHistoryItem, so a student's history for one
     * date is read and deleted through identical keys.
     */
    @FormUrlEncoded
    @POST("apiGetNurseryStudentHistory")
    Call<NurseryHistoryResponse> getNurseryStudentHistory(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("studentId") String studentId,
            @Field("date") String date
    );

    @FormUrlEncoded
    @POST("apiDeleteNurseryHistoryItem")
    Call<PostResponse> apiDeleteNurseryHistoryItem(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("studentId") String studentId,
            @Field("date") String date
    );

    /**
     * The Integer valide is sent as its decimal text, for example 1 becomes "1". A null value
     * drops the field.
     */
    @FormUrlEncoded
    @POST("apiChangeNurseryDayValide")
    Call<PostResponse> apiChangeNurseryDayValide(
            @Header("auth_key") String authKey,
            @Field("directorID") String DIRECTOR_ID,
            @Field("studentId") String studentId,
            @Field("date") String date,
            @Field("valide") Integer valide
    ); }
