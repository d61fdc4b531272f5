package com.melbevia;

/**
 * The answer of EmulatorDetector: whether the device is an emulator, or why the check failed.
 */
public class EmulatorResult {
    public boolean isEmulator;
    public int errorCode;
    public String errorMsg;

    public EmulatorResult(boolean isEmulator) {
        this.isEmulator = isEmulator;
    }

    public EmulatorResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
