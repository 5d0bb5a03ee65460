/*
 * Extends BaseSerializerModel with fileName() returning "version_file_name.data", and holds a base
 * address, an update address and the latest and minimum version numbers. The versions are doubles,
 * so 1.10 and 1.1 are the same value and both compare below 1.9.
 */
package com.galmebex.app.UULife.model;

public class VersionInfo extends BaseSerializerModel {

    private String BaseAddress;

    private double LastVersion;

    private double MinVersion;

    private String UpdateAddress;

    @Override
    protected String fileName() {
        return "version_file_name.data";
    }

    public String getBaseAddress() {
        return BaseAddress;
    }

    public double getLastVersion() {
        return LastVersion;
    }

    public double getMinVersion() {
        return MinVersion;
    }

    public String getUpdateAddress() {
        return UpdateAddress;
    }

    public void setBaseAddress(String baseAddress) {
        this.BaseAddress = baseAddress;
    }

    public void setLastVersion(double lastVersion) {
        this.LastVersion = lastVersion;
    }

    public void setMinVersion(double minVersion) {
        this.MinVersion = minVersion;
    }

    public void setUpdateAddress(String updateAddress) {
        this.UpdateAddress = updateAddress;
    }
}
