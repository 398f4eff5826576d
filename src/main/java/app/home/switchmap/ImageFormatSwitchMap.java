/*
 * Looks up a case number by PictureFormat ordinal: JPEG gives 1, DNG gives 2, and any other format
 * gives 0.
 */
package app.home.switchmap;

import com.otaliastudios.cameraview.controls.PictureFormat;

/**
 * 图片格式序号到 switch 分支的映射
 */
public final class ImageFormatSwitchMap {
  public static final int[] FORMAT_SWITCH_MAP = new int[PictureFormat.values().length];

  static {
    FORMAT_SWITCH_MAP[PictureFormat.JPEG.ordinal()] = 1;
    FORMAT_SWITCH_MAP[PictureFormat.DNG.ordinal()] = 2;
  }
}
