// Stand-in for the iFlytek MSC cloud SDK understander result (com.iflytek.cloud.UnderstanderResult): holds
// the result XML (see com.iflytek.msc.StandInEngine.searchXml for the format the stand-in reports).
package com.iflytek.cloud;

public class UnderstanderResult {

    private final String resultString;

    public UnderstanderResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
