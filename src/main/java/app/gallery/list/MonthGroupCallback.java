/*
 * Consumes RxJava emissions for PictureViewModel in one of two ways, chosen by kind. Kind 0
 * receives a picture list, groups the pictures into GroupItem headers by year and month of their
 * daily timestamp, attaches PictureItem children, and posts the groups to owner.messages. Any
 * other kind receives one PictureInfo, stores it on owner and posts a PictureDateKey to
 * owner.updates. Both paths reuse and overwrite owner.calendar.
 */
package app.gallery.list;

import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import io.reactivex.functions.Consumer;

public final class MonthGroupCallback implements Consumer {
   /**
    * 0 selects month grouping of a list; any other value handles a single picture.
    */
   public final int kind;
   public final PictureViewModel owner;

   public MonthGroupCallback(final PictureViewModel owner, final int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void accept(final Object list) {
      switch (this.kind) {
         case 0: {
            List pictures = (List) list;
            PictureViewModel owner = this.owner;
            Calendar calendar = owner.calendar;
            ArrayList groups = new ArrayList<>();
            GroupItem group = null;
            // pictures are grouped by the month they were created in
            for (PictureInfo info : (List<PictureInfo>) pictures) {
               // dailyTimestamp is in seconds and is multiplied by 1000 to get the milliseconds
               // Calendar expects.
               calendar.setTimeInMillis(info.data.dailyTimestamp * 1000L);
               int month = calendar.get(2);
               int year = calendar.get(1);
               // Only the last group is compared, so the input must be in time order to get one
               // group per month. Months March, April, March in that order would make three
               // groups.
               if (group == null || group.number != year || group.kind != month) {
                  // Field 5 is DAY_OF_MONTH, so this is the month's length, e.g. 29 for a
                  // leap-year February.
                  int daysInMonth = calendar.getActualMaximum(5);
                  group = new GroupItem();
                  group.setSelectable(false);
                  group.setExpanded(true);
                  group.number = year;
                  group.kind = month;
                  group.count = daysInMonth;
                  group.depth = 0;
                  group.setHidden(false);
                  groups.add(group);
               }

               if (info.getPinned() != null && info.getPinned()) {
                  // depth counts the pinned pictures in the current group, starting from 0.
                  group.depth++;
               }

               int day = calendar.get(5);
               PictureItem item = new PictureItem(group, info, day);
               if (group.children == null) {
                  group.children = new ArrayList<>();
               }

               group.children.add(item);
            }

            // LiveData.setValue must run on the main thread, so this consumer has to be observed
            // there.
            owner.messages.setValue(groups);
            return;
         }
         default: {
            PictureInfo info = (PictureInfo) list;
            PictureViewModel owner = this.owner;
            // The picture is stored before updates is set, so observers of updates can already
            // read it from owner.
            owner.pictureInfo = info;
            MutableLiveData updates = owner.updates;
            GregorianCalendar calendar = owner.calendar;
            updates.setValue(new PictureDateKey(calendar, info));
            return;
         }
      }
   }
}
