package app.home.switchmap;

import c.k.a.j.j_2;

/**
 * 图片格式序号到 switch 分支的映射
 */
public final class ImageFormatSwitchMap {
  /**
   * Sized from values(), so every constant has a slot; constants not listed below keep 0.
   */
  public static final int[] FORMAT_SWITCH_MAP = new int[j_2.values().length];

  static {
    FORMAT_SWITCH_MAP[j_2.JPEG.ordinal()] = 1;
    FORMAT_SWITCH_MAP[j_2.DNG.ordinal()] = 2;
  }
}
