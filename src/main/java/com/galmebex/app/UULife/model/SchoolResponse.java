/*
 * Extends SimpleResponse with an array of School records; the getter returns the same array
 * reference that was set.
 */
package com.galmebex.app.UULife.model;

public class SchoolResponse extends SimpleResponse {
    private School SchoolList[];

    public School[] getSchoolList() {
        return SchoolList;
    }

    public void setSchoolList(School[] SchoolList) {
        this.SchoolList = SchoolList;
    }


}
