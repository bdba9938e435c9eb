/*
 * Turns a layout resource id and an inflated root view into the ViewDataBinding for that layout,
 * after checking that the view's plain tag names the expected layout. A static table maps each
 * listed id to a case number from 1 to 44. getDataBinder switches on that number, and an id absent
 * from the table gives 0 and a null result. Each case either passes the view to a one-argument
 * binding constructor, or collects child views with ViewDataBinding.mapBindings and then, in a
 * fixed order, builds the binding, sets its dirty flags, clears plain tags, attaches the binding
 * to the root and calls invalidateAll. collectDependencies adds the base adapters mapper, and the
 * View[] overload only checks for a missing tag.
 */
package cos.mos.jigsaw;

import app.binding.ImageLabelBindingImpl;
import app.binding.PhotoCardBindingImpl;
import app.binding.MyWorkBinding;
import app.binding.CollapsingHeaderBinding;
import app.binding.MainFragmentBinding;
import app.binding.RecyclerTopBarBinding;
import app.binding.AvatarVisibilityBinding;
import app.binding.CoinListBinding;
import app.binding.CoinPanelBinding;
import app.binding.HomeBannerBinding;
import app.binding.BannerPagerBinding;
import app.binding.SubtitleItemBinding;
import app.binding.CoinPageContentBinding;
import app.binding.GameSceneBindingImpl;
import app.binding.HomeHeaderBinding;
import app.binding.CoinHeaderBinding;
import app.binding.CoinMoveBindingImpl;
import app.binding.TabSeekBarBindingImpl;
import app.binding.HomeFragmentBindingImpl;
import app.binding.CardItemBinding;
import app.binding.MyWorkFragmentBinding;
import app.binding.SummaryBindingImpl;
import app.binding.AvatarBindingImpl;
import app.binding.AnimationGridBindingImpl;
import app.binding.TabPagerBindingImpl;
import app.binding.CaptionBindingImpl;
import app.binding.CardItemBindingImpl;
import app.binding.ProfileSummaryBinding;
import app.binding.RecommendationBinding;
import app.binding.PictureCardBinding2;
import app.binding.PictureItemBinding3;
import app.binding.ProfileSettingsBinding;
import app.binding.ItemCardBinding2;
import app.binding.ImageOnlyBinding;
import app.binding.PromoCardBinding;
import app.binding.ProductCardBinding;
import app.binding.ProductCardBinding2;
import app.binding.CardImageItemBinding;
import app.binding.SplashBindingImpl;
import app.binding.ChallengeBindingImpl;
import app.binding.ProgressItemBinding;
import app.binding.PictureCardBinding;
import app.binding.PictureItemBindingImpl;
import app.binding.TitleBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.warm.tablayout.ExTabLayout;

import cos.mos.jigsaw.challenge.LevelView;
import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.customviews.CustomCardView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.customviews.CustomImageView;
import cos.mos.jigsaw.customviews.CustomTextView;
import cos.mos.jigsaw.customviews.LastPlayView;
import cos.mos.jigsaw.customviews.ProgressView;
import cos.mos.jigsaw.customviews.TabSmallSeekBar;
import cos.mos.jigsaw.customviews.TopSafeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a layout resource id and an inflated view into that layout's binding. Layouts fall into
 * three groups below: a one-argument constructor; a mapBindings array with the root stored under a keyed
 * tag; a mapBindings array with setRootTag called on the root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   // Maps layout resource ids to the case numbers used in getDataBinder(DataBindingComponent, View, int).
   public static final SparseIntArray layoutIds;

   static {
      // The capacity of 44 equals the number of put calls below, so the table holds every entry
      // without growing. SparseIntArray keeps its keys sorted and finds them by binary search, so
      // the ascending order of the ids here is for readability, not correctness.
      SparseIntArray ids = new SparseIntArray(44);
      // ids and layoutIds refer to the same array object, so the first put made through ids lands
      // in the shared table just like the later puts made through the field.
      layoutIds = ids;
      // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
      // getDataBinder reads 0 as "not listed". For example, a lookup of 2131558438 gives 1, while
      // 2131558440, which is never put, gives 0.
      ids.put(2131558438, 1);
      layoutIds.put(2131558439, 2);
      layoutIds.put(2131558459, 3);
      layoutIds.put(2131558460, 4);
      layoutIds.put(2131558461, 5);
      layoutIds.put(2131558462, 6);
      layoutIds.put(2131558463, 7);
      layoutIds.put(2131558464, 8);
      layoutIds.put(2131558465, 9);
      layoutIds.put(2131558466, 10);
      layoutIds.put(2131558467, 11);
      layoutIds.put(2131558468, 12);
      layoutIds.put(2131558469, 13);
      layoutIds.put(2131558470, 14);
      layoutIds.put(2131558471, 15);
      layoutIds.put(2131558472, 16);
      layoutIds.put(2131558473, 17);
      layoutIds.put(2131558474, 18);
      layoutIds.put(2131558475, 19);
      layoutIds.put(2131558476, 20);
      // The keys skip 2131558477 to 2131558479 while the case numbers stay consecutive. A case
      // number therefore cannot be worked out from an id by subtraction, and only this table links
      // the two.
      layoutIds.put(2131558480, 21);
      layoutIds.put(2131558482, 22);
      layoutIds.put(2131558483, 23);
      layoutIds.put(2131558484, 24);
      layoutIds.put(2131558485, 25);
      layoutIds.put(2131558487, 26);
      layoutIds.put(2131558488, 27);
      layoutIds.put(2131558489, 28);
      layoutIds.put(2131558490, 29);
      layoutIds.put(2131558491, 30);
      layoutIds.put(2131558492, 31);
      layoutIds.put(2131558493, 32);
      layoutIds.put(2131558494, 33);
      layoutIds.put(2131558495, 34);
      layoutIds.put(2131558496, 35);
      // There is another gap in the keys: 2131558497 to 2131558510 are absent. Lookups for those
      // ids return 0, and both getDataBinder overloads then return null without checking the view.
      layoutIds.put(2131558511, 36);
      layoutIds.put(2131558512, 37);
      layoutIds.put(2131558513, 38);
      layoutIds.put(2131558514, 39);
      layoutIds.put(2131558515, 40);
      layoutIds.put(2131558516, 41);
      layoutIds.put(2131558517, 42);
      layoutIds.put(2131558518, 43);
      // 44 must equal the highest case in getDataBinder. A key added here without a matching case reaches
      // default and yields null, not an exception.
      layoutIds.put(2131558582, 44);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // A new list is built on each call. Its capacity of 1 fits the single mapper added.
      ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
      // The mapper from androidx.databinding.library.baseAdapters is the only dependency returned,
      // and a new instance of it is created on every call rather than shared.
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }

   /**
    * Looks up the case number, rejects an untagged view, checks the exact tag string for that
    * case, and only then builds the binding. A null tag on a listed layout throws
    * RuntimeException, a wrong tag throws IllegalArgumentException, and a mapped child of an
    * unexpected class throws ClassCastException. An unlisted layoutId skips every check, including
    * the null-tag check, and returns null. The component parameter is never read: every block case
    * passes null as the component to both mapBindings and the binding constructor.
    */
   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // SparseIntArray.get(key) returns 0 for an absent key. For example, a layoutId of 2131558477
      // gives 0 here, while 2131558476 gives 20.
      int internalId = layoutIds.get(layoutId);
      // Zero means the id is not in the table. The tagged-view check is skipped and the method
      // falls through to return null, so an untagged view is accepted for an unlisted layout.
      if(internalId > 0) {
         // getTag reads only the plain tag. Keyed tags stored with setTag(int, Object), like the
         // one each block case sets, are held separately and are not returned here.
         Object tag = view.getTag();
         // The null tag is rejected before the switch, so each case's equals check only ever sees
         // a non-null tag, and the two failures raise different exception types.
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         switch(internalId) {
         // Case 1 is reached for layoutId 2131558438. The string literal is the receiver of
         // equals, so a tag of another type, such as a binding object, compares false and leads to
         // IllegalArgumentException rather than a ClassCastException or a NullPointerException.
         case 1:
            if(!"layout/daily_header_0".equals(tag)) {
               String message = "The tag for daily_header is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // For this layout, all further setup happens inside the one-argument constructor. None
            // of the mapBindings, dirty-flag, tag-clearing or invalidateAll steps that the block
            // cases spell out appear in this method.
            return new ImageLabelBindingImpl(view);
         case 2:
            if(!"layout/daily_picture_0".equals(tag)) {
               String message = "The tag for daily_picture is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // Same one-argument form as case 1. Layout id 2131558439 arrives here through the
            // table.
            return new PhotoCardBindingImpl(view);
         case 3:
            if(!"layout/fragment_album_0".equals(tag)) {
               String message = "The tag for fragment_album is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form. The tag must be exactly layout/fragment_album_0 before the
            // constructor runs.
            return new MyWorkBinding(view);
         case 4:
            if(!"layout/fragment_album_pic_list_0".equals(tag)) {
               String message = "The tag for fragment_album_pic_list is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form, as in cases 1 to 3.
            return new CollapsingHeaderBinding(view);
         case 5:
            if(!"layout/fragment_awards_0".equals(tag)) {
               String message = "The tag for fragment_awards is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form. Only the tag string decides that a view reaches this constructor,
            // whatever the binding class is called.
            return new MainFragmentBinding(view);
         case 6:
            if(!"layout/fragment_background_select_0".equals(tag)) {
               String message = "The tag for fragment_background_select is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form, as in cases 1 to 5.
            return new RecyclerTopBarBinding(view);
         case 7:
            if(!"layout/fragment_background_select_item_0".equals(tag)) {
               String message = "The tag for fragment_background_select_item is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form. Any tag other than the exact literal above throws before the
            // constructor runs.
            return new AvatarVisibilityBinding(view);
         case 8:
            if(!"layout/fragment_categories_0".equals(tag)) {
               String message = "The tag for fragment_categories is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form, as in the cases above.
            return new CoinListBinding(view);
         case 9:
            if(!"layout/fragment_categories_list_0".equals(tag)) {
               String message = "The tag for fragment_categories_list is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form, as in case 8 before it.
            return new CoinPanelBinding(view);
         case 10:
            if(!"layout/fragment_challenge_0".equals(tag)) {
               String message = "The tag for fragment_challenge is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form. The tag literal and the class name share no words, so matching
            // relies entirely on the table and this literal.
            return new HomeBannerBinding(view);
         case 11:
            if(!"layout/fragment_challenge_info_dialog_0".equals(tag)) {
               String message = "The tag for fragment_challenge_info_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            // One-argument form, as in cases 1 to 10.
            return new BannerPagerBinding(view);
         // The tag check comes first, so a wrong tag throws before mapBindings walks the view tree
         // and before any plain tag is cleared, and nothing on the view changes.
         case 12: {
            if(!"layout/fragment_common_dialog_0".equals(tag)) {
               String message = "The tag for fragment_common_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = SubtitleItemBinding.indexByViewId;
            // The count passed to mapBindings is one more than the highest index read below: 8 here, with
            // reads from bindings[0] to bindings[7]. Every case keeps this rule, for example 34
            // with bindings[33] as the last read for fragment_gallery, so a new read needs the
            // count raised with it.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, SubtitleItemBinding.indexByViewId);
            // Each element is cast to the class this case expects. A null element passes the cast,
            // but a view of another class throws ClassCastException here, before any binding
            // object exists.
            TextView view1 = (TextView) bindings[1];
            CustomTextView view3 = (CustomTextView) bindings[3];
            View view7 = (View) bindings[7];
            View view6 = (View) bindings[6];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            CustomTextView view2 = (CustomTextView) bindings[2];
            View view5 = (View) bindings[5];
            View view4 = (View) bindings[4];
            // Arguments are matched by position, not by name. Swapping two arguments of the same
            // declared type, such as two View entries, still compiles but hands the binding the
            // wrong views.
            SubtitleItemBinding binding = new SubtitleItemBinding(null, view, view1, view3, view7,
                  view6, view0, view2, view5, view4);
            // -1L has all 64 bits set, so every flag reads as dirty at the point invalidateAll runs. In every
            // case this assignment comes before invalidateAll, never after.
            binding.dirtyFlags = -1L;
            // These clears go through the binding's own fields after the constructor has run, so
            // each field named here must already hold a view by then, or the call throws
            // NullPointerException.
            binding.titleView.setTag(null);
            binding.captionView.setTag(null);
            binding.rootLayout.setTag(null);
            binding.subtitleView.setTag(null);
            // The binding goes under a keyed tag, which Android keeps apart from the plain tag
            // read at the top, so this does not overwrite the layout tag string. Every case that
            // passes element 0 to the constructor and clears rootLayout's tag ends this way; the
            // others call setRootTag instead.
            view.setTag(2131362042, binding);
            // invalidateAll is called only after the keyed tag is stored, so the binding can
            // already be reached from its root view when its first rebind is requested.
            binding.invalidateAll();
            return binding;
         }
         // Follows the same keyed-tag sequence as case 12, but with 21 slots, and only labelView
         // and rootLayout have their plain tags cleared.
         case 13: {
            if(!"layout/fragment_daily_0".equals(tag)) {
               String message = "The tag for fragment_daily is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = CoinPageContentBinding.indexByViewId;
            // The slot count of 21 covers bindings[0] to bindings[20]. Reading bindings[21] or
            // higher would throw ArrayIndexOutOfBoundsException.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 21, null, CoinPageContentBinding.indexByViewId);
            CoinCountView view18 = (CoinCountView) bindings[18];
            AppBarLayout view3 = (AppBarLayout) bindings[3];
            View view7 = (View) bindings[7];
            AppCompatImageView view10 = (AppCompatImageView) bindings[10];
            View view8 = (View) bindings[8];
            AppCompatTextView view11 = (AppCompatTextView) bindings[11];
            View view9 = (View) bindings[9];
            TextView view1 = (TextView) bindings[1];
            SimpleDraweeView view6 = (SimpleDraweeView) bindings[6];
            CardView view4 = (CardView) bindings[4];
            ConstraintLayout view5 = (ConstraintLayout) bindings[5];
            CoordinatorLayout view2 = (CoordinatorLayout) bindings[2];
            FrameLayout view12 = (FrameLayout) bindings[12];
            RecyclerView view13 = (RecyclerView) bindings[13];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            FrameLayout view14 = (FrameLayout) bindings[14];
            ConstraintLayout view16 = (ConstraintLayout) bindings[16];
            View view17 = (View) bindings[17];
            CustomImageView view20 = (CustomImageView) bindings[20];
            View view19 = (View) bindings[19];
            TopSafeView view15 = (TopSafeView) bindings[15];
            CoinPageContentBinding binding = new CoinPageContentBinding(null, view, view18, view7, view10, view8, view11,
                  view9, view1, view6, view4, view12, view13, view0, view14, view17, view20, view19);
            // The field is called dirtyFlags on this class but mDirtyFlags on others, such as
            // GameSceneBindingImpl. Each case must name the field its own binding class declares.
            binding.dirtyFlags = -1L;
            binding.labelView.setTag(null);
            binding.rootLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // The tag names fragment_daily_coin_dialog while the binding class is
         // GameSceneBindingImpl. The tag string, not the class name, decides which case accepts a
         // view.
         case 14: {
            if(!"layout/fragment_daily_coin_dialog_0".equals(tag)) {
               String message = "The tag for fragment_daily_coin_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = GameSceneBindingImpl.sViewsWithIds;
            // 19 slots. The CoinMoveView at bindings[18] sits at the top index, which matches the
            // count rule.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 19, null, GameSceneBindingImpl.sViewsWithIds);
            View view14 = (View) bindings[14];
            View view16 = (View) bindings[16];
            View view6 = (View) bindings[6];
            View view2 = (View) bindings[2];
            View view5 = (View) bindings[5];
            View view4 = (View) bindings[4];
            View view3 = (View) bindings[3];
            SimpleDraweeView view10 = (SimpleDraweeView) bindings[10];
            FrameLayout view9 = (FrameLayout) bindings[9];
            CustomConstraintLayout view12 = (CustomConstraintLayout) bindings[12];
            AppCompatImageView view15 = (AppCompatImageView) bindings[15];
            AppCompatTextView view13 = (AppCompatTextView) bindings[13];
            CustomTextView view17 = (CustomTextView) bindings[17];
            ConstraintLayout view1 = (ConstraintLayout) bindings[1];
            CustomImageView view7 = (CustomImageView) bindings[7];
            CoinMoveView view18 = (CoinMoveView) bindings[18];
            AppCompatTextView view11 = (AppCompatTextView) bindings[11];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            AppCompatTextView view8 = (AppCompatTextView) bindings[8];
            GameSceneBindingImpl binding = new GameSceneBindingImpl(null, view, view14, view16,
                  view6, view2, view5, view4, view3, view10, view9, view12, view13, view17, view1, view7, view18,
                  view11, view0, view8);
            // This class uses mDirtyFlags, not dirtyFlags, for the same all-bits-set assignment.
            binding.mDirtyFlags = -1L;
            // Only rootLayout has its plain tag cleared in this case before the keyed tag is set.
            binding.rootLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // One-argument form, as in case 1.
         case 15:
            if(!"layout/fragment_difficulty_0".equals(tag)) {
               String message = "The tag for fragment_difficulty is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new HomeHeaderBinding(view);
         // One-argument form. The tag must be the small_height variant exactly; the tag of case 15
         // would fail here.
         case 16:
            if(!"layout/fragment_difficulty_small_height_0".equals(tag)) {
               String message = "The tag for fragment_difficulty_small_height is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new CoinHeaderBinding(view);
         // The child types match those of case 14, but the indices are shifted down by one:
         // CoinMoveView is at bindings[17] here and at bindings[18] there. The two cases cannot
         // share index values.
         case 17: {
            if(!"layout/fragment_earn_coin_dialog_0".equals(tag)) {
               String message = "The tag for fragment_earn_coin_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = CoinMoveBindingImpl.sViewsWithIds;
            // 18 slots, bindings[0] to bindings[17], one fewer than case 14.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 18, null, CoinMoveBindingImpl.sViewsWithIds);
            View view15 = (View) bindings[15];
            View view12 = (View) bindings[12];
            View view5 = (View) bindings[5];
            View view4 = (View) bindings[4];
            View view2 = (View) bindings[2];
            View view3 = (View) bindings[3];
            SimpleDraweeView view9 = (SimpleDraweeView) bindings[9];
            FrameLayout view8 = (FrameLayout) bindings[8];
            CustomConstraintLayout view13 = (CustomConstraintLayout) bindings[13];
            AppCompatImageView view16 = (AppCompatImageView) bindings[16];
            AppCompatTextView view14 = (AppCompatTextView) bindings[14];
            ConstraintLayout view1 = (ConstraintLayout) bindings[1];
            CustomImageView view6 = (CustomImageView) bindings[6];
            CoinMoveView view17 = (CoinMoveView) bindings[17];
            AppCompatTextView view10 = (AppCompatTextView) bindings[10];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            AppCompatTextView view11 = (AppCompatTextView) bindings[11];
            AppCompatTextView view7 = (AppCompatTextView) bindings[7];
            CoinMoveBindingImpl binding = new CoinMoveBindingImpl(null, view, view15, view12,
                  view5, view4, view2, view3, view9, view8, view13, view14, view1, view6, view17, view10, view0,
                  view11, view7);
            binding.mDirtyFlags = -1L;
            // Only scoreLayout's plain tag is cleared before the binding is stored under the keyed
            // tag.
            binding.scoreLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         case 18: {
            // The expected tag and the message spell the layout name with a doubled i, while the
            // binding class is TabSeekBarBindingImpl. The check compares the whole
            // string, so this literal must equal the view's tag character for character.
            if(!"layout/fragment_first_diffiiculty_dialog_0".equals(tag)) {
               String message = "The tag for fragment_first_diffiiculty_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = TabSeekBarBindingImpl.sViewsWithIds;
            // 26 slots. TabSmallSeekBar is read from bindings[23], and the CustomTextView at
            // bindings[25] is the top index, which matches the count rule.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 26, null, TabSeekBarBindingImpl.sViewsWithIds);
            View view10 = (View) bindings[10];
            View view24 = (View) bindings[24];
            View view5 = (View) bindings[5];
            View view4 = (View) bindings[4];
            View view20 = (View) bindings[20];
            View view2 = (View) bindings[2];
            View view3 = (View) bindings[3];
            View view1 = (View) bindings[1];
            TextView view19 = (TextView) bindings[19];
            CustomConstraintLayout view6 = (CustomConstraintLayout) bindings[6];
            AppCompatImageView view7 = (AppCompatImageView) bindings[7];
            CardView view11 = (CardView) bindings[11];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            ConstraintLayout view8 = (ConstraintLayout) bindings[8];
            CustomTextView view25 = (CustomTextView) bindings[25];
            SimpleDraweeView view14 = (SimpleDraweeView) bindings[14];
            View view15 = (View) bindings[15];
            TabSmallSeekBar view23 = (TabSmallSeekBar) bindings[23];
            SimpleDraweeView view22 = (SimpleDraweeView) bindings[22];
            ConstraintLayout view21 = (ConstraintLayout) bindings[21];
            AppCompatImageView view13 = (AppCompatImageView) bindings[13];
            ConstraintLayout view12 = (ConstraintLayout) bindings[12];
            AppCompatTextView view9 = (AppCompatTextView) bindings[9];
            AppCompatImageView view17 = (AppCompatImageView) bindings[17];
            ConstraintLayout view16 = (ConstraintLayout) bindings[16];
            TextView view18 = (TextView) bindings[18];
            TabSeekBarBindingImpl binding = new TabSeekBarBindingImpl(null, view,
                  view10, view24, view5, view4, view20, view2, view3, view1, view19, view6, view11, view0, view8,
                  view25, view14, view15, view23, view13, view9, view16, view18);
            // Set before invalidateAll, as in every block case, so invalidateAll starts from all
            // flags dirty.
            binding.mDirtyFlags = -1L;
            ((View) bindings[0]).setTag(null);
            // The plain tag of bindings[0] was cleared straight from the array, like the
            // setRootTag group. Yet this case stores the binding under the keyed tag, because
            // view0 is among the constructor's arguments.
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // Accepts only the v17-qualified tag. A view tagged layout/fragment_gallery_0 fails the
         // equals check and throws, even though the message names plain fragment_gallery.
         case 19: {
            if(!"layout-v17/fragment_gallery_0".equals(tag)) {
               String message = "The tag for fragment_gallery is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = HomeFragmentBindingImpl.idIndexMap;
            // The largest map in this method, at 34 slots, because this layout has the most child
            // views read.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 34, null, HomeFragmentBindingImpl.idIndexMap);
            CoinCountView view31 = (CoinCountView) bindings[31];
            Button view27 = (Button) bindings[27];
            AppBarLayout view1 = (AppBarLayout) bindings[1];
            // Banner, IndicatorView and the ExTabLayout below come from third-party view
            // libraries. If the inflated layout declares other classes at these slots, their casts
            // fail with ClassCastException.
            Banner view9 = (Banner) bindings[9];
            IndicatorView view10 = (IndicatorView) bindings[10];
            CardView view7 = (CardView) bindings[7];
            ConstraintLayout view8 = (ConstraintLayout) bindings[8];
            ConstraintLayout view6 = (ConstraintLayout) bindings[6];
            CoordinatorLayout view5 = (CoordinatorLayout) bindings[5];
            ConstraintLayout view4 = (ConstraintLayout) bindings[4];
            ImageView view23 = (ImageView) bindings[23];
            View view22 = (View) bindings[22];
            View view24 = (View) bindings[24];
            TextView view21 = (TextView) bindings[21];
            LastPlayView view26 = (LastPlayView) bindings[26];
            ConstraintLayout view3 = (ConstraintLayout) bindings[3];
            ImageView view18 = (ImageView) bindings[18];
            View view19 = (View) bindings[19];
            TextView view20 = (TextView) bindings[20];
            ViewPager2 view2 = (ViewPager2) bindings[2];
            CustomTextView view25 = (CustomTextView) bindings[25];
            View view13 = (View) bindings[13];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            ImageView view14 = (ImageView) bindings[14];
            ExTabLayout view17 = (ExTabLayout) bindings[17];
            ConstraintLayout view16 = (ConstraintLayout) bindings[16];
            ConstraintLayout view29 = (ConstraintLayout) bindings[29];
            View view11 = (View) bindings[11];
            View view12 = (View) bindings[12];
            View view30 = (View) bindings[30];
            CustomImageView view33 = (CustomImageView) bindings[33];
            View view32 = (View) bindings[32];
            View view15 = (View) bindings[15];
            TopSafeView view28 = (TopSafeView) bindings[28];
            HomeFragmentBindingImpl binding = new HomeFragmentBindingImpl(null, view, view31, view27, view1, view9,
                  view10, view6, view4, view22, view24, view21, view26, view3, view18, view19, view20, view2, view25,
                  view13, view0, view14, view17, view16, view11, view12, view30, view33, view32, view15);
            // This class uses dirtyFlags; as before, the value must be set before invalidateAll.
            binding.dirtyFlags = -1L;
            // Five views have their plain tags cleared here, more than in any other case that uses
            // the keyed tag.
            binding.appBarLayout.setTag(null);
            binding.bottomLayout.setTag(null);
            binding.footerLayout.setTag(null);
            binding.pager.setTag(null);
            binding.toolbarLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // One-argument form, as in case 1.
         case 20:
            if(!"layout/fragment_gallery_banner_item_0".equals(tag)) {
               String message = "The tag for fragment_gallery_banner_item is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new CardItemBinding(view);
         // One-argument form. The tag has no v17 qualifier, unlike case 19.
         case 21:
            if(!"layout/fragment_in_progress_0".equals(tag)) {
               String message = "The tag for fragment_in_progress is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new MyWorkFragmentBinding(view);
         // Same keyed-tag sequence as case 12, also with 8 slots.
         case 22: {
            if(!"layout/fragment_loading_dialog_0".equals(tag)) {
               String message = "The tag for fragment_loading_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = SummaryBindingImpl.idIndexMap;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, SummaryBindingImpl.idIndexMap);
            TextView view7 = (TextView) bindings[7];
            View view6 = (View) bindings[6];
            TextView view4 = (TextView) bindings[4];
            View view5 = (View) bindings[5];
            View view1 = (View) bindings[1];
            View view3 = (View) bindings[3];
            ProgressBar view2 = (ProgressBar) bindings[2];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            SummaryBindingImpl binding = new SummaryBindingImpl(null, view, view7, view6, view4,
                  view5, view1, view3, view0);
            // This class declares dirtyFlags, so that field name is used here.
            binding.dirtyFlags = -1L;
            // Only footerCard's plain tag is cleared before the binding is stored under the keyed
            // tag.
            binding.footerCard.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // 15 slots, bindings[0] to bindings[14]. The CustomTextView at bindings[14] is the
         // highest read.
         case 23: {
            if(!"layout/fragment_lucky_dialog_0".equals(tag)) {
               String message = "The tag for fragment_lucky_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = AvatarBindingImpl.idIndexMap;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 15, null, AvatarBindingImpl.idIndexMap);
            View view1 = (View) bindings[1];
            View view2 = (View) bindings[2];
            View view3 = (View) bindings[3];
            SimpleDraweeView view5 = (SimpleDraweeView) bindings[5];
            FrameLayout view6 = (FrameLayout) bindings[6];
            View view4 = (View) bindings[4];
            CustomTextView view14 = (CustomTextView) bindings[14];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            TextView view8 = (TextView) bindings[8];
            SimpleDraweeView view12 = (SimpleDraweeView) bindings[12];
            ConstraintLayout view9 = (ConstraintLayout) bindings[9];
            View view10 = (View) bindings[10];
            View view11 = (View) bindings[11];
            AppCompatTextView view13 = (AppCompatTextView) bindings[13];
            SimpleDraweeView view7 = (SimpleDraweeView) bindings[7];
            AvatarBindingImpl binding = new AvatarBindingImpl(null, view, view1, view2, view3,
                  view5, view6, view4, view14, view0, view8, view9, view10, view11, view13);
            binding.dirtyFlags = -1L;
            // Only avatarLayout's plain tag is cleared in this case.
            binding.avatarLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // One-argument form, but, like case 19, it accepts only the v17-qualified tag.
         case 24:
            if(!"layout-v17/fragment_main_0".equals(tag)) {
               String message = "The tag for fragment_main is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new AnimationGridBindingImpl(view);
         // One-argument form that also requires the v17-qualified tag. A plain
         // layout/fragment_my_work_0 tag throws.
         case 25:
            if(!"layout-v17/fragment_my_work_0".equals(tag)) {
               String message = "The tag for fragment_my_work is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new TabPagerBindingImpl(view);
         // The smallest map among the keyed-tag cases: 6 slots, bindings[0] to bindings[5].
         case 26: {
            if(!"layout/fragment_notification_dialog_0".equals(tag)) {
               String message = "The tag for fragment_notification_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = CaptionBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 6, null, CaptionBindingImpl.sViewsWithIds);
            View view3 = (View) bindings[3];
            View view4 = (View) bindings[4];
            TextView view1 = (TextView) bindings[1];
            TextView view5 = (TextView) bindings[5];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            View view2 = (View) bindings[2];
            CaptionBindingImpl binding = new CaptionBindingImpl(null, view, view3,
                  view4, view1, view5, view0, view2);
            // This class uses mDirtyFlags; as in case 12, the value is set before invalidateAll.
            binding.mDirtyFlags = -1L;
            // Both titleText and container have their plain tags cleared, through fields, before
            // the binding is attached under the keyed tag.
            binding.titleText.setTag(null);
            binding.container.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // 15 slots. The FrameLayout at bindings[14] is the highest index read.
         case 27: {
            if(!"layout/fragment_postcard_dialog_0".equals(tag)) {
               String message = "The tag for fragment_postcard_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = CardItemBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 15, null, CardItemBindingImpl.sViewsWithIds);
            FrameLayout view14 = (FrameLayout) bindings[14];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            AppCompatTextView view12 = (AppCompatTextView) bindings[12];
            SimpleDraweeView view8 = (SimpleDraweeView) bindings[8];
            ConstraintLayout view7 = (ConstraintLayout) bindings[7];
            SimpleDraweeView view10 = (SimpleDraweeView) bindings[10];
            CardView view9 = (CardView) bindings[9];
            CustomTextView view13 = (CustomTextView) bindings[13];
            SimpleDraweeView view6 = (SimpleDraweeView) bindings[6];
            AppCompatTextView view11 = (AppCompatTextView) bindings[11];
            View view4 = (View) bindings[4];
            View view1 = (View) bindings[1];
            View view5 = (View) bindings[5];
            View view2 = (View) bindings[2];
            View view3 = (View) bindings[3];
            CardItemBindingImpl binding = new CardItemBindingImpl(null, view, view14, view0,
                  view12, view7, view10, view9, view13, view6, view11, view4, view1, view5, view2, view3);
            // This class also uses mDirtyFlags, set before invalidateAll.
            binding.mDirtyFlags = -1L;
            // Only cardLayout's plain tag is cleared here.
            binding.cardLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // 13 slots. This binding class exposes its index table as viewIndexMap, so the name
         // passed to mapBindings changes from case to case.
         case 28: {
            if(!"layout/fragment_recommend_dialog_0".equals(tag)) {
               String message = "The tag for fragment_recommend_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = ProfileSummaryBinding.viewIndexMap;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 13, null, ProfileSummaryBinding.viewIndexMap);
            View view1 = (View) bindings[1];
            View view3 = (View) bindings[3];
            View view2 = (View) bindings[2];
            CustomTextView view11 = (CustomTextView) bindings[11];
            View view12 = (View) bindings[12];
            CustomTextView view9 = (CustomTextView) bindings[9];
            View view10 = (View) bindings[10];
            CardView view7 = (CardView) bindings[7];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            CustomImageView view4 = (CustomImageView) bindings[4];
            AppCompatImageView view8 = (AppCompatImageView) bindings[8];
            ConstraintLayout view6 = (ConstraintLayout) bindings[6];
            TextView view5 = (TextView) bindings[5];
            ProfileSummaryBinding binding = new ProfileSummaryBinding(null, view, view1, view3,
                  view2, view11, view12, view9, view10, view7, view0, view4, view8, view6, view5);
            // This class uses dirtyFlags.
            binding.dirtyFlags = -1L;
            // Only container's plain tag is cleared before the keyed tag is stored.
            binding.container.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // One-argument form, as in case 1.
         case 29:
            if(!"layout/fragment_recommendation_0".equals(tag)) {
               String message = "The tag for fragment_recommendation is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new RecommendationBinding(view);
         // This is the first case in the table order that uses setRootTag. The constructor's
         // arguments skip bindings[0], so the root is handled through the array and setRootTag
         // rather than through a binding field.
         case 30: {
            if(!"layout/fragment_recommendation_challenge_item_0".equals(tag)) {
               String message = "The tag for fragment_recommendation_challenge_item is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = PictureCardBinding2.viewIdIndex;
            // 7 slots. The AppCompatTextView at bindings[6] is the highest read.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 7, null,
                  PictureCardBinding2.viewIdIndex);
            CustomCardView view1 = (CustomCardView) bindings[1];
            AppCompatTextView view6 = (AppCompatTextView) bindings[6];
            AppCompatImageView view3 = (AppCompatImageView) bindings[3];
            SimpleDraweeView view2 = (SimpleDraweeView) bindings[2];
            View view5 = (View) bindings[5];
            View view4 = (View) bindings[4];
            PictureCardBinding2 binding = new PictureCardBinding2(null,
                  view, view1, view6, view3, view2, view5, view4);
            // This class uses dirtyFlags, set before invalidateAll.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Cases that do not pass element 0 to the constructor clear its plain tag straight
            // from the array and then call setRootTag with the root view, instead of the keyed view.setTag
            // used by the other group. Moving a layout between the groups means swapping both
            // steps together.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // 9 slots, bindings[0] to bindings[8], for the setRootTag group.
         case 31: {
            if(!"layout/fragment_recommendation_item_0".equals(tag)) {
               String message = "The tag for fragment_recommendation_item is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = PictureItemBinding3.viewIdIndex;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 9, null, PictureItemBinding3.viewIdIndex);
            CustomCardView view4 = (CustomCardView) bindings[4];
            TextView view1 = (TextView) bindings[1];
            AppCompatImageView view6 = (AppCompatImageView) bindings[6];
            SimpleDraweeView view5 = (SimpleDraweeView) bindings[5];
            ConstraintLayout view2 = (ConstraintLayout) bindings[2];
            View view8 = (View) bindings[8];
            ImageView view3 = (ImageView) bindings[3];
            View view7 = (View) bindings[7];
            PictureItemBinding3 binding = new PictureItemBinding3(null, view, view4,
                  view1, view6, view5, view2, view8, view3, view7);
            binding.dirtyFlags = -1L;
            // Child tags are cleared through binding fields, and the root's tag is then cleared
            // straight from the array, because the root is not passed to the constructor.
            binding.titleText.setTag(null);
            binding.infoLayout.setTag(null);
            binding.lockIcon.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            // setRootTag is given the inflated view itself, not an element of the array, as in
            // every case of this group.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // One-argument form, as in case 1.
         case 32:
            if(!"layout/fragment_setting_0".equals(tag)) {
               String message = "The tag for fragment_setting is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new ProfileSettingsBinding(view);
         // 19 slots. The CustomTextView at bindings[18] is the highest read.
         case 33: {
            if(!"layout/fragment_share_dialog_0".equals(tag)) {
               String message = "The tag for fragment_share_dialog is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = ItemCardBinding2.viewIdMap;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 19, null, ItemCardBinding2.viewIdMap);
            View view16 = (View) bindings[16];
            View view5 = (View) bindings[5];
            View view4 = (View) bindings[4];
            View view3 = (View) bindings[3];
            View view2 = (View) bindings[2];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            ConstraintLayout view1 = (ConstraintLayout) bindings[1];
            CustomConstraintLayout view14 = (CustomConstraintLayout) bindings[14];
            AppCompatImageView view17 = (AppCompatImageView) bindings[17];
            AppCompatTextView view15 = (AppCompatTextView) bindings[15];
            CustomTextView view18 = (CustomTextView) bindings[18];
            CardView view7 = (CardView) bindings[7];
            ConstraintLayout view8 = (ConstraintLayout) bindings[8];
            CustomImageView view6 = (CustomImageView) bindings[6];
            AppCompatImageView view9 = (AppCompatImageView) bindings[9];
            SimpleDraweeView view10 = (SimpleDraweeView) bindings[10];
            SimpleDraweeView view13 = (SimpleDraweeView) bindings[13];
            View view11 = (View) bindings[11];
            View view12 = (View) bindings[12];
            ItemCardBinding2 binding = new ItemCardBinding2(null, view, view16, view5, view4,
                  view3, view2, view0, view1, view14, view15, view18, view7, view6, view9, view10, view11, view12);
            // This class uses dirtyFlags.
            binding.dirtyFlags = -1L;
            // Only rootLayout's plain tag is cleared, and then the binding is attached under the
            // keyed tag.
            binding.rootLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // 2 slots: bindings[0] is the root, and bindings[1] is the only child passed to the
         // constructor.
         case 34: {
            if(!"layout/fragment_splash_0".equals(tag)) {
               String message = "The tag for fragment_splash is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = ImageOnlyBinding.viewIdMap;
            // With a count of 2, only bindings[0] and bindings[1] exist, so any other child read
            // would need this count raised first.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 2, null, ImageOnlyBinding.viewIdMap);
            AppCompatImageView view1 = (AppCompatImageView) bindings[1];
            ImageOnlyBinding binding = new ImageOnlyBinding(null, view, view1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // As the root is not a constructor argument, setRootTag rather than the keyed setTag
            // attaches the binding.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // 27 slots. The View at bindings[26] is the highest index read.
         case 35: {
            if(!"layout/fragment_unlock_0".equals(tag)) {
               String message = "The tag for fragment_unlock is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = PromoCardBinding.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 27, null, PromoCardBinding.sViewsWithIds);
            View view1 = (View) bindings[1];
            View view3 = (View) bindings[3];
            View view2 = (View) bindings[2];
            ImageView view19 = (ImageView) bindings[19];
            View view18 = (View) bindings[18];
            ConstraintLayout view15 = (ConstraintLayout) bindings[15];
            AppCompatTextView view16 = (AppCompatTextView) bindings[16];
            ConstraintLayout view20 = (ConstraintLayout) bindings[20];
            ImageView view22 = (ImageView) bindings[22];
            TextView view25 = (TextView) bindings[25];
            View view21 = (View) bindings[21];
            CustomConstraintLayout view9 = (CustomConstraintLayout) bindings[9];
            View view13 = (View) bindings[13];
            AppCompatImageView view12 = (AppCompatImageView) bindings[12];
            View view11 = (View) bindings[11];
            AppCompatTextView view10 = (AppCompatTextView) bindings[10];
            CustomConstraintLayout view14 = (CustomConstraintLayout) bindings[14];
            View view26 = (View) bindings[26];
            AppCompatTextView view17 = (AppCompatTextView) bindings[17];
            TextView view24 = (TextView) bindings[24];
            CardView view7 = (CardView) bindings[7];
            ConstraintLayout view0 = (ConstraintLayout) bindings[0];
            CustomImageView view4 = (CustomImageView) bindings[4];
            AppCompatImageView view8 = (AppCompatImageView) bindings[8];
            ConstraintLayout view6 = (ConstraintLayout) bindings[6];
            TextView view5 = (TextView) bindings[5];
            View view23 = (View) bindings[23];
            PromoCardBinding binding = new PromoCardBinding(null, view, view1, view3, view2, view18,
                  view15, view16, view20, view25, view21, view9, view13, view11, view10, view14, view26, view17,
                  view24, view7, view0, view4, view8, view6, view5, view23);
            // This class uses mDirtyFlags.
            binding.mDirtyFlags = -1L;
            // Only badgeLayout's plain tag is cleared in this case.
            binding.badgeLayout.setTag(null);
            view.setTag(2131362042, binding);
            binding.invalidateAll();
            return binding;
         }
         // 30 slots, bindings[0] to bindings[29], for the setRootTag group.
         case 36: {
            if(!"layout/item_album_0".equals(tag)) {
               String message = "The tag for item_album is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = ProductCardBinding.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 30, null, ProductCardBinding.sViewsWithIds);
            View view9 = (View) bindings[9];
            CustomCardView view10 = (CustomCardView) bindings[10];
            AppCompatImageView view22 = (AppCompatImageView) bindings[22];
            View view23 = (View) bindings[23];
            AppCompatTextView view25 = (AppCompatTextView) bindings[25];
            View view24 = (View) bindings[24];
            ConstraintLayout view5 = (ConstraintLayout) bindings[5];
            AppCompatImageView view13 = (AppCompatImageView) bindings[13];
            SimpleDraweeView view12 = (SimpleDraweeView) bindings[12];
            ImageView view1 = (ImageView) bindings[1];
            View view7 = (View) bindings[7];
            TextView view2 = (TextView) bindings[2];
            AppCompatImageView view14 = (AppCompatImageView) bindings[14];
            View view21 = (View) bindings[21];
            View view19 = (View) bindings[19];
            View view20 = (View) bindings[20];
            View view15 = (View) bindings[15];
            View view16 = (View) bindings[16];
            View view18 = (View) bindings[18];
            View view17 = (View) bindings[17];
            View view8 = (View) bindings[8];
            ConstraintLayout view4 = (ConstraintLayout) bindings[4];
            ConstraintLayout view11 = (ConstraintLayout) bindings[11];
            AppCompatImageView view26 = (AppCompatImageView) bindings[26];
            AppCompatImageView view28 = (AppCompatImageView) bindings[28];
            View view27 = (View) bindings[27];
            AppCompatTextView view29 = (AppCompatTextView) bindings[29];
            ConstraintLayout view6 = (ConstraintLayout) bindings[6];
            ImageView view3 = (ImageView) bindings[3];
            ProductCardBinding binding = new ProductCardBinding(null, view, view9, view10, view22, view23, view25,
                  view24, view5, view13, view12, view1, view7, view2, view21, view19, view20, view15, view16, view18,
                  view17, view8, view4, view26, view27, view29, view6, view3);
            // This class uses mDirtyFlags, set before invalidateAll.
            binding.mDirtyFlags = -1L;
            // Six fields have their plain tags cleared here, the most in the method, and then the
            // root's tag is cleared from the array.
            binding.coverLayout.setTag(null);
            binding.checkIcon.setTag(null);
            binding.nameText.setTag(null);
            binding.stripView.setTag(null);
            binding.footerLayout.setTag(null);
            binding.heartIcon.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // 11 slots. The AppCompatTextView at bindings[10] is the highest read.
         case 37: {
            if(!"layout/item_awards_0".equals(tag)) {
               String message = "The tag for item_awards is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = ProductCardBinding2.indexByViewId;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 11, null, ProductCardBinding2.indexByViewId);
            ConstraintLayout view7 = (ConstraintLayout) bindings[7];
            CustomConstraintLayout view3 = (CustomConstraintLayout) bindings[3];
            SimpleDraweeView view4 = (SimpleDraweeView) bindings[4];
            SimpleDraweeView view6 = (SimpleDraweeView) bindings[6];
            CardView view5 = (CardView) bindings[5];
            View view1 = (View) bindings[1];
            AppCompatTextView view8 = (AppCompatTextView) bindings[8];
            View view9 = (View) bindings[9];
            View view2 = (View) bindings[2];
            AppCompatTextView view10 = (AppCompatTextView) bindings[10];
            ProductCardBinding2 binding = new ProductCardBinding2(null, view, view3, view6, view5, view1, view8, view9,
                  view2, view10);
            // This class uses dirtyFlags.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // 13 slots, bindings[0] to bindings[12], for the setRootTag group.
         case 38: {
            if(!"layout/item_categories_0".equals(tag)) {
               String message = "The tag for item_categories is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = CardImageItemBinding.indexByViewId;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 13, null, CardImageItemBinding.indexByViewId);
            View view3 = (View) bindings[3];
            CardView view7 = (CardView) bindings[7];
            ConstraintLayout view8 = (ConstraintLayout) bindings[8];
            View view6 = (View) bindings[6];
            CustomConstraintLayout view4 = (CustomConstraintLayout) bindings[4];
            View view5 = (View) bindings[5];
            View view1 = (View) bindings[1];
            View view2 = (View) bindings[2];
            AppCompatTextView view11 = (AppCompatTextView) bindings[11];
            View view10 = (View) bindings[10];
            View view12 = (View) bindings[12];
            SimpleDraweeView view9 = (SimpleDraweeView) bindings[9];
            CardImageItemBinding binding = new CardImageItemBinding(null, view, view3, view7, view6, view4, view5,
                  view1, view2, view11, view10, view12, view9);
            // This class uses dirtyFlags, set before invalidateAll.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // Same two-slot shape as case 34, but the single child is a SimpleDraweeView and the
         // class uses mDirtyFlags.
         case 39: {
            if(!"layout/item_info_0".equals(tag)) {
               String message = "The tag for item_info is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = SplashBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 2, null, SplashBindingImpl.sViewsWithIds);
            SimpleDraweeView view1 = (SimpleDraweeView) bindings[1];
            SplashBindingImpl binding = new SplashBindingImpl(null, view, view1);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // 15 slots. LevelView at bindings[4] and ProgressView at bindings[6] come from this
         // program's own view classes, so the casts depend on the layout declaring them.
         case 40: {
            if(!"layout/item_level_0".equals(tag)) {
               String message = "The tag for item_level is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = ChallengeBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 15, null, ChallengeBindingImpl.sViewsWithIds);
            CardView view1 = (CardView) bindings[1];
            ConstraintLayout view2 = (ConstraintLayout) bindings[2];
            ConstraintLayout view8 = (ConstraintLayout) bindings[8];
            AppCompatTextView view9 = (AppCompatTextView) bindings[9];
            AppCompatTextView view10 = (AppCompatTextView) bindings[10];
            CardView view13 = (CardView) bindings[13];
            ConstraintLayout view11 = (ConstraintLayout) bindings[11];
            AppCompatTextView view14 = (AppCompatTextView) bindings[14];
            View view12 = (View) bindings[12];
            ProgressView view6 = (ProgressView) bindings[6];
            ConstraintLayout view5 = (ConstraintLayout) bindings[5];
            AppCompatTextView view7 = (AppCompatTextView) bindings[7];
            LevelView view4 = (LevelView) bindings[4];
            View view3 = (View) bindings[3];
            ChallengeBindingImpl binding = new ChallengeBindingImpl(null, view, view1, view8, view9, view10, view13, view11,
                  view14, view12, view6, view5, view7, view4, view3);
            // This class uses mDirtyFlags.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // 4 slots. CircularProgressBar at bindings[3] is the highest read.
         case 41: {
            if(!"layout/item_level_pic_0".equals(tag)) {
               String message = "The tag for item_level_pic is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = ProgressItemBinding.sViewIdMap;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, ProgressItemBinding.sViewIdMap);
            CustomConstraintLayout view1 = (CustomConstraintLayout) bindings[1];
            AppCompatImageView view2 = (AppCompatImageView) bindings[2];
            CircularProgressBar view3 = (CircularProgressBar) bindings[3];
            ProgressItemBinding binding = new ProgressItemBinding(null, view, view1, view2, view3);
            // This class uses mDirtyFlags, set before invalidateAll.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // One-argument form, as in case 1.
         case 42:
            if(!"layout/item_picture_0".equals(tag)) {
               String message = "The tag for item_picture is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            return new PictureCardBinding(view);
         // 15 slots. The View at bindings[14] is the highest read.
         case 43: {
            if(!"layout/item_picture_in_album_0".equals(tag)) {
               String message = "The tag for item_picture_in_album is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = PictureItemBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 15, null, PictureItemBindingImpl.sViewsWithIds);
            View view8 = (View) bindings[8];
            CustomCardView view9 = (CustomCardView) bindings[9];
            AppCompatImageView view5 = (AppCompatImageView) bindings[5];
            AppCompatTextView view3 = (AppCompatTextView) bindings[3];
            View view6 = (View) bindings[6];
            TextView view4 = (TextView) bindings[4];
            View view7 = (View) bindings[7];
            AppCompatImageView view12 = (AppCompatImageView) bindings[12];
            SimpleDraweeView view11 = (SimpleDraweeView) bindings[11];
            ConstraintLayout view10 = (ConstraintLayout) bindings[10];
            ConstraintLayout view1 = (ConstraintLayout) bindings[1];
            View view14 = (View) bindings[14];
            ImageView view2 = (ImageView) bindings[2];
            View view13 = (View) bindings[13];
            PictureItemBindingImpl binding = new PictureItemBindingImpl(null, view, view8, view9, view5, view3,
                  view6, view4, view7, view12, view11, view1, view14, view2, view13);
            // This class uses mDirtyFlags.
            binding.mDirtyFlags = -1L;
            // Five fields have their plain tags cleared through the binding, and then the root's
            // tag is cleared straight from the array.
            binding.badge.setTag(null);
            binding.label.setTag(null);
            binding.countLabel.setTag(null);
            binding.infoLayout.setTag(null);
            binding.divider.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // This is the highest case, and it matches the last table entry.
         case 44: {
            if(!"layout/my_work_empty_indicator_0".equals(tag)) {
               String message = "The tag for my_work_empty_indicator is invalid. Received: " + tag;
               throw new IllegalArgumentException(message);
            }
            Object viewIds = TitleBindingImpl.sViewsWithIds;
            // 5 slots. The View at bindings[4] is the highest read.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, TitleBindingImpl.sViewsWithIds);
            View view4 = (View) bindings[4];
            ImageView view3 = (ImageView) bindings[3];
            TextView view1 = (TextView) bindings[1];
            CustomConstraintLayout view2 = (CustomConstraintLayout) bindings[2];
            TitleBindingImpl binding = new TitleBindingImpl(null, view, view4, view1, view2);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Here the root's tag is cleared from the array before a field clear, the reverse of
            // cases 31, 36 and 43. Both orders reach setRootTag with every listed tag cleared.
            binding.subtitleText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
         }
         // No table value from 1 to 44 lands here, because each has a case. Only a value added to
         // the table without a matching case reaches this branch.
         default:
            break;
         }
      }
      // Reached for unlisted layouts and through the default branch. Callers get null, not an
      // exception, and must check for it.
      return null;
   }

   /**
    * Checks only that views[0] has a tag for a listed layout. Unlike the View overload, it never compares the tag
    * with an expected value and never builds a binding.
    */
   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // The conditions short-circuit from left to right. An empty array returns null without
      // reading views[0], and an unlisted layout gets 0 from the table and also returns null. Only
      // the tag of views[0] is ever read.
      if(views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
      // Returns null even for a listed layout whose first view carries a tag.
      return null;
   }
}
