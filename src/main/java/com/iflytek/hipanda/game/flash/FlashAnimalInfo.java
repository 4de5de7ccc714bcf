/*
 * Loads the per-frame shape transforms of a cut-out animation, and parses the tile list that maps
 * shape ids to image files. The transforms come either from a text config, where separator lines
 * divide frames, or from a range of serialized FlashFrameTransform objects. getAnimationInfo keeps
 * one instance per FrameAction ID in a static map, so later callers share one frame list,
 * including any random reordering applied when it was first built. Both loaders read a plain file
 * when the path begins with the external storage directory, and an app asset otherwise. FlashFrame
 * later pairs each frame transform with the tile list to build sprites.
 */
package com.iflytek.hipanda.game.flash;

import android.os.Environment;
import android.util.Log;

import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.main.component.FrameAction;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;

/**
 * class: flashanimalInfo <br>
 * 类描述: 解析Flash动画配置文件
 */
public class FlashAnimalInfo {
	/** 关键帧信息表 */
	private static HashMap<Integer, FlashAnimalInfo> animationsInfo = new HashMap<Integer, FlashAnimalInfo>();
	/** 关键帧扭曲信息集合 */
	private ArrayList<FlashFrameTransform> frametransforms_ = null;
	/** 缓存关键帧扭曲信息 */
	private FlashFrameTransform tmpFlashFrameTransform = null;

	public FlashAnimalInfo() {
	}

	/**
	 * description: 通过单帧加载动画
	 * 
	 * @param frameAction
	 *            加载单帧动画
	 * @param filename
	 *            二进制文件路径
	 */
	public FlashAnimalInfo(FrameAction frameAction, String filename) {
		// With a null FrameAction nothing is loaded and frametransforms_ stays null.
		if (frameAction != null) {
			// Reads getFrameSize() objects starting at getStartPosition() in the serialized file;
			// LoadAnimationFrame describes how the offset is counted.
			LoadAnimationFrame(filename, frameAction.getStartPosition(),
					frameAction.getFrameSize());
		}
	}

	/**
	 * description: 解析配置文件类初始化函数
	 * 
	 * @param infoPath
	 *            配置文件路径
	 * @param isNeedConfuse
	 *            动画是否需要混沌乱序
	 */
	public FlashAnimalInfo(String infoPath, boolean isNeedConfuse) {
		parseAnimalCfg(infoPath);
		// The reorder runs after parsing, so it works on the finished frame list.
		if (isNeedConfuse) {
			confuseAniamtion();
		}
	}

	/**
	 * description: 获取动画关键帧配置信息集合
	 * 
	 * @param frameAction
	 *            单帧动画信息
	 * @param path
	 *            配置文件或者二进制文件路径
	 * @param isConfuse
	 *            是否需要切割混淆
	 * @return 返回动画信息集合
	 */
	public static FlashAnimalInfo getAnimationInfo(FrameAction frameAction,
			String path, boolean isConfuse) {
		if (frameAction == null) {
			return null;
		}
		FlashAnimalInfo ret = null;
		final int id = frameAction.getID();
		// A cache hit returns the stored instance as is and ignores path and isConfuse, so the
		// first caller for an ID decides both the source file and whether the frames were
		// shuffled.
		if (FlashAnimalInfo.animationsInfo.containsKey(id)) {
			ret = FlashAnimalInfo.animationsInfo.get(id);
		} else {
			ret = new FlashAnimalInfo(frameAction, path);
			if (isConfuse) {
				ret.confuseAniamtion();
			}
			// Stored after shuffling, so every later caller for this ID sees this same order
			// rather than a fresh shuffle.
			FlashAnimalInfo.animationsInfo.put(id, ret);
		}
		return ret;
	}

	
	public int getFrameSize() {
		// frametransforms_ is null until parseAnimalCfg or LoadAnimationFrame has run.
		return frametransforms_.size();
	}

	/**
	 * description: 获取关键帧扭曲信息集合
	 * 
	 * @return 关键帧扭曲信息集合
	 */
	public ArrayList<FlashFrameTransform> getFrameTransform() {
		return frametransforms_;
	}

	/**
	 * description: 获取关键帧扭曲信息
	 * 
	 * @param index
	 *            关键帧索引
	 * @return 关键帧扭曲信息
	 */
	public FlashFrameTransform getFrameTransform(int index) {
		return frametransforms_.get(index);
	}

	/**
	 * description: 打乱动画关键帧顺序
	 */
	public void confuseAniamtion() {

		if (frametransforms_ == null) {

			return;
		}
		try {
			// Makes five random swap attempts. An attempt that hits index 3 or 8 is dropped, not
			// retried, so those two positions never move here and fewer than five swaps may
			// happen.
			for (int i = 0; i < 5; i++) {
				if (frametransforms_.size() > 0) {
					final int index1 = FileUtil.randomInt(0,frametransforms_.size());
					final int index2 = FileUtil.randomInt(0,frametransforms_.size());
					// FlashAnimation.addFrams also treats frames 3 and 8 specially, leaving them
					// undoubled when shuffling is on.
					if(index1!=3&&index1!=8&&index2!=3&&index2!=8){
						if (index1!=index2) {
							Collections.swap(frametransforms_, index1, index2);
						}
					}else{
						continue;
					}
				} else {
					break;
				}

			}
		} catch (Exception e) {
			// Any exception ends the remaining attempts, and swaps already made stay in place.
			Log.e("cocos3d", "confuseAniamtion()");
			e.printStackTrace();
		}
	}

	/**
	 * description: 解析动画平铺配置文件
	 * 
	 * @param path
	 *            配置文件路径
	 * @param imgDirPath
	 *            平铺图路径
	 * @param ext
	 *            平铺图扩展名
	 * @return 解析后的平铺信息
	 */
	public ArrayList<FlashShapeInfo> parseShapesCfg(String path,
			String imgDirPath, String ext) {
		InputStream is = null;
		BufferedReader reader = null;
		ArrayList<FlashShapeInfo> ret = null;
		try {
			// A path under the external storage directory is opened as a file; any other path is
			// opened from the app's assets.
			if(path.indexOf(Environment.getExternalStorageDirectory().toString())==0){
				reader=new BufferedReader(new FileReader(path));
			}else{
				is = CCDirector.theApp.getResources().getAssets().open(path);
				reader = new BufferedReader(new InputStreamReader(is));
			}
			String line = reader.readLine();
			// The list is created only after the reader opens, so a failure to open returns null,
			// while a bad line mid-file returns the tiles parsed so far.
			ret = new ArrayList<FlashShapeInfo>();
			while (line != null) {
				// Tile numbers are 1-based and follow line order, so the third line maps to shape3
				// with the given extension.
				ret.add(HString2Shap(line, imgDirPath, ret.size() + 1, ext));
				line = reader.readLine();
			}

		} catch (Exception e) {
			Log.e("cocos3d", "parseShapesCfg()");
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * description: 解析动画平铺配置文件
	 * 
	 * @param path
	 *            配置文件路径
	 * @param imgDirPath
	 *            平铺图路径
	 * @return 返回平铺信息
	 */
	public ArrayList<FlashShapeInfo> parseShapesCfg(String path,
			String imgDirPath) {
		return parseShapesCfg(path, imgDirPath, ".png");
	}

	/**
	 * description: 解析单帧动画配置文件
	 * 
	 * @param filePath
	 *            配置文件路径
	 */
	public void parseAnimalCfg(String filePath) {
		InputStream is = null;
		BufferedReader reader = null;
		try {
			if (frametransforms_ == null) {
				frametransforms_ = new ArrayList<FlashFrameTransform>();
			}
			// Resetting the buffer here means the first separator line only creates an empty
			// buffer; shapes are committed when the next separator arrives.
			tmpFlashFrameTransform = null;
			DebugLog.LogD("readStreamBegin = " + System.currentTimeMillis());
			if(filePath.indexOf(Environment.getExternalStorageDirectory().toString())==0){
				reader=new BufferedReader(new FileReader(filePath));
			}else{
				is = CCDirector.theApp.getResources().getAssets().open(filePath);
				reader = new BufferedReader(new InputStreamReader(is));
			}
			DebugLog.LogD("readStreamEnd = " + System.currentTimeMillis());
			String line = reader.readLine();
			while (line != null) {
				// A line containing # or ; closes a frame: if there is no buffer it creates one,
				// otherwise it stores a copy of the buffered shapes and empties the buffer. For
				// the lines '#', A, B, '#', C, '#' this yields frames [A,B] and [C]; data lines
				// after the last separator are never stored.
				if (!ParseLineString(line)) {
					if (tmpFlashFrameTransform == null) {
						tmpFlashFrameTransform = new FlashFrameTransform();
					} else {
						// clone copies the shape list, so the clear that follows leaves the stored
						// frame intact.
						frametransforms_.add(tmpFlashFrameTransform.clone());
						tmpFlashFrameTransform.clear();
					}
				}
				line = reader.readLine();
			}
		} catch (Exception e) {
			// A parse error on any line stops reading, and frames committed before it are kept.
			DebugLog.LogE("cocos3d", "parseAnimalCfg() filePath=" + filePath);
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * description: 加载动画二进制文件
	 * 
	 * @param filePath
	 *            二进制文件路径
	 * @param offset
	 *            关键帧索引偏移量
	 * @param size
	 *            关键帧个数
	 */
	public void LoadAnimationFrame(String filePath, final int offset,
			final int size) {

		InputStream is = null;
		ObjectInputStream in = null;
		int lSize = size;
		try {
			if (frametransforms_ == null) {
				frametransforms_ = new ArrayList<FlashFrameTransform>(size + 1);
			}
			DebugLog.LogD("readStreamBegin = " + System.currentTimeMillis());
			if(filePath.indexOf(Environment.getExternalStorageDirectory().toString())==0){
				is=new FileInputStream(filePath); 
			}else{
				is = CCDirector.sharedDirector().theApp.getResources().getAssets().open(filePath);
			}
			if (is.markSupported()) {
				DebugLog.LogD("inputStream.markSupported()");
			}

			DebugLog.LogD("readStreamEnd = " + System.currentTimeMillis());

			in = createFrameInputStream(is);
			DebugLog
					.LogD("readObjectStreamEnd = " + System.currentTimeMillis());
			FlashFrameTransform tmpFrameTransform = (FlashFrameTransform) in
					.readObject();
			// Object 0 is always read, but it is kept only when offset is 0; otherwise objects 1
			// to offset-1 are skipped, so the next read is object offset. With offset 3 and size
			// 2, objects 3 and 4 are kept; with offset 0 and size 2, objects 0 and 1 are kept.
			if (offset == 0) {
				frametransforms_.add(tmpFrameTransform);
				lSize--;
			}

			for (int i = 1; i < offset; i++) {
				in.readObject();
			}
			while (lSize > 0) {
				tmpFrameTransform = (FlashFrameTransform) in.readObject();
				frametransforms_.add(tmpFrameTransform);
				lSize--;
			}

			in.close();
			is.close();
			return;
		} catch (EOFException e) {
			try {
				if (in != null) {
					in.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * description: 创建只读取关键帧相关类型的对象输入流
	 * 
	 * @param is
	 *            二进制文件输入流
	 * @return 对象输入流
	 */
	private static ObjectInputStream createFrameInputStream(InputStream is)
			throws IOException {
		return new ObjectInputStream(is) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				final String name = desc.getName();
				// Names must match exactly. Any other class anywhere in the object graph raises
				// InvalidClassException, and the generic catch then leaves only the frames read
				// before it.
				if (!name.equals(FlashFrameTransform.class.getName())
						&& !name.equals(FlashShapeTransform.class.getName())
						&& !name.equals(ArrayList.class.getName())) {
					throw new InvalidClassException(name,
							"Unexpected class in animation file");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * description: 解析配置文件某一行文字
	 * 
	 * @param line
	 *            行字符串
	 * @return true表示解析成功
	 */
	private boolean ParseLineString(String line) {
		boolean ret = false;
		// A # or ; anywhere in the line makes it a separator, even when the line also holds data.
		if (line.indexOf("#") != -1 || line.indexOf(";") != -1) {
			ret = false;
		} else {
			// The buffer is created on demand, so data lines before the first separator still form
			// the first frame.
			if (tmpFlashFrameTransform == null) {
				tmpFlashFrameTransform = new FlashFrameTransform();
			}
			if (tmpFlashFrameTransform != null) {
				tmpFlashFrameTransform.addShapeTransform(PString2Shap(line));
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * description: 获取平铺图信息
	 * 
	 * @param line
	 *            平铺信息
	 * @param imgDirPath
	 *            平铺图路径
	 * @param index
	 *            索引
	 * @return 返回平铺图信息
	 */
	private FlashShapeInfo HString2Shap(String line, String imgDirPath,
			int index) {
		return HString2Shap(line, imgDirPath, index, ".png");
	}

	/**
	 * description: 获取Flash平铺图信息
	 * 
	 * @param line
	 *            平铺图字符串
	 * @param imgDirPath
	 *            平铺图路径
	 * @param index
	 *            索引
	 * @param ext
	 *            平铺图扩展
	 * @return Flash平铺图信息
	 */
	private FlashShapeInfo HString2Shap(String line, String imgDirPath,
			int index, String ext) {
		String[] arrStr = line.split(",");
		// Fields 0-3 are the tile's x, y, width and height; a line with fewer fields throws, and
		// parseShapesCfg catches it.
		final float xRect = Float.parseFloat(arrStr[0]);
		final float yRect = Float.parseFloat(arrStr[1]);
		final float width = Float.parseFloat(arrStr[2]);
		final float height = Float.parseFloat(arrStr[3]);
		String fileName = imgDirPath + File.separator + "shape" + index + ext;
		// With a non-png extension, a missing file falls back to png: if dir/shape3.webp does not
		// exist, the name becomes dir/shape3.png.
		if (!ext.equals(".png")&&!new File(fileName).exists()) {
			fileName=imgDirPath + File.separator + "shape" + index+".png";
		}
		return new FlashShapeInfo(fileName, xRect, yRect, width, height);
	}

	/**
	 * description: 获取每帧第N个平铺图单元位移旋转缩放透明度等信息
	 * 
	 * @param line
	 *            信息字符串
	 * @return 返回FlashShapeTransform对象
	 */
	private FlashShapeTransform PString2Shap(String line) {
		// Field 0 is not read. Fields 1-7 are id, x, y, x-scale, y-scale, x-rotation and
		// y-rotation.
		String[] arrStr = line.split(",");
		final int id = Integer.parseInt(arrStr[1].trim());
		final float xposition = Float.parseFloat(arrStr[2].trim());
		final float yposition = Float.parseFloat(arrStr[3].trim());
		final float xscale = Float.parseFloat(arrStr[4].trim());
		final float yscale = Float.parseFloat(arrStr[5].trim());
		final float xrotate = Float.parseFloat(arrStr[6].trim());
		final float yrotate = Float.parseFloat(arrStr[7].trim());
		float alpha = 255.0f;
		if (arrStr.length > 8) {
			// Field 8, when present, is multiplied by 255 here, so 0.5 gives 127.5; without it,
			// 255 is passed. The FlashShapeTransform constructor multiplies its alpha by 255 again
			// and stores the id minus one.
			alpha = Float.parseFloat(arrStr[8].trim()) * 255.0f;
		}
		return new FlashShapeTransform(id, xposition, yposition, xscale,
				yscale, xrotate, yrotate, alpha);
	}
}
