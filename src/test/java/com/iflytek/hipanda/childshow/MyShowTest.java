/*
 * These tests manage my show's photos and uploaded recordings: a photo is taken and uploaded, a
 * photo is deleted in the browser and an upload is renamed. setUp registers a small content
 * provider under the media store authority, mounts external storage and logs in, so every test
 * starts logged in. The camera and the crop are played by answer(): it takes the next intent
 * started for a result, writes bytes to that intent's output file and returns RESULT_OK. Each
 * result is checked both on screen and in the host's showPhotos or showEntries.
 */
package com.iflytek.hipanda.childshow;

import static com.iflytek.hipanda.childshow.ShowScreens.login;
import static com.iflytek.hipanda.childshow.ShowScreens.showTab;
import static com.iflytek.hipanda.childshow.ShowScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.childshow.widget.RecordOperationPopup;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** My show's photos (one taken and uploaded, one deleted) and an uploaded recording renamed. */
@RunWith(RobolectricTestRunner.class)
public class MyShowTest {

	/** The phone's media store, as far as a camera intent asks it: a picture's file stays that file. */
	public static class MediaStoreStandIn extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle(); // "scan_file" of the file at arg: its uri
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		/**
		 * Returning true lets Robolectric treat the provider as created.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * The other provider operations answer null or 0, so the media store is empty and nothing
		 * is stored in it.
		 */
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		StartApp.host();
		// Registered under MediaStore.AUTHORITY, content-resolver calls to the media store reach
		// MediaStoreStandIn.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		// Code that checks the external storage state finds it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login();
	}

	/** My show, as the show tab's right button opens it. */
	private static Activity myShow() {
		// The show tab's right bar button starts my show, and the started intent is followed to
		// that activity.
		FragmentActivity main = showTab();
		main.findViewById(R.id.main_bar_image_right).performClick();
		return StartApp.follow(shadowOf(main).getNextStartedActivity(), 300);
	}

	/** Gives the picture the camera or the crop writes, as they do, and returns to the window. */
	private static void answer(Activity window, byte[] picture) throws Exception {
		// The window must have started an activity for a result. Each call consumes one such
		// intent, so two calls in a row answer the camera first and then the crop.
		Intent asked = shadowOf(window).getNextStartedActivityForResult().intent;
		File out = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The output folder may not exist yet, so it is created before writing.
		out.getParentFile().mkdirs();
		Files.write(out.toPath(), picture);
		// The result carries no data, so the window must read the picture from the output file it
		// asked for.
		shadowOf(window).receiveResult(asked, Activity.RESULT_OK, null);
	}

	@Test
	public void aPhotoTakenInMyPhotosIsUploadedAndListed() throws Exception {
		Activity myShow = myShow();
		myShow.findViewById(R.id.button_menu).performClick(); // my photos
		Activity photos = StartApp.follow(shadowOf(myShow).getNextStartedActivity(), 300);
		StartApp.settle(1000);
		GridView grid = (GridView) photos.findViewById(R.id.my_photo_grid);
		// The last cell adds a photo. With 3 photos the count is 4 and the click goes to position
		// 3.
		int before = grid.getAdapter().getCount(); // the child's photos, then the cell that adds one
		grid.performItemClick(null, before - 1, before - 1);
		// The btn_cancel button is the take-a-photo choice of that dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // take a photo
		// The bytes begin with the two bytes that start a JPEG file.
		answer(photos, new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 }); // the camera's picture
		answer(photos, new byte[] { (byte) 0xff, (byte) 0xd8, 4, 5 }); // cropped
		StartApp.settle(2000);

		assertEquals(before + 1, grid.getAdapter().getCount());
		JSONArray kept = StartApp.host().data().getJSONArray("showPhotos");
		// The upload is the last record in showPhotos, and it must belong to the logged-in
		// parent's uid.
		JSONObject stored = kept.getJSONObject(kept.size() - 1);
		assertEquals("1001", stored.getString("Uid"));
		// The window's private photos list is read by reflection; index 0 must be the upload just
		// made.
		PhotoEntity shown = ReflectionHelpers.<List<PhotoEntity>>getField(photos, "photos").get(0); // the newest first
		assertEquals(stored.getString("Resid"), shown.getId());
		assertEquals(stored.getString("ResUrl"), shown.getUrl());
	}

	@Test
	public void aPhotoIsDeletedInThePhotoBrowser() {
		JSONObject photo = new JSONObject(); // the parent's photo, as the server keeps it
		photo.put("Resid", "p-mine");
		photo.put("ResUrl", "http://media.example/photo/p-mine.jpg");
		photo.put("UploadTime", "2014-07-02 09:00:00");
		photo.put("Uid", "1001");
		JSONArray kept = StartApp.host().data().getJSONArray("showPhotos");
		kept.add(photo);

		Activity myShow = myShow();
		myShow.findViewById(R.id.button_menu).performClick(); // my photos
		Activity photos = StartApp.follow(shadowOf(myShow).getNextStartedActivity(), 300);
		StartApp.settle(1000);
		((GridView) photos.findViewById(R.id.my_photo_grid)).performItemClick(null, 0, 0); // the newest: the browser
		Activity browser = StartApp.follow(shadowOf(photos).getNextStartedActivity(), 300);
		// The browser's own photoRecords list is kept and checked after the delete, so the browser
		// must remove the photo from this same list.
		List<PhotoEntity> shown = ReflectionHelpers.getField(browser, "photoRecords");
		int before = shown.size();
		browser.findViewById(R.id.image_browser_delete).performClick();
		StartApp.settle(1000);
		// The host must have removed the very record seeded above.
		assertFalse(kept.contains(photo));
		assertEquals(before - 1, shown.size());
	}

	@Test
	public void anUploadedRecordingIsRenamed() {
		JSONObject entry = new JSONObject(); // the parent's uploaded recording, as the server keeps it
		entry.put("resid", "r-rename");
		entry.put("uid", "1001");
		entry.put("showname", "OldSong");
		entry.put("filepath", "http://media.example/show/r-rename.mp3");
		entry.put("resCreateTimeText", "2014-07-01 10:00");
		StartApp.host().data().getJSONArray("showEntries").add(entry);

		Activity myShow = myShow();
		// This button switches my show to the uploaded recordings.
		myShow.findViewById(R.id.btn_myrecords).performClick();
		StartApp.settle(1500);
		ListView mine = (ListView) myShow.findViewById(R.id.list_records);
		// The seeded recording must be the first row.
		assertEquals("OldSong", text(mine, 0, R.id.record_list_item_record_name));
		mine.getAdapter().getView(0, null, mine).findViewById(R.id.record_list_item_edit_layout).performClick();
		// The edit click shows the popup kept in the private recordPopup field, and its buttons
		// are found in its content view.
		View menu = ((RecordOperationPopup) ReflectionHelpers.getField(myShow, "recordPopup")).getContentView();
		// The panda_popup_menu_cancle_btn button is the rename choice.
		menu.findViewById(R.id.panda_popup_menu_cancle_btn).performClick(); // rename
		// The rename dialog's views are found through its window's decor view.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.rename_edit)).setText("NewSong");
		dialog.findViewById(R.id.rename_save_btn).performClick();
		StartApp.settle(1000);

		// The host's record is changed in place, and the list row shows the new name too.
		assertEquals("NewSong", entry.getString("showname"));
		assertEquals("NewSong", text(mine, 0, R.id.record_list_item_record_name));
	}
}
