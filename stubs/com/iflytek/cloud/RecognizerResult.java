// Stand-in for the iFlytek MSC cloud SDK recognizer result (com.iflytek.cloud.RecognizerResult): holds the
// result text (see com.iflytek.msc.StandInEngine.dialogXml for the format the stand-in reports).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
