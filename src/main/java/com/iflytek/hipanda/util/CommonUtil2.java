/*
 * Static helpers for text checks, date parsing, time formatting, file reading and writing, byte
 * dumps, storage state and the soft keyboard, plus a shared thread pool. The file helpers report
 * failure by printing the stack trace and returning false or null. The exception is readFileBytes,
 * which rethrows; toByteCsv builds on it.
 */
package com.iflytek.hipanda.util;

import android.content.Context;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil2 {
	/**
	 * Keeps 6 threads and grows to 20 only once the 7-slot queue is full, letting extra threads
	 * idle 100 ms. When both are full, the oldest queued task is dropped to admit the new one.
	 */
	public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(6, 20,
			100, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(7),
			new ThreadPoolExecutor.DiscardOldestPolicy());

	/**
	 * 只能输入“数字、字母、汉字”
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isValidText(String str) {
		// Accepts only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5; the + makes
		// an empty string fail.
		Pattern p = Pattern.compile("^[a-zA-Z0-9\u4e00-\u9fa5]+$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 日期时间格式
	 */
	public static Date parseDateTime(String str) {
		final SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			// Unparseable input gives null instead of an exception, and SimpleDateFormat.parse may
			// stop before trailing text.
			date = dateFormat.parse(str);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 日期时间格式
	 */
	public static Date parseChineseDateTime(String str) {
		final SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分");
		Date date = null;
		try {
			date = dateFormat.parse(str);
		} catch (ParseException e) {
		}
		return date;
	}

	public static String formatTime(long ms) {
		// Divides by 60, so the input is counted as seconds: 125 gives "02:05". Minutes do not
		// wrap into hours, so 6000 gives "100:00".
		long minute = ms / 60;
		long second = ms % 60;

		String minuteText = minute < 10 ? "0" + minute : String
				.valueOf(minute);
		String secondText = second < 10 ? "0" + second : String
				.valueOf(second);
		return minuteText + ":" + secondText;
	}

	/**
	 * 将字符串写入文件
	 * 
	 * @param xmlText
	 *            数据
	 * @param path
	 *            保存地址
	 * @return 是否成功
	 */
	public static boolean writeStringToFile(String xmlText, String path) {
		boolean bRet = true;
		// Copies the text into the file in 1024-character chunks after creating any missing parent
		// directories; FileWriter truncates an existing file.
		char[] buffer = new char[1024];
		BufferedReader reader = null;
		try {
			File metaFile = new File(path);
			if (!metaFile.getParentFile().exists()) {
				metaFile.getParentFile().mkdirs();
			}

			reader = new BufferedReader(new StringReader(xmlText));
			final BufferedWriter writer = new BufferedWriter(new FileWriter(
					metaFile));

			int bytesRead;
			while ((bytesRead = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, bytesRead);
			}
			writer.flush();
			reader.close();
			writer.close();
		} catch (IOException e) {
			bRet = false;
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * 文件读取成String
	 * 
	 * @param path
	 *            路径
	 * @return
	 */
	public static String readFileToString(String path) {
		final StringBuffer result = new StringBuffer();
		BufferedReader bis = null;
		try {
			bis = new BufferedReader(
					new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String readLine = null;
			// readLine strips line breaks, so the lines are joined with no separator.
			while ((readLine = bis.readLine()) != null) {
				result.append(readLine);
			}

			return new String(result.toString().getBytes(), "utf-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 将文件转换成byte的字符串
	 * 
	 * @param file
	 * @return byte的字符串
	 */
	public static String toByteCsv(File file) {
		String byteCsv = null;
		byte[] data = null;

		try {
			data = readFileBytes(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}

		StringBuffer byteCsvBuf = new StringBuffer();
		if (data != null) {
			for (int b : data) {
				// Maps signed bytes to 0..255, so bytes -1 and 65 become "255,65".
				b = b < 0 ? b + 256 : b;
				byteCsvBuf.append(",").append(b);
			}
			// Every value gets a leading comma and the first one is dropped here; an empty or
			// unreadable file leaves byteCsv null.
			if (byteCsvBuf.length() > 0) {
				try {
					byteCsv = new String(byteCsvBuf.substring(1).getBytes(),
							"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		}

		return byteCsv;
	}

	/**
	 * 文件读取成byte流
	 * 
	 * @param path
	 *            路径
	 * @return
	 * @throws IOException
	 */
	public static byte[] readFileBytes(String path) throws IOException {
		byte[] byteValue = null;
		final File file = new File(path);
		// A missing file raises FileNotFoundException, which toByteCsv catches.
		if (!file.exists()) {
			throw new FileNotFoundException(path);
		}

		// Sized to the file length up front so the buffer does not have to regrow.
		final ByteArrayOutputStream output = new ByteArrayOutputStream(
				(int) file.length());
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			final byte[] by = new byte[1024];
			int temp = 0;
			while ((temp = bis.read(by, 0, by.length)) != -1) {
				output.write(by, 0, temp);
			}
			byteValue = output.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			output.close();
		}
		return byteValue;
	}

	/**
	 * 显示键盘
	 * 
	 * @param etvMsg
	 */
	public static void showKeyboard(EditText etvMsg) {
		if (etvMsg != null) {
			etvMsg.setFocusable(true);
			etvMsg.setFocusableInTouchMode(true);
			etvMsg.requestFocus();

			final InputMethodManager inputManager = (InputMethodManager) etvMsg
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Focus is requested first, and the keyboard is shown 200 ms later by ShowKeyboardTask
			// on a new Timer's thread.
			new Timer().schedule(
					new ShowKeyboardTask(inputManager, etvMsg), 200);
		}
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(EditText etvMsg) {
		if (etvMsg != null) {
			final InputMethodManager inputManager = (InputMethodManager) etvMsg
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);

			// With flags 0, the keyboard is hidden whether it was shown implicitly or explicitly.
			inputManager.hideSoftInputFromWindow(etvMsg.getWindowToken(), 0);
		}
	}

}
