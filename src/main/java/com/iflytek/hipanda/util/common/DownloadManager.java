/*
 * Keeps one first-in first-out queue of media items and downloads them one after another, each on
 * a new worker thread, into a part file that is renamed when complete. The queue and the current
 * item are changed only in methods or blocks synchronized on the instance. The volatile
 * cancelCurrent is polled by the worker. Every change is saved to the item's channel download list
 * and then posted to the listeners on the main thread. Each callback loop walks a copy of the
 * listener list, so a listener can unregister itself while being called.
 */
package com.iflytek.hipanda.util.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.game.data.ChannelData;
import com.iflytek.hipanda.game.data.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads items of the child mode to {@link DataCache#audioDir}, one at a
 * time. A queued item is in its channel's download list at once (shown with
 * its progress) and is marked downloaded, with its file, when done.
 */
public class DownloadManager {
	private static final String TAG = "DownloadManager";
	private static final String DOWNLOAD_URL = "http://media.example/Service/download.vc?appid=YOUR_APP_ID";
	private static DownloadManager instance = null;

	/**
	 * Bound to the main looper, so every listener callback runs on the main thread, whichever
	 * thread triggers it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<MediaItem> queue = new ArrayList<MediaItem>();
	private final ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
	/**
	 * The item the worker is downloading, or null when idle; startNext removes it from the queue,
	 * so it is never in both places.
	 */
	private MediaItem current = null;
	/**
	 * Stops the running download: the worker checks it before each chunk, and finish reads it as
	 * byUser, so it has to stay set until finish has run.
	 */
	private volatile boolean cancelCurrent = false;

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void addListener(DownloadListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/** Queues the item and puts it in its channel's download list. */
	public synchronized void addTask(MediaItem item) {
		// An item that is already queued, already downloading or already done is ignored; this
		// relies on MediaItem.equals.
		if (item == null || queue.contains(item) || item.equals(current) || item.isDownloaded()) {
			return;
		}
		// The status and the list entry are set before queueing, so the item is listed with its
		// progress right away.
		item.setDownloadStatus(MediaItem.DOWNLOAD_RUNNING);
		ChannelData channel = PandaApp.getDataCenter(null).getSubject(item.getSubject());
		channel.getDownloadList().add(item);
		channel.saveDownloads();
		queue.add(item);
		// Work starts here only when the manager is idle; otherwise the worker picks this item up
		// after the current one.
		if (current == null) {
			startNext();
		}
	}

	/** Stops and forgets the item's download. */
	public synchronized void removeTask(MediaItem item) {
		if (item == null) {
			return;
		}
		// The running item is only flagged; the worker then deletes its part file, and finish
		// reports it as removed by the user.
		if (item.equals(current)) {
			cancelCurrent = true;
		} else if (queue.remove(item)) {
			forget(item);
		}
	}

	/** Items queued or downloading. */
	public synchronized int getDownloadingCount() {
		// For example, two queued items plus one downloading gives 3.
		return queue.size() + (current == null ? 0 : 1);
	}

	public synchronized boolean isDownloading() {
		return current != null;
	}

	/** Path of the item's downloaded file, or "". */
	public String getFilePath(String id) {
		if (TextUtils.isEmpty(id)) {
			return "";
		}
		File file = new File(DataCache.audioDir, id + ".mp3");
		return file.exists() ? file.getAbsolutePath() : "";
	}

	/** Stops all downloads. */
	public synchronized void clear() {
		// Each queued item is forgotten, with its own onDownloadRemoved, before the single
		// onDownloadCancelled; the current item ends later through finish.
		for (MediaItem item : queue) {
			forget(item);
		}
		queue.clear();
		if (current != null) {
			cancelCurrent = true;
		}
		post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener l : new ArrayList<DownloadListener>(listeners)) {
					l.onDownloadCancelled();
				}
			}
		});
	}

	private synchronized void startNext() {
		// Taking the head keeps the queue in order; an empty queue leaves current null, which
		// marks the manager idle.
		current = queue.isEmpty() ? null : queue.remove(0);
		if (current == null) {
			return;
		}
		// Reset before the worker starts, so a cancel meant for the previous item does not stop
		// this one.
		cancelCurrent = false;
		final MediaItem item = current;
		post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener l : new ArrayList<DownloadListener>(listeners)) {
					l.onDownloadStarted(item.getDownloadName());
				}
			}
		});
		new Thread("DownloadManager") {
			@Override
			public void run() {
				final boolean ok = download(item);
				// current is cleared before finish, so the count and isDownloading stop including
				// the item while its result is reported.
				synchronized (DownloadManager.this) {
					current = null;
				}
				// finish runs before startNext resets cancelCurrent, so byUser still reflects a
				// cancel of this item.
				finish(item, ok);
				synchronized (DownloadManager.this) {
					// addTask may have started another download between these two blocks while
					// current was null; this check keeps two workers from running at once.
					if (current == null) {
						startNext();
					}
				}
			}
		}.start();
	}

	/** Where the item's audio is on the media service. */
	public static String getMediaUrl(MediaItem item) {
		// Items of other types carry a direct address; for online items the url field is a
		// resource id, which goes into the service query together with the user's id.
		if (!MediaItem.TYPE_ONLINE.equals(item.getType())) {
			return item.getUrl();
		}
		return DOWNLOAD_URL + "&uid=" + PandaApp.getUserInfo().getUserId() + "&rid=" + item.getUrl();
	}

	private boolean download(final MediaItem item) {
		File dir = new File(DataCache.audioDir);
		dir.mkdirs();
		// Data goes to a .part file so a partial download never has the final name; the rename at
		// the end gives it that name.
		File part = new File(dir, item.getDownloadName() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(getMediaUrl(item)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status outside 2xx fails before the part file is created.
			if (conn.getResponseCode() / 100 != 2) {
				return false;
			}
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			long done = 0;
			int n, lastPercent = -1;
			while (!cancelCurrent && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// For example, 409,600 of 1,048,576 bytes gives 39; without a content length,
				// total is -1 and percent stays 0.
				final int percent = total > 0 ? (int) (done * 100 / total) : 0;
				// Posting only when the value changes keeps progress callbacks to about 101 per
				// download instead of one per 8 KB chunk.
				if (percent != lastPercent) {
					lastPercent = percent;
					post(new Runnable() {
						@Override
						public void run() {
							for (DownloadListener l : new ArrayList<DownloadListener>(listeners)) {
								l.onDownloadProgress(item.getDownloadName(), percent);
							}
						}
					});
				}
			}
			out.close();
			in.close();
			if (cancelCurrent) {
				part.delete();
				return false;
			}
			// A failed rename counts as a failed download.
			return part.renameTo(new File(dir, item.getDownloadName()));
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + item.getTitle(), e);
			part.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void finish(final MediaItem item, final boolean ok) {
		// True only when removeTask or clear stopped the loop; a network or HTTP failure reports
		// byUser as false.
		final boolean byUser = cancelCurrent;
		ChannelData channel = PandaApp.getDataCenter(null).getSubject(item.getSubject());
		if (ok) {
			item.setDownloadStatus(MediaItem.DOWNLOAD_DONE);
			item.setLocalPath(new File(DataCache.audioDir, item.getDownloadName()).getAbsolutePath());
		} else {
			// On failure the item is taken off the channel list and its path is cleared, so
			// addTask accepts it again.
			item.setDownloadStatus(MediaItem.DOWNLOAD_NONE);
			item.setLocalPath("");
			channel.getDownloadList().remove(item);
		}
		channel.saveDownloads();
		post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener l : new ArrayList<DownloadListener>(listeners)) {
					if (ok) {
						l.onDownloadFinished(item);
					} else {
						l.onDownloadRemoved(item, byUser);
					}
				}
			}
		});
	}

	/**
	 * Used for queued items that never started: nothing is on disk, so only the status, the list
	 * and the listeners change, always as removed by the user.
	 */
	private void forget(final MediaItem item) {
		item.setDownloadStatus(MediaItem.DOWNLOAD_NONE);
		ChannelData channel = PandaApp.getDataCenter(null).getSubject(item.getSubject());
		channel.getDownloadList().remove(item);
		channel.saveDownloads();
		post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener l : new ArrayList<DownloadListener>(listeners)) {
					l.onDownloadRemoved(item, true);
				}
			}
		});
	}

	private void post(Runnable r) {
		handler.post(r);
	}
}
