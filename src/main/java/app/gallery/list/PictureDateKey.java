/*
 * Captures the zero-based month and the day of month of a picture's daily timestamp, read in
 * seconds, together with the picture itself. The passed calendar is overwritten.
 */
package app.gallery.list;

import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.GregorianCalendar;

public final class PictureDateKey {
   public final int day;
   public final PictureInfo info;
   public final int month;

   public PictureDateKey(final GregorianCalendar calendar, final PictureInfo info) {
      calendar.setTimeInMillis(info.data.dailyTimestamp * 1000L);
      this.month = calendar.get(2);
      this.day = calendar.get(5);
      this.info = info;
   }
}
