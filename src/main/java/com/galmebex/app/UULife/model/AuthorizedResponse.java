/*
 * Adds two boolean flags, each with a plain getter and setter, to what SimpleResponse already
 * holds.
 */
package com.galmebex.app.UULife.model;

public class AuthorizedResponse extends SimpleResponse {

    /**
     * SafeChannel : true
     * InternetAccess : true
     */

    private boolean SafeChannel;
    /**
     * Like SafeChannel, this defaults to false, so a flag that was never set reads the same as an
     * explicit false.
     */
    private boolean InternetAccess;

    public boolean isSafeChannel() {
        return SafeChannel;
    }

    public void setSafeChannel(boolean SafeChannel) {
        this.SafeChannel = SafeChannel;
    }

    public boolean isInternetAccess() {
        return InternetAccess;
    }

    public void setInternetAccess(boolean InternetAccess) {
        this.InternetAccess = InternetAccess;
    }
}
