/*
 * Builds the list of animation entries, each a PlayAnimationItem with an id, a folder path, a
 * numeric type and a not-loaded flag. Entries come from config.cfg files in the immediate
 * subfolders of a directory, plus five built-in entries with fixed ids and negative types. The
 * constructor scans MediaCache.animationDir and then MediaCache.habitDir and appends the built-ins
 * last, while reload empties the list and adds the built-ins before the scanned entries. getItems
 * returns the field itself, so callers share the live list.
 */
package com.iflytek.hipanda.platform.common.content;

import com.iflytek.hipanda.platform.common.data.PlayAnimationItem;
import com.iflytek.hipanda.platform.common.util.io.MediaCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 动画配置加载器
 */
public class AnimationConfigLoader {

  /** 公共动画配置集合 */
  private List<PlayAnimationItem> items;

  /**
   * Entries end up in scan order: animation folder first, habit folder second, then the five
   * defaults.
   */
  public AnimationConfigLoader() {
    if (items == null) {
      items = new ArrayList<PlayAnimationItem>();
    }
    items = new ArrayList<PlayAnimationItem>();
    loadDirectory(MediaCache.animationDir+"/");
    loadDirectory(MediaCache.habitDir+"/");
    loadDefaultItems();
  }

  public List<PlayAnimationItem> getItems() {
    return items;
  }

  /**
   * Clears in place, so a list obtained earlier from getItems shows the new contents; unlike the
   * constructor, only the given directory is scanned and the defaults come first.
   */
  public void reload(String directory) {
    if (items != null) {
      items.clear();
    }
    loadDefaultItems();
    loadDirectory(directory);
  }

  /**
   * Only subfolders one level down are read, each through its own config.cfg; plain files in the
   * directory are ignored. If the path is missing or is not a directory, mkdirs is called and
   * nothing is loaded.
   */
  public void loadDirectory(String directory) {
    File dir = new File(directory);
    if (!dir.exists() || !dir.isDirectory()) {
      dir.mkdirs();
    } else {
      // 遍历插件目录
      File[] files = dir.listFiles();
      if (files != null) {
        for (File file : files) {
          if (file.isDirectory()) {
            File configfile = new File(file.getAbsolutePath() + "/config.cfg");
            if (configfile.exists()) {
              FileInputStream fis = null;
              InputStreamReader streamReader = null;
              BufferedReader bufferedReader = null;
              try {
                fis = new FileInputStream(configfile);
                streamReader = new InputStreamReader(fis, "UTF-8");
                bufferedReader = new BufferedReader(streamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                  // Blank lines and lines starting with # are skipped. Other lines are split on
                  // commas and need at least three fields; only field 0 (the id) and field 1
                  // (types joined by underscores) are read, and a field 1 that is empty, null or
                  // NULL drops the line. For example, 7,0x1A_3,x gives two items with id 7 and the
                  // same folder path, one of type 26 and one of type 3.
                  if (line != null && !line.equals("") && !line.substring(0, 1).equals("#")) {
                      String[] lines = line.split(",");
                      if (lines.length >= 3 && !"".equals(lines[1]) && !"null".equals(lines[1]) && !"NULL".equals(lines[1])) {
                          String[] t = lines[1].split("_");
                          if (t.length >= 1) {
                            for (String btype : t) {
                              if (btype == null || "".equals(btype)) continue;
                              PlayAnimationItem pai = new PlayAnimationItem();
                              pai.setId(lines[0]);
                              pai.setPath(file.getAbsolutePath()+"/");
                              // The test finds 0x anywhere after lowercasing, then the first two
                              // characters are cut and the rest is read as base 16, so 0X10 gives
                              // 16.
                              if (btype.toLowerCase().indexOf("0x") >= 0) {
                                pai.setType(Integer.parseInt(btype.substring(2), 16 ));
                              } else {
                                pai.setType(Integer.valueOf(btype));
                              }
                              pai.setLoaded(false);
                              // contains relies on PlayAnimationItem.equals to decide which
                              // entries count as duplicates.
                              if (!items.contains(pai)) {
                                items.add(pai);
                              }
                            }
                          }
                      }
                  }
                }
              } catch (Exception e) {
                // Any exception, such as a type that is not a number, stops reading this config
                // file at that line; items already added stay, and the loop goes on to the next
                // subfolder.
                e.printStackTrace();
              } finally {
                // Closed from outermost to innermost, each in its own try so one failed close does
                // not skip the others.
                if (bufferedReader != null) {
                  try {
                    bufferedReader.close();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
                if (streamReader != null) {
                  try {
                    streamReader.close();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
                if (fis != null) {
                  try {
                    fis.close();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * 加载动画默认配置
   */
  private void loadDefaultItems() {
    if (items == null) {
      items = new ArrayList<PlayAnimationItem>();
    }
    // The defaults carry relative paths, while scanned entries carry absolute folder paths ending
    // in a slash; ids run 101 to 105, and three of them share type -3. They bypass the duplicate
    // check, so each call appends five more.
    PlayAnimationItem cock = new PlayAnimationItem();
    cock.setId("101");
    cock.setPath("animation/cock/");
    cock.setType(-2);
    cock.setLoaded(false);
    items.add(cock);

    PlayAnimationItem playmusic = new PlayAnimationItem();
    playmusic.setId("102");
    playmusic.setPath("animation/playmusic/");
    playmusic.setType(-3);
    playmusic.setLoaded(false);
    items.add(playmusic);

    PlayAnimationItem playpeom = new PlayAnimationItem();
    playpeom.setId("103");
    playpeom.setPath("animation/playpeom/");
    playpeom.setType(-4);
    playpeom.setLoaded(false);
    items.add(playpeom);

    PlayAnimationItem playwring = new PlayAnimationItem();
    playwring.setId("104");
    playwring.setPath("animation/playwring/");
    playwring.setType(-3);
    playwring.setLoaded(false);
    items.add(playwring);

    PlayAnimationItem playdance = new PlayAnimationItem();
    playdance.setId("105");
    playdance.setPath("animation/playdance/");
    playdance.setType(-3);
    playdance.setLoaded(false);
    items.add(playdance);
  }
}
