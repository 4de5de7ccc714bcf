/*
 * Loads region data from the bundled area.json and builds a two-level tree of AreaDTO objects:
 * top-level areas in a static list, each holding its child areas. Parsing runs in the constructor
 * only while the static list is still null, so later instances reuse the first result and their
 * own areaDic and jsonObject stay null.
 */
package com.iflytek.hipanda.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.pojo.AreaDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * 地区信息
 */
public class AreaHelper {
	/**
	 * Shared by all instances and filled once, by the first constructor to run.
	 */
	static List<AreaDTO> areaList = null;
	Dictionary<String, AreaDTO> areaDic = null;
	JSONObject jsonObject;

	public AreaHelper() throws IOException {
		if (areaList == null) {
			InputStream is = getClass().getClassLoader().getResourceAsStream("assets/area.json");
			String result = inputStream2String(is);
			jsonObject = JSON.parseObject(result);
			areaDic = new Hashtable<String, AreaDTO>();
			areaList = new ArrayList<AreaDTO>();
			for (String curValue : jsonObject.keySet().toArray(new String[1])) {
				// Only keys ending in 00 are used; each value is an array read as name, parent
				// code and second name.
				if (curValue.endsWith("00")) {
					JSONArray ja = (JSONArray) jsonObject.get(curValue);
					AreaDTO area = new AreaDTO();
					area.setCode(curValue);
					area.setName(ja.getString(0));
					area.setParentCode(ja.getString(1));
					area.setSecondName(ja.getString(2));
					// A parent code of "1" marks a top-level area. JSON key order is not fixed, so
					// a child can come before its parent: a placeholder with empty fields is then
					// stored under the parent code and filled in when the parent itself arrives,
					// keeping the children already attached.
					if (area.getParentCode().equals("1")) {
						if (areaDic.get(area.getCode()) == null) {
							areaDic.put(area.getCode(), area);
						} else {
							AreaDTO areaTemp = areaDic.get(area.getCode());
							areaTemp.setName(area.getName());
							areaTemp.setParentCode(area.getParentCode());
							areaTemp.setSecondName(area.getSecondName());
						}
						// The list takes the dictionary's object rather than area, so it holds the
						// same instance that children attach to.
						areaList.add(areaDic.get(area.getCode()));
					} else {
						if (areaDic.get(area.getParentCode()) == null) {
							AreaDTO areaTemp = new AreaDTO();
							areaTemp.setCode(area.getParentCode());
							areaTemp.setName("");
							areaTemp.setParentCode("");
							areaTemp.setSecondName("");
							areaDic.put(area.getParentCode(), areaTemp);
						}
						areaDic.get(area.getParentCode()).getChildArea().add(area);
					}
				}
			}
		}
	}

	/**
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public String inputStream2String(InputStream is) throws IOException {
		// 先收集全部字节再解码，避免多字节字符被缓冲区边界截断
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (true) {
			int byteCount = is.read(buffer);
			if (byteCount == -1) {
				break;
			}
			result.write(buffer, 0, byteCount);
		}
		return new String(result.toByteArray());
	}

	/**
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static byte[] InputStreamToByte(InputStream in) throws IOException {
		ByteArrayOutputStream bis = new ByteArrayOutputStream();
		while (true) {
			// Reads one byte per call until end of stream; the stream is left open for the caller
			// to close.
			int c = in.read();
			if (c == -1) {
				break;
			}
			bis.write((char) c);
		}
		byte[] temp = bis.toByteArray();
		bis.close();

		return temp;
	}

	public List<AreaDTO> getTopAreas() {
		// Null if no instance has been constructed yet.
		return areaList;
	}
}
