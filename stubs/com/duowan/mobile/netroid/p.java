// Stand-in for the Netroid HTTP library: `p` is the ProGuard name of com.duowan.mobile.netroid.Listener and holds the
// callbacks of a request, all delivered on the main looper in the order onPreExecute, [onProgressChange...],
// onSuccess|onError|onCancel, onFinish. The readable Listener extends it (the tree passes Listener objects where its
// own code declares p<String>, so p has to be the supertype); the request classes accept any p.
package com.duowan.mobile.netroid;

public abstract class p<T> {

    public p() {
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
