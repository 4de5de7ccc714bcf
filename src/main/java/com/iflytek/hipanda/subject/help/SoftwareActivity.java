/*
 * Shows a list of downloadable apps, using a JSON cache on the SD card first and falling back to
 * the data manager's list or a network request. onCreate starts a loading spinner and parses the
 * cache into softs and lastModifyTime. If there is no cached timestamp, or DateChecker.isUpToDate
 * rejects it against AppUpdateInfo.APP_UPDATE_TIME, onCreate marks the list for saving and takes
 * the data manager's list or requests a new one; otherwise it shows the cache, or requests when
 * the cache is empty. The adapter is built over softs at the end of onCreate. onStop writes softs
 * back through buildSoftsJson when saving was marked, the data manager is not loading and the list
 * is not empty.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.source.AppUpdateInfo;
import com.iflytek.hipanda.game.source.SoftListener;
import com.iflytek.hipanda.game.data.SoftItem;
import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.msc.d.f;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SoftwareActivity extends Activity
{
	/**
	 * Set when the list comes from the data manager instead of a current cache; only then does
	 * onStop rewrite the cache file.
	 */
	private boolean shouldSave = false;
	private Animation loadingAnimation;
	SoftAdapter adapter;
	/**
	 * parseSoftList fills this, or onCreate replaces it whole with the data manager's list; the
	 * adapter gets whatever is here when onCreate ends, and onStop serialises it.
	 */
	List<SoftItem> softs;

	private ListView listView;
	/**
	 * Built with this activity as its argument and registered with the data manager by
	 * requestSoftList before each request.
	 */
	private SoftListener softListener = new SoftListCallback(this);
	/**
	 * Stays empty until a parsed cache supplies one; onCreate takes empty to mean there is no
	 * usable cache.
	 */
	private String lastModifyTime = "";
	/**
	 * Raw cache text, read at most once per instance and only while the SD card is available.
	 */
	private String softListCache;

	/**
	 * Swaps the loading and error views for the list and stops the spinner's animation; onCreate
	 * calls it whenever it already has items.
	 */
	final void showList()
	{
		listView.setVisibility(View.VISIBLE);
		View loadingLayout = findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.GONE);
		loadingLayout = findViewById(R.id.loading_anim);
		loadingLayout.clearAnimation();
		loadingLayout = findViewById(R.id.network_error_layout);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Appends to softs instead of replacing it.
	 */
	private void parseSoftList(String softString)
	{
		String id;
		String name;
		String desc;
		String softName;
		String verId;
		String version;
		String size;
		String date;

		try
		{
			String jsonString = softString;
			JSONTokener jsonTokener = new JSONTokener(jsonString);
			JSONObject jsonObject = new JSONObject(jsonTokener);
			// Read before the array, so if a later item throws, the timestamp stays set along with
			// the items already appended; any exception is only printed.
			lastModifyTime = jsonObject.getString("lastmodifytime");
			JSONArray jsonArray = jsonObject.getJSONArray("softs");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				// These key names, including vesionid and vesion, must match the ones
				// buildSoftsJson writes, or a saved cache will not parse back.
				id = jsonArray.getJSONObject(i).getString("softid");
				name = jsonArray.getJSONObject(i).getString("name");
				desc = jsonArray.getJSONObject(i).getString("desc");
				softName = jsonArray.getJSONObject(i).getString("softname");
				verId = jsonArray.getJSONObject(i).getString("vesionid");
				version = jsonArray.getJSONObject(i).getString("vesion");
				size = jsonArray.getJSONObject(i).getString("softsize");
				date = jsonArray.getJSONObject(i).getString("updatedate");

				// The download and icon addresses are derived from the version id; the cache does
				// not store them.
				String url = String.format("http://softstore.example/service/apk.vc?type=apk&ver=%s", verId);
				String icon = String.format("http://softstore.example/Service/pic.vc?type=icon&ver=%s", verId);
				SoftItem item = new SoftItem(name, url, desc, icon, id, verId, version, size, date,softName);
				softs.add(item);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The listener is registered first, then the request goes out with 18 as the category id.
	 */
	private void requestSoftList()
	{
		PandaApp.getInstance(getApplicationContext()).getDataManager().setSoftListener(softListener);
		int categoryId = 18;
		PandaApp.getInstance(getApplicationContext()).getDataManager().requestSoftList(categoryId);
	}

	/**
	 * Serialises softs in the shape parseSoftList reads; returns null if any step throws.
	 */
	private String buildSoftsJson()
	{
		String result = null;
		try
		{
			JSONObject jsonObject = new JSONObject();
			String currentDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
			// Timestamp priority: the app-wide update time, then the one read from the cache, then
			// the current time.
			if(!TextUtils.isEmpty(AppUpdateInfo.APP_UPDATE_TIME)){
				jsonObject.put("lastmodifytime", AppUpdateInfo.APP_UPDATE_TIME);
			}else if (!TextUtils.isEmpty(lastModifyTime))
			{
				jsonObject.put("lastmodifytime", lastModifyTime);
			}
			else
			{
				jsonObject.put("lastmodifytime", currentDate);
			}

			JSONArray jsonArray = new JSONArray();
			SoftItem item = new SoftItem();
			for (int i = 0; i < softs.size(); i++)
			{
				item = softs.get(i);
				JSONObject obj = new JSONObject();
				obj.put("softid", item.getSoftId());
				obj.put("name", item.getName());
				obj.put("desc", item.getDesc());
				obj.put("softname", item.getSoftName());
				obj.put("vesionid", item.getVersionId());
				obj.put("vesion", item.getVersion());
				obj.put("softsize", item.getSoftSize());
				obj.put("updatedate", item.getUpdateDate());
				jsonArray.put(obj);
			}

			jsonObject.put("softs", jsonArray);
			result = jsonObject.toString();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Shows the error layout with a fixed message and image, and hides the loading layout and the
	 * list.
	 */
	public final void showError(int error)
	{
		ImageView errorImage;
		View errorLayout;

		TextView errorText = (TextView)findViewById(R.id.network_error_text);
		String s = getResources().getString(R.string.loading_failed_text7);
		errorText.setText(s);
		errorImage = (ImageView)findViewById(R.id.network_error_image);
		errorImage.setImageResource(R.drawable.img_error);
		errorLayout = findViewById(R.id.network_error_layout);
		errorLayout.setVisibility(View.VISIBLE);

		View loadingLayout = findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_software);
		listView = (ListView)findViewById(R.id.software_listview);

		// Loaded once per instance; the linear interpolator keeps the spin speed even, and RESTART
		// makes each repeat begin again from the start.
		if (loadingAnimation == null)
		{
			int loadingAnimationId = R.drawable.loading_animation;
			loadingAnimation = AnimationUtils.loadAnimation(this, loadingAnimationId);
			Animation loadingAnimation1 = loadingAnimation;
			LinearInterpolator linear = new LinearInterpolator();
			loadingAnimation1.setInterpolator(linear);

			loadingAnimation1 = loadingAnimation;
			int repeatMode = Animation.RESTART;
			loadingAnimation1.setRepeatMode(repeatMode);
		}

		// Starting state: the spinner is visible, and the error layout and the list stay hidden
		// until showList or showError switches them.
		View loadingAnimationView = findViewById(R.id.loading_anim);
		loadingAnimationView.startAnimation(loadingAnimation);
		View loadingLayout = findViewById(R.id.loading_layout);
		int visibility = View.VISIBLE;
		loadingLayout.setVisibility(visibility);
		visibility = View.GONE;
		loadingLayout = findViewById(R.id.network_error_layout);
		loadingLayout.setVisibility(visibility);
		listView.setVisibility(visibility);

		// A fresh list for each onCreate; cached items are appended to it.
		softs = new ArrayList<SoftItem>();
		if(RandomUtil.isSdCardAvailable()){//如果sdcard可用，我们读取缓存的软件列表
			if(softListCache ==null){
				// The file name HappyPanda_softlist is the one onStop writes.
				softListCache = RandomUtil.readFile(Environment.getExternalStorageDirectory().getPath()
					+ "/PandaAudio" + File.separator + "HappyPanda_softlist");
			}
			f.a("SoftwareActivity", " createSoftList = " + softListCache);
			parseSoftList(softListCache);
		}
		Log.i("SoftwareActivity", " updateTimeString ="+lastModifyTime +" APP_UPDATE_TIME ="+AppUpdateInfo.APP_UPDATE_TIME);
		// An empty timestamp means no cache was parsed, for example no SD card, no file, or a
		// parse failure before lastmodifytime.
		if (TextUtils.isEmpty(lastModifyTime))
		{
			shouldSave = true;
			int itemCount = PandaApp.getInstance(getApplicationContext()).getDataManager().getSoftCount();
			// In both refresh branches, a non-empty data manager list replaces softs, cached items
			// included.
			if (itemCount > 0)
			{
				List<SoftItem> softItems = PandaApp.getInstance(getApplicationContext()).getDataManager().getSoftList();
				softs = softItems;
				showList();
			}
			else
			{
				requestSoftList();
			}
		}else if(!TextUtils.isEmpty(AppUpdateInfo.APP_UPDATE_TIME) && !DateChecker.isUpToDate(lastModifyTime, AppUpdateInfo.APP_UPDATE_TIME)){
			Log.i("SoftwareActivity", " updateTimeString != APP_UPDATE_TIME");
			shouldSave = true;
			int itemCount = PandaApp.getInstance(getApplicationContext()).getDataManager().getSoftCount();
			if (itemCount > 0)
			{
				List<SoftItem> softItems = PandaApp.getInstance(getApplicationContext()).getDataManager().getSoftList();
				softs = softItems;
				showList();
			}
			else
			{
				requestSoftList();
			}
		}
		else
		{
			// The cache counts as current, so it is shown, or a request is made if it held no
			// items; shouldSave stays false, so onStop leaves the file alone.
			if (softs.size() > 0)
			{
				showList();
			}
			else
			{
				requestSoftList();
			}
		}

		// The adapter gets shouldSave and the list chosen above; while a request is pending, this
		// list can still be empty.
		SoftAdapter softAdapter = new SoftAdapter(this, softs, shouldSave);
		adapter = softAdapter;
		ListView listView0 = listView;
		SoftAdapter adapter0 = adapter;
		listView0.setAdapter(adapter0);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (adapter != null)
		{
			// The adapter is released before the references are dropped.
			adapter.release();
			adapter = null;
		}
		listView = null;
		loadingAnimation = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ToastHelper.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		ToastHelper.onResume(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		// Skips the write while the data manager reports loading or while the list is empty, so a
		// list with no items does not overwrite the cache.
		if(shouldSave){
			if (!PandaApp.getInstance(getApplicationContext()).getDataManager().isLoading() && softs.size() > 0)
			{
				if (RandomUtil.isSdCardAvailable())
				{
					f.a("SoftwareActivity", " saveSoftLists" + buildSoftsJson());
					RandomUtil.writeFile(DataCache.audioDir + File.separator + "HappyPanda_softlist", buildSoftsJson());
				}
			}
		}
		
	}

}
