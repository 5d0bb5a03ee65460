/*
 * Carries an error number and a failure-reason string, and turns the number into a yes/no error
 * check.
 */
package com.galmebex.app.UULife.model;

public class AuthNetworkResponse {

    private int errorNumber;
    private String portServIncludeFailedReason;


    public String getPortServIncludeFailedReason() {
        return portServIncludeFailedReason;
    }

    /**
     * Returns true only when errorNumber is 2 or more: the first test is implied by the second, so
     * 0 and 1 both count as no error.
     */
    public boolean isError() {
        if (errorNumber > 0 && errorNumber > 1) {
            return true;
        } else {
            return false;
        }
    }


}
