/*
 * Binds SoftItem rows and loads their icons lazily. getView calls getIcon, which returns a cached
 * Bitmap or starts one background thread per versionId. That thread reads the PNG from ICON_DIR,
 * unless refreshIcons is set, or downloads it and stores it on the card. Back on the UI thread it
 * caches the icon and calls notifyDataSetChanged, so getView runs again and finds it. The loader
 * thread never touches the icons map or the loading set. After release, no new loads start and
 * loads that finish later recycle their bitmap.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.SoftItem;
import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.RandomUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Rows of the recommended apps page: icon, name, description, version and
 * size, and a button that opens the app when it is installed or downloads it.
 * Icons are kept on the SD card; with {@code refreshIcons} (a new list) they
 * are fetched again.
 */
public class SoftAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * One PNG per version id, in a softicon folder under the DataCache audio directory.
	 */
	private static final String ICON_DIR = DataCache.audioDir + File.separator + "softicon";

	private final Activity activity;
	private final List<SoftItem> softs;
	private final boolean refreshIcons;
	/**
	 * Keyed by SoftItem versionId; the loading set holds the keys whose thread is still running,
	 * so redraws during a load do not start a second thread.
	 */
	private final HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();
	private final HashSet<String> loading = new HashSet<String>();
	private boolean released = false;

	public SoftAdapter(Activity activity, List<SoftItem> softs, boolean refreshIcons) {
		this.activity = activity;
		this.softs = softs;
		this.refreshIcons = refreshIcons;
	}

	@Override
	public int getCount() {
		// A null list shows no rows; getItem and getView assume a list, since they are only
		// reached when the count is above 0.
		return softs == null ? 0 : softs.size();
	}

	@Override
	public Object getItem(int position) {
		return softs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflates when there is no recycled row. Every text, the icon and the button are set
		// again below, so nothing from the row's previous item remains.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.software_item, parent, false);
		}
		SoftItem item = softs.get(position);
		((TextView) convertView.findViewById(R.id.soft_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.soft_desc)).setText(item.getDesc());
		((TextView) convertView.findViewById(R.id.soft_info)).setText(item.getVersion() + "  " + item.getSoftSize());
		Bitmap icon = getIcon(item);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.soft_icon);
		if (icon != null) {
			iconView.setImageBitmap(icon);
		} else {
			// The default icon stays until the load's notifyDataSetChanged redraws the row.
			iconView.setImageResource(R.drawable.default_icon);
		}
		Button button = (Button) convertView.findViewById(R.id.soft_download);
		// The label comes from isInstalled at drawing time; onClick checks again, so an app
		// installed after drawing still opens.
		button.setText(isInstalled(item) ? R.string.soft_open : R.string.soft_download);
		// The tag carries the item to onClick, so one listener serves every row.
		button.setTag(item);
		button.setOnClickListener(this);
		return convertView;
	}

	/**
	 * The soft name is used as a package name; null counts as not installed.
	 */
	private boolean isInstalled(SoftItem item) {
		return item.getSoftName() != null
				&& activity.getPackageManager().getLaunchIntentForPackage(item.getSoftName()) != null;
	}

	@Override
	public void onClick(View v) {
		SoftItem item = (SoftItem) v.getTag();
		if (item == null) {
			return;
		}
		Intent intent = isInstalled(item) ? activity.getPackageManager().getLaunchIntentForPackage(item.getSoftName())
				: new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
		// startActivity throws when no activity handles the intent; the exception is caught and
		// printed so the list keeps running.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The icon when it is loaded; otherwise it is loaded (from the card or the net) and the list redrawn. */
	private Bitmap getIcon(final SoftItem item) {
		final String key = item.getVersionId();
		Bitmap icon = icons.get(key);
		// Returns at once when the icon is cached, already loading, or the adapter is released; in
		// the last two cases the row keeps the default icon.
		if (icon != null || loading.contains(key) || released) {
			return icon;
		}
		loading.add(key);
		new Thread("SoftIcon") {
			@Override
			public void run() {
				File file = new File(ICON_DIR, key + ".png");
				// refreshIcons skips the card copy and forces a download, so stored icons are
				// replaced.
				Bitmap bitmap = refreshIcons ? null : RandomUtil.loadBitmap(file.getPath());
				if (bitmap == null) {
					HttpRequest request = new HttpRequest(item.getIcon(), "");
					// A failed download leaves the bitmap null. The key is still removed from
					// loading below, so a later getView for that row starts a new attempt.
					if (request.execute() && request.getData() != null) {
						bitmap = android.graphics.BitmapFactory.decodeByteArray(request.getData(), 0,
								request.getData().length);
						// Only a decoded bitmap is stored, and only when the SD card is available.
						if (bitmap != null && RandomUtil.isSdCardAvailable()) {
							saveIcon(file, bitmap);
						}
					}
				}
				final Bitmap loaded = bitmap;
				// The map and the notify are handled on the UI thread, where getView reads them.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading.remove(key);
						// After release, the bitmap is recycled instead of cached, since the
						// cleared map would never free it.
						if (released) {
							if (loaded != null) {
								loaded.recycle();
							}
							return;
						}
						if (loaded != null) {
							icons.put(key, loaded);
							notifyDataSetChanged();
						}
					}
				});
			}
		}.start();
		return null;
	}

	private static void saveIcon(File file, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	/** Frees the icons; loads still running are dropped. */
	public void release() {
		// Set first, so loads that finish later recycle their bitmap rather than insert it into
		// the map.
		released = true;
		for (Bitmap bitmap : icons.values()) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		icons.clear();
	}
}
