/*
 * Holds an update check's status, latest version number, update address and message.
 */
package com.galmebex.app.UULife.model;

public class CheckUpdateResponse {

    /**
     * Status : 1
     * LastVersion : 1
     */

    private double Status;
    /**
     * Stored as a double although its setter takes an int, so setLastVersion(3) reads back from
     * getLastVersion as 3.0.
     */
    private double LastVersion;
    private String UpdateAddress;
    private String Msg;

    public double getLastVersion() {
        return LastVersion;
    }

    public void setLastVersion(int LastVersion) {
        this.LastVersion = LastVersion;
    }

    public String getUpdateAddress() {
        return UpdateAddress;
    }

    public void setUpdateAddress(String UpdateAddress) {
        this.UpdateAddress = UpdateAddress;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public double getStatus() {
        return Status;
    }

    /**
     * Widens the int to a double in the same way as setLastVersion, so a status of 1 reads back as
     * 1.0.
     */
    public void setStatus(int Status) {
        this.Status = Status;
    }
}
