/*
 * Holds one person's profile: identity, avatar, gender, age, constellation and signature, hometown
 * and current location each as province, city and area names plus matching int IDs, a Status code
 * with Msg, and three lists of labels, university records and other school records. The outer
 * class and all three nested item classes implement Serializable, so the whole object graph can be
 * written with Java serialization. Fields are filled and read only through plain setters and
 * getters; nothing derives, validates or links values, so a name and its ID can disagree.
 */
package com.galmebex.app.UULife.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from each class's shape; adding,
 * removing or renaming fields changes that value for the class and stops older serialized copies
 * from loading.
 */
public class PersonInfo implements Serializable {

    /**
     * Person ID is a string, unlike the int hometown and location IDs.
     */
    private String ID;
    private String AvatarUrl;
    private String Nickname;
    /**
     * Gender is an int code, unchecked here.
     */
    private int Gender;
    /**
     * Hometown is kept twice, as names and as int IDs; the setters do not keep the pair in step,
     * so update both together.
     */
    private String HometownProvinceName;
    private String HometownCityName;
    private String HometownAreaName;
    /**
     * ID fields read 0 when never set, which cannot be told apart from a real ID of 0 here.
     */
    private int HometownProvinceID;
    private int HometownCityID;
    private int HometownAreaID;
    /**
     * Current location follows the same name-plus-ID layout as the hometown fields and is set
     * independently of them.
     */
    private String LocationProvinceName;
    private String LocationCityName;
    private String LocationAreaName;
    private int LocationProvinceID;
    private int LocationCityID;
    private int LocationAreaID;
    /**
     * Age is stored directly, not computed from any date in this class.
     */
    private int Age;
    private String Constellation;
    private String Signature;
    /**
     * Status and Msg describe the reply; UniversityRecordItemsEntity has its own separate Status
     * field.
     */
    private int Status;
    private String Msg;

    /**
     * Label list; the field, its accessors and its nested class are all spelled Lable, so use that
     * spelling.
     */
    private List<LableItemsEntity> LableItems;

    private List<UniversityRecordItemsEntity> UniversityRecordItems;

    private List<OtherRecordItemsEntity> OtherRecordItems;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public void setHometownProvinceName(String HometownProvinceName) {
        this.HometownProvinceName = HometownProvinceName;
    }

    public void setHometownCityName(String HometownCityName) {
        this.HometownCityName = HometownCityName;
    }

    public void setHometownAreaName(String HometownAreaName) {
        this.HometownAreaName = HometownAreaName;
    }

    public void setHometownProvinceID(int HometownProvinceID) {
        this.HometownProvinceID = HometownProvinceID;
    }

    public void setHometownCityID(int HometownCityID) {
        this.HometownCityID = HometownCityID;
    }

    public void setHometownAreaID(int HometownAreaID) {
        this.HometownAreaID = HometownAreaID;
    }

    public void setLocationProvinceName(String LocationProvinceName) {
        this.LocationProvinceName = LocationProvinceName;
    }

    public void setLocationCityName(String LocationCityName) {
        this.LocationCityName = LocationCityName;
    }

    public void setLocationAreaName(String LocationAreaName) {
        this.LocationAreaName = LocationAreaName;
    }

    public void setLocationProvinceID(int LocationProvinceID) {
        this.LocationProvinceID = LocationProvinceID;
    }

    public void setLocationCityID(int LocationCityID) {
        this.LocationCityID = LocationCityID;
    }

    public void setLocationAreaID(int LocationAreaID) {
        this.LocationAreaID = LocationAreaID;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public void setConstellation(String Constellation) {
        this.Constellation = Constellation;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Each list setter stores the caller's list itself, and each getter returns it, so both sides
     * share one list; a list never set reads null, not empty.
     */
    public void setLableItems(List<LableItemsEntity> LableItems) {
        this.LableItems = LableItems;
    }

    public void setUniversityRecordItems(List<UniversityRecordItemsEntity> UniversityRecordItems) {
        this.UniversityRecordItems = UniversityRecordItems;
    }

    public void setOtherRecordItems(List<OtherRecordItemsEntity> OtherRecordItems) {
        this.OtherRecordItems = OtherRecordItems;
    }

    public String getID() {
        return ID;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public int getGender() {
        return Gender;
    }

    public String getHometownProvinceName() {
        return HometownProvinceName;
    }

    public String getHometownCityName() {
        return HometownCityName;
    }

    public String getHometownAreaName() {
        return HometownAreaName;
    }

    public int getHometownProvinceID() {
        return HometownProvinceID;
    }

    public int getHometownCityID() {
        return HometownCityID;
    }

    public int getHometownAreaID() {
        return HometownAreaID;
    }

    public String getLocationProvinceName() {
        return LocationProvinceName;
    }

    public String getLocationCityName() {
        return LocationCityName;
    }

    public String getLocationAreaName() {
        return LocationAreaName;
    }

    public int getLocationProvinceID() {
        return LocationProvinceID;
    }

    public int getLocationCityID() {
        return LocationCityID;
    }

    public int getLocationAreaID() {
        return LocationAreaID;
    }

    public int getAge() {
        return Age;
    }

    public String getConstellation() {
        return Constellation;
    }

    public String getSignature() {
        return Signature;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public List<LableItemsEntity> getLableItems() {
        return LableItems;
    }

    public List<UniversityRecordItemsEntity> getUniversityRecordItems() {
        return UniversityRecordItems;
    }

    public List<OtherRecordItemsEntity> getOtherRecordItems() {
        return OtherRecordItems;
    }

    /**
     * Mirrors Label.ItemsEntity but spells the hex field ColorHEX, so its accessors are
     * getColorHEX and setColorHEX, not getColorHex; channels are stored as given, without 0..255
     * masking.
     */
    public static class LableItemsEntity implements Serializable {
        private String ID;
        private String Name;
        private int ColorR;
        private int ColorB;
        private int ColorG;
        private String ColorHEX;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setColorR(int ColorR) {
            this.ColorR = ColorR;
        }

        public void setColorB(int ColorB) {
            this.ColorB = ColorB;
        }

        public void setColorG(int ColorG) {
            this.ColorG = ColorG;
        }

        public void setColorHEX(String ColorHEX) {
            this.ColorHEX = ColorHEX;
        }

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public int getColorR() {
            return ColorR;
        }

        public int getColorB() {
            return ColorB;
        }

        public int getColorG() {
            return ColorG;
        }

        public String getColorHEX() {
            return ColorHEX;
        }
    }

    /**
     * One university record; StartTime and EndTime are strings, so nothing checks their format or
     * that the start comes before the end.
     */
    public static class UniversityRecordItemsEntity implements Serializable {
        private String ID;
        private String SchoolName;
        private String DepartmentName;
        /**
         * Field and accessors are spelled ProfessionlName; code reading this record must use that
         * exact name.
         */
        private String ProfessionlName;
        private String StartTime;
        private String EndTime;
        /**
         * Degrees is an int code whose values are not mapped or checked here.
         */
        private int Degrees;
        /**
         * Record-level status, separate from PersonInfo's own Status.
         */
        private int Status;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public void setProfessionlName(String ProfessionlName) {
            this.ProfessionlName = ProfessionlName;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setDegrees(int Degrees) {
            this.Degrees = Degrees;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getID() {
            return ID;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public String getProfessionlName() {
            return ProfessionlName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public int getDegrees() {
            return Degrees;
        }

        public int getStatus() {
            return Status;
        }
    }

    /**
     * Record of a non-university school: it has a GradeName in place of department, profession and
     * degree fields, and its GradeName accessors sit before the others.
     */
    public static class OtherRecordItemsEntity implements Serializable {
        private String ID;
        private String SchoolName;
        private String StartTime;
        private String EndTime;
        /**
         * Grade is text, so no numeric ordering applies.
         */
        private String GradeName;

        public String getGradeName() {
            return GradeName;
        }

        public void setGradeName(String gradeName) {
            GradeName = gradeName;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getID() {
            return ID;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }
    }
}
