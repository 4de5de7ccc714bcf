package com.iflytek.hipanda.childshow.login;

/**
 * 需要登录后才能进行的操作（上传、刷新、播放...）的界面回调，交给 {@link LoginChecker} 检查登录状态时使用。
 */
public interface UploadCallback {
}
