// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid.toolbox.FileDownloader): a download queue over a
// RequestQueue that runs at most `parallel` FileDownloadRequests at once; each task is steered by a DownloadController.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;

import java.util.ArrayList;
import java.util.List;

public class FileDownloader {

    private final RequestQueue queue;
    private final int parallel;
    private final List<DownloadController> controllers = new ArrayList<DownloadController>();

    public FileDownloader(RequestQueue queue, int parallel) {
        this.queue = queue;
        this.parallel = Math.max(1, parallel);
    }

    /** Makes the request for one task; subclasses override it to add headers and such. */
    public FileDownloadRequest buildRequest(String storeFilePath, String url) {
        return new FileDownloadRequest(storeFilePath, url);
    }

    /** Queues a download of url into storeFilePath; it starts when a slot is free. */
    public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
        DownloadController controller = new DownloadController(this, storeFilePath, url, listener);
        synchronized (this) {
            controllers.add(controller);
        }
        schedule();
        return controller;
    }

    /** Starts waiting tasks while fewer than `parallel` requests are in flight. */
    synchronized void schedule() {
        int active = 0;
        for (DownloadController c : controllers) {
            if (c.request != null) {
                active++;
            }
        }
        for (DownloadController c : controllers) {
            if (active >= parallel) {
                break;
            }
            if (c.status == DownloadController.STATUS_WAITING && c.request == null) {
                c.start();
                active++;
            }
        }
    }

    /** State and control of one download task. */
    public static class DownloadController {
        public static final int STATUS_WAITING = 0;
        public static final int STATUS_DOWNLOADING = 1;
        public static final int STATUS_PAUSE = 2;
        public static final int STATUS_ERROR = 3;
        public static final int STATUS_SUCCESS = 4;
        public static final int STATUS_DISCARD = 5;

        private final FileDownloader downloader;
        private final String storeFilePath;
        private final String url;
        private final Listener<Void> listener;
        int status = STATUS_WAITING;
        FileDownloadRequest request; // the request in flight, until its onFinish

        public DownloadController(FileDownloader downloader, String storeFilePath, String url,
                Listener<Void> listener) {
            this.downloader = downloader;
            this.storeFilePath = storeFilePath;
            this.url = url;
            this.listener = listener;
        }

        public int getStatus() {
            synchronized (downloader) {
                return status;
            }
        }

        public boolean isRunning() {
            return getStatus() == STATUS_DOWNLOADING;
        }

        /** Stops a waiting or running task, keeping its partial file for resume(). */
        public boolean pause() {
            synchronized (downloader) {
                if (status != STATUS_WAITING && status != STATUS_DOWNLOADING) {
                    return false;
                }
                status = STATUS_PAUSE;
                if (request != null) {
                    request.cancel();
                }
            }
            downloader.schedule();
            return true;
        }

        /** Puts a paused or failed task back in the queue. */
        public boolean resume() {
            synchronized (downloader) {
                if (status != STATUS_PAUSE && status != STATUS_ERROR) {
                    return false;
                }
                status = STATUS_WAITING;
            }
            downloader.schedule();
            return true;
        }

        /** Cancels the task and drops it from the queue. */
        public boolean discard() {
            synchronized (downloader) {
                if (status == STATUS_DISCARD || status == STATUS_SUCCESS) {
                    return false;
                }
                status = STATUS_DISCARD;
                if (request != null) {
                    request.cancel();
                }
                downloader.controllers.remove(this);
            }
            downloader.schedule();
            return true;
        }

        public boolean stop() {
            return discard();
        }

        /** Called by schedule() with the downloader lock held. */
        void start() {
            final FileDownloadRequest req = downloader.buildRequest(storeFilePath, url);
            request = req;
            status = STATUS_DOWNLOADING;
            req.setListener(new Listener<Void>() {
                public void onPreExecute() {
                    listener.onPreExecute();
                }

                public void onProgressChange(long fileSize, long downloadedSize) {
                    listener.onProgressChange(fileSize, downloadedSize);
                }

                public void onSuccess(Void response) {
                    synchronized (downloader) {
                        status = STATUS_SUCCESS;
                        downloader.controllers.remove(DownloadController.this);
                    }
                    listener.onSuccess(response);
                }

                public void onError(NetroidError error) {
                    synchronized (downloader) {
                        if (status == STATUS_DOWNLOADING) {
                            status = STATUS_ERROR;
                        }
                    }
                    listener.onError(error);
                }

                public void onCancel() {
                    listener.onCancel();
                }

                public void onFinish() {
                    synchronized (downloader) {
                        if (request == req) {
                            request = null;
                        }
                    }
                    listener.onFinish();
                    downloader.schedule();
                }
            });
            downloader.queue.add(req);
        }
    }
}
