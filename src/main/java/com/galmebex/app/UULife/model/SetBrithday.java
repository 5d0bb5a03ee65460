/*
 * Holds an age, a birthday string and a constellation as independent fields. Nothing derives the
 * age or the constellation from the birthday, so callers must keep the three consistent.
 */
package com.galmebex.app.UULife.model;

public class SetBrithday {

    private int Age;
    private String Birthday;
    private String Constellation;

    public void setAge(int Age) {
        this.Age = Age;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public void setConstellation(String Constellation) {
        this.Constellation = Constellation;
    }

    public int getAge() {
        return Age;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getConstellation() {
        return Constellation;
    }
}
