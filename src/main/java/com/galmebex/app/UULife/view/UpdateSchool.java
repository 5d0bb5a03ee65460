/*
 * Holds one school record as plain mutable strings: an ID, a school name, a grade name, and start
 * and end times. Each field is read and written through its own getter and setter with no checks,
 * so any of them may be null and nothing compares the start and end times.
 */
package com.galmebex.app.UULife.view;

public class UpdateSchool {

    private String ID;
    private String SchoolName;
    private String GradeName;
    private String StartTime;
    private String EndTime;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }


    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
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

    public String getGradeName() {
        return GradeName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }
}
