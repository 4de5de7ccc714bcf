// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid.Listener): the callbacks of a request, all
// delivered on the main looper in the order onPreExecute, [onProgressChange...], onSuccess|onError|onCancel, onFinish.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

    public Listener() {
    }

    /** Before the request is performed. */
    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    /** The request was cancelled before it completed. */
    public void onCancel() {
    }

    /** Download progress (file requests only); fileSize is -1 when unknown. */
    public void onProgressChange(long fileSize, long downloadedSize) {
    }

    /** Always last, after onSuccess, onError or onCancel. */
    public void onFinish() {
    }
}
