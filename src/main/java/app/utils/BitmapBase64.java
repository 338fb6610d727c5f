/*
 * Converts between Android Bitmaps and Base64 text, returning null instead of throwing when input
 * is absent or conversion fails.
 */
package app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public abstract class BitmapBase64 {
  public static Bitmap decodeBitmap(String base64) {
    if ((base64 == null) || (base64.isEmpty())) {
      return null;
    }
    try {
      byte[] decodedImg = Base64.decode(base64, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(decodedImg, 0, decodedImg.length);
    } catch (Exception exc) {
      return null;
    }
  }

  public static String encodeBitmap(Bitmap bitmap) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT output includes
      // line breaks.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
      return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    } catch (Exception exc) {
      return null;
    }
  }
}
