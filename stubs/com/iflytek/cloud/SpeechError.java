// Stand-in for the iFlytek MSC cloud SDK error (com.iflytek.cloud.SpeechError): an exception carrying an
// error code (see com.iflytek.cloud.ErrorCode) and a short Chinese description for display.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode) {
        super(describe(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return describe(errorCode);
    }

    @Override
    public String toString() {
        return "SpeechError " + errorCode + ": " + getErrorDescription();
    }

    private static String describe(int code) {
        switch (code) {
            case ErrorCode.MSP_ERROR_NO_DATA: return "您好像没有说话哦";
            case ErrorCode.ERROR_NO_NETWORK: return "网络连接发生异常";
            case ErrorCode.ERROR_NETWORK_TIMEOUT: return "网络连接超时";
            case ErrorCode.ERROR_NET_EXPECTION: return "网络异常";
            case ErrorCode.ERROR_INVALID_RESULT: return "无有效的结果";
            case ErrorCode.ERROR_NO_MATCH: return "没有匹配的结果";
            case ErrorCode.ERROR_AUDIO_RECORD: return "录音失败";
            case ErrorCode.ERROR_NO_SPPECH: return "未检测到语音";
            case ErrorCode.ERROR_SPEECH_TIMEOUT: return "音频输入超时";
            case ErrorCode.ERROR_EMPTY_UTTERANCE: return "无效的文本输入";
            default: return "语音服务错误";
        }
    }
}
