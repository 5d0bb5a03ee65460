/*
 * Holds a user's profile fields and tracks whether the user has edited them. Most setters call
 * setIsModified(true) before storing their value, which records the flag and tells the registered
 * listener; setDegrees, setAvatarUrl and setDepartment store without marking. Several getters turn
 * unset values into defaults: null strings become "" and gender 0 becomes male. getEnrolledYear
 * can shorten the year for display. The listener is replaced on demand by a no-op, so notification
 * never needs a null check.
 */
package com.galmebex.app.UULife.model;

import android.graphics.drawable.Drawable;

public class PersonalResponse extends SimpleResponse {

    /**
     * Gender codes; a stored 0 means unset and is read back as PERSONAL_GENDER_MALE by getGender.
     */
    public static final int PERSONAL_GENDER_FEMALE = 2;
    public static final int PERSONAL_GENDER_MALE = 1;

    /**
     * Stays null until a caller sets it or getOnPersonalModifiedListener fills in a no-op.
     */
    private OnPersonalModifiedListener onPersonalModifiedListener;
    /**
     * The field setters only ever set this to true; it returns to false only through an outside
     * call to setIsModified(false).
     */
    private boolean isModified;

    public void setOnPersonalModifiedListener(OnPersonalModifiedListener onPersonalModifiedListener) {
        this.onPersonalModifiedListener = onPersonalModifiedListener;
    }

    /**
     * The no-op listener is stored, so it is created at most once and a later
     * setOnPersonalModifiedListener still replaces it.
     */
    public OnPersonalModifiedListener getOnPersonalModifiedListener() {
        if (onPersonalModifiedListener == null) {
            onPersonalModifiedListener = new OnPersonalModifiedListener() {
                @Override
                public void onModified(boolean isModified) {

                }
            };
        }
        return onPersonalModifiedListener;
    }

    /**
     * The listener fires on every call, even when the flag already has that value, so two edits in
     * a row give two notifications.
     */
    public void setIsModified(boolean modified) {
        isModified = modified;
        getOnPersonalModifiedListener().onModified(modified);
    }

    private int Degrees;

    private String DormitoryName;
    private String Nickname;
    private int Gender;
    private String AvatarUrl;
    private String Signature;
    private PersonalLabel[] LableList;

    private int EnrolledYear;
    private String ClassName;
    private Department Department;
    private School School;

    /**
     * transient keeps the decoded image out of Java serialization; only the URL and other plain
     * fields travel.
     */
    private transient Drawable avatarDrawable;

    public int getDegrees() {
        return Degrees;
    }

    public void setDegrees(int degrees) {
        this.Degrees = degrees;
    }

    public String getDormitoryName() {
        return DormitoryName == null ? "" : DormitoryName;
    }

    public void setDormitoryName(String dormitoryName) {
        // The flag is set and the listener fires before the new value is stored, so a listener
        // that reads this getter during onModified still sees the old value.
        setIsModified(true);
        this.DormitoryName = dormitoryName;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public void setNickname(String nickname) {
        setIsModified(true);
        this.Nickname = nickname;
    }

    public int getGender() {
        // Example: an unset Gender of 0 returns 1 (male), while 2 returns 2 (female).
        return Gender == 0 ? PERSONAL_GENDER_MALE : Gender;
    }

    public void setGender(int gender) {
        setIsModified(true);
        this.Gender = gender;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.AvatarUrl = avatarUrl;
    }

    public String getSignature() {
        return Signature == null ? "" : Signature;
    }

    public void setSignature(String signature) {
        setIsModified(true);
        this.Signature = signature;
    }

    public PersonalLabel[] getLableList() {
        return LableList;
    }

    public void setLableList(PersonalLabel[] lableList) {
        setIsModified(true);
        this.LableList = lableList;
    }

    public School getSchool() {
        return School;
    }

    public void setSchool(School school) {
        setIsModified(true);
        this.School = school;
    }

    public Department getDepartment() {
        return Department;
    }

    public void setDepartment(Department department) {
        this.Department = department;
    }

    /**
     * With displayFormat, years of four or more digits drop their first two characters: 2015 gives
     * "15". An unset 0 stays "0" because it is shorter than four.
     */
    public String getEnrolledYear(boolean displayFormat) {
        String result = String.valueOf(EnrolledYear);
        if (displayFormat && result.length() >= 4) {
            result = result.substring(2, result.length());
        }
        return result;
    }

    public void setEnrolledYear(int enrolledYear) {
        setIsModified(true);
        this.EnrolledYear = enrolledYear;
    }

    public String getClassName() {
        return ClassName == null ? "" : ClassName;
    }

    public void setClassName(String className) {
        setIsModified(true);
        this.ClassName = className;
    }

    /**
     * Images loaded from the server pass fromServer true and leave the modified flag alone; only a
     * locally chosen image counts as an edit.
     */
    public void setAvatarDrawable(Drawable avatarDrawable, boolean fromServer) {
        if (!fromServer) {
            setIsModified(true);
        }
        this.avatarDrawable = avatarDrawable;

    }

    public Drawable getAvatarDrawable() {
        return avatarDrawable;
    }

    public boolean isModified() {
        return isModified;
    }

    public interface OnPersonalModifiedListener {
        public void onModified(boolean modified);
    }

}
