// Stand-in for the old iFlytek MSC speech API error (com.iflytek.speech.SpeechError): an exception with an
// error type (the app's Talker reads 9, 10 = no match, 11 = no speech, 19) and an MSC error code.
package com.iflytek.speech;

public class SpeechError extends Exception {

    private final int errorType;
    private final int errorCode;

    public SpeechError(int errorType, int errorCode) {
        super("speech error type " + errorType + ", code " + errorCode);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
