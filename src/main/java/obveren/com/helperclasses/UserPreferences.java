/*
 * Stores the signed-in user's and school's details as strings in one private SharedPreferences
 * file, one key per value. Every getter reads through get and every setter writes through put, so
 * all values share one default and one way of committing. Instances are built per call and hold no
 * state of their own, and clearSession wipes every key in the file, not only these eight.
 */
package obveren.com.helperclasses;

import android.content.Context;
import android.content.SharedPreferences;

import obveren.com.Models.CreativeApp;

/**
 * The signed-in session kept in SharedPreferences, so it outlives the process. A value never
 * stored reads as an empty string; clearSession forgets the whole session.
 */
public class UserPreferences {

    /**
     * Renaming the file makes sessions already stored unreadable, so users would appear signed
     * out.
     */
    private static final String PREFERENCES = "user_preferences";
    /**
     * The key names are the stored form; changing one loses the value already saved under it.
     */
    private static final String USER_ID = "userId";
    private static final String USER_TYPE = "userType";
    private static final String USER_NAME = "userName";
    private static final String USER_ICON = "userIcon";
    private static final String SCHOOL_ID = "schoolId";
    private static final String SCHOOL_NAME = "schoolName";
    private static final String SCHOOL_LOGO = "schoolLogo";
    private static final String SCHOOL_LANG = "schoolLang";

    private final SharedPreferences preferences;

    private UserPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences per name, so every instance reads the same session.
     */
    public static UserPreferences getInstance() {
        // Nothing is cached: a new wrapper is built on each call.
        return new UserPreferences(CreativeApp.getInstance());
    }

    public void clearSession() {
        // apply updates memory at once and writes the disk in the background, so a getter called
        // right after already reads "".
        preferences.edit().clear().apply();
    }

    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // Android treats a null value given to putString as a removal, after which get returns ""
        // again.
        preferences.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get(USER_ID);
    }

    public void setUserId(String userId) {
        put(USER_ID, userId);
    }

    public String getUserType() {
        return get(USER_TYPE);
    }

    public void setUserType(String userType) {
        put(USER_TYPE, userType);
    }

    public String getUserName() {
        return get(USER_NAME);
    }

    public void setUserName(String userName) {
        put(USER_NAME, userName);
    }

    public String getUserIcon() {
        return get(USER_ICON);
    }

    public void setUserIcon(String userIcon) {
        put(USER_ICON, userIcon);
    }

    public String getSchoolId() {
        return get(SCHOOL_ID);
    }

    public void setSchoolId(String schoolId) {
        put(SCHOOL_ID, schoolId);
    }

    public String getSchoolName() {
        return get(SCHOOL_NAME);
    }

    public void setSchoolName(String schoolName) {
        put(SCHOOL_NAME, schoolName);
    }

    public String getSchoolLogo() {
        return get(SCHOOL_LOGO);
    }

    public void setSchoolLogo(String schoolLogo) {
        put(SCHOOL_LOGO, schoolLogo);
    }

    public String getSchoolLang() {
        return get(SCHOOL_LANG);
    }

    public void setSchoolLang(String schoolLang) {
        put(SCHOOL_LANG, schoolLang);
    }
}
