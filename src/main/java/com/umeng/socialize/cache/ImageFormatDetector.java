/*
 * Names an image format from the first two bytes of a byte array, returning a FORMAT_NAMES string
 * or an empty string when no pair matches. The TYPE_ constants are indices into FORMAT_NAMES, and
 * each branch tests one fixed byte pair. The stream is closed in finally, and any error is logged
 * and gives the empty result.
 */
package com.umeng.socialize.cache;

import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.UmengText;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageFormatDetector
{
  public static final int TYPE_JPEG = 0;
  public static final int TYPE_GIF = 1;
  public static final int TYPE_PNG = 2;
  public static final int TYPE_BMP = 3;
  public static final int TYPE_PCX = 4;
  public static final int TYPE_IFF = 5;
  public static final int TYPE_RAS = 6;
  public static final int TYPE_PBM = 7;
  public static final int TYPE_PGM = 8;
  public static final int TYPE_PPM = 9;
  public static final int TYPE_PSD = 10;
  public static final int TYPE_SWF = 11;
  public static final String[] FORMAT_NAMES = { "jpeg", "gif", "png", "bmp", "pcx", "iff", "ras", "pbm", "pgm", "ppm", "psd", "swf" };

  public static String detectImageFormat(byte[] data)
  {
    InputStream buf = null;
    try {
      String f = "";
      buf = new ByteArrayInputStream(data);
      // Identify the format from the first two bytes
      int b0 = buf.read();
      // read() returns -1 past the end, so input shorter than two bytes matches no pair except the
      // pcx test, where a lone first byte of 10 leaves -1, which is below 6.
      int b1 = buf.read();
      if ((b0 == 71) && (b1 == 73))
        f = FORMAT_NAMES[TYPE_GIF];
      else if ((b0 == 137) && (b1 == 80))
        f = FORMAT_NAMES[TYPE_PNG];
      else if ((b0 == 255) && (b1 == 216))
        f = FORMAT_NAMES[TYPE_JPEG];
      else if ((b0 == 66) && (b1 == 77))
        f = FORMAT_NAMES[TYPE_BMP];
      else if ((b0 == 10) && (b1 < 6))
        f = FORMAT_NAMES[TYPE_PCX];
      else if ((b0 == 70) && (b1 == 79))
        f = FORMAT_NAMES[TYPE_IFF];
      else if ((b0 == 89) && (b1 == 166))
        f = FORMAT_NAMES[TYPE_RAS];
      else if ((b0 == 80) && ((b1 >= 49) && (b1 <= 54))) {
        // "P1".."P6": pbm, pgm, ppm
        int ntype = b1 - 48;
        if ((ntype >= 1) && (ntype <= 6)) {
          // Worked: b1 of 53 gives ntype 5, and (5-1)%3 is 1, which picks TYPE_PGM, so P2 and P5
          // both read as pgm.
          f = FORMAT_NAMES[(new int[] { TYPE_PBM, TYPE_PGM, TYPE_PPM }[((ntype - 1) % 3)])];
        }
      }
      else if ((b0 == 56) && (b1 == 66))
        f = FORMAT_NAMES[TYPE_PSD];
      else if ((b0 == 70) && (b1 == 87))
        f = FORMAT_NAMES[TYPE_SWF];
      else {
        f = "";
      }
      return f;
    }
    catch (Exception e)
    {
      // A null array fails in the ByteArrayInputStream constructor and lands here, so the method
      // returns the empty result below.
      Log.um(UmengText.CHECK_FORMAT_ERROR + e.getMessage());
    } finally {
      try {
        if (buf != null)
          buf.close();
      } catch (IOException e) {
        Log.um(UmengText.CHECK_FORMAT_ERROR + e.getMessage());
      }
    }
    return "";
  }
}
