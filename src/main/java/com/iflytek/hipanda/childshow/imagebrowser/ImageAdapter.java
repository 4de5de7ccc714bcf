/*
 * Feeds the image gallery: each position shows a loading layout until its bitmap is in the
 * soft-reference cache, then a DImageView holding that bitmap. A cache miss starts work instead of
 * waiting. Local paths and already downloaded remote images are queued with the decode controller,
 * which fills this same cache map. Remote images not yet on disk go to the activity to download. A
 * finished decode posts a refresh to the main thread, and getView runs again and finds the cached
 * bitmap.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.image.Md5Hasher;
import com.iflytek.hipanda.common.Common;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends BaseAdapter implements BitmapCallback {

    //图像数据列表
    private ArrayList<ImageItemInfo> items;

    private Context context;
    
    private HashMap<String, SoftReference<Bitmap>> bitmapCache;

    private ImageDecodeController decodeController;
    
    public ImageAdapter(Context context, ArrayList<ImageItemInfo> items) {
        this.context = context;
        this.items = items;
        bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
        // The controller receives this adapter as its callback and the very map this adapter
        // reads, so decoded bitmaps become visible here.
        decodeController = new ImageDecodeController(this.context, this, bitmapCache);
    }

    public void setItems(ArrayList<ImageItemInfo> items) {
    	this.items = items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bitmap bitmap = getBitmap(position);
        View view = null;
        if (bitmap == null) {
        	LayoutInflater inflater = LayoutInflater.from(context);
        	view = inflater.inflate(R.layout.loading, null);
        } else {
	        DImageView imageView = new DImageView(context, bitmap.getWidth(), bitmap.getHeight());
	        view = imageView;
	        imageView.setBackgroundColor(context.getResources().getColor(R.color.black));
	        Gallery.LayoutParams params = new Gallery.LayoutParams(
	                Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
	        imageView.setLayoutParams(params);
	        imageView.setup();
	        imageView.setImageBitmap(bitmap);
        }
        return view;
    }
    
    private boolean isUrl(String path) {
    	// Any path starting with http, which includes https, counts as remote; empty or null paths
    	// count as local.
    	if (!TextUtils.isEmpty(path) && (path.startsWith("http") || path.startsWith("https"))) {
    		return true;
    	} else {
    		return false;
    	}
    }

    private Bitmap getBitmap(int position) {
    	Bitmap bitmap = null;
    	boolean isUrl = isUrl(items.get(position).path);
    	String key = null;
    	// 如果是网络图片，则先判断磁盘是否有缓存，再从网络下载图片
    	if (isUrl) {
    		// Remote images are keyed and stored on disk as PicPath plus the Md5Hasher hash of the
    		// URL, the same name ImageDownloader writes to.
    		key = new StringBuilder(Common.PicPath).append(Md5Hasher.hash(items.get(position).path)).toString();
    	} else {
    		key = items.get(position).path;
    	}
    	// A present key can still yield null once the soft reference is cleared; that case falls
    	// through to a new decode request.
    	if (bitmapCache.containsKey(key)) {
    		bitmap = bitmapCache.get(key).get();
    	}
    	
        if (bitmap == null) {
        	if (isUrl) {
        		// A file already on disk is decoded; otherwise the activity downloads it, and the
        		// finished download refreshes the adapter so this method runs again.
        		if (new File(key).exists()) {
        			requestDecode(key, position);
        		} else {
        			((ImageBrowserActivity)context).downloadImage(items.get(position), position);
        		}
        	} else {
        		requestDecode(items.get(position).path, position);
        	}
        }
        
        return bitmap;
    }

	@Override
	public void onBitmapLoaded(String file, Bitmap bitmap) {
		// Called on the decode thread, so the refresh is posted to the main looper; getView later
		// reads the bitmap back from the cache.
		new Handler(Looper.getMainLooper()).post(new AdapterNotifier(this));
	}

	public void clearCache() {
		if (bitmapCache != null) {
			bitmapCache.clear();
		}
	}
	
	private void requestDecode(String filePath, int position) {
		decodeController.addFile(filePath);;
	}
}
