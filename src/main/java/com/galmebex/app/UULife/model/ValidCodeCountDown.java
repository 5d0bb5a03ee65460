/*
 * Extends BaseSerializerModel and overrides fileName() to return "ValidCodeCountDown.log". It
 * holds two longs, a saved timestamp and a timer, and sets no unit or relation between them.
 */
package com.galmebex.app.UULife.model;

public class ValidCodeCountDown extends BaseSerializerModel {

    private long saveTimeStamp;

    private long timer;


    @Override
    protected String fileName() {
        return "ValidCodeCountDown.log";
    }

    public long getSaveTimeStamp() {
        return saveTimeStamp;
    }


    public long getTimer() {
        return timer;
    }

    public void setSaveTimeStamp(long timeStamp) {
        this.saveTimeStamp = timeStamp;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }
}
