/*
 * A checkbox that can tint its button with colors blended from theme attributes.
 * setUseMaterialThemeColors applies or clears that tint, and onAttachedToWindow applies it again
 * when the flag is set and no tint is present. The ColorStateList is built on first use and
 * cached.
 */
package material.checkbox;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class MaterialThemeCheckBox extends AppCompatCheckBox {
   /**
    * Each row is paired by index with a color built in getMaterialThemeColorsTintList. Negative
    * entries require the state to be absent, and ColorStateList uses the first row that matches.
    */
   public static final int[][] checkedStates = new int[][]{new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
   public ColorStateList materialTintList;
   public boolean useMaterialThemeColors;

   public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      // Built once and reused, so the colors reflect the theme at first use.
      if (this.materialTintList == null) {
         int[] colorsList = new int[checkedStates.length];
         int colorControlActivated = MaterialColors.getColor(this, 2130968773);
         int colorOnSurface = MaterialColors.getColor(this, 2130968782);
         int colorSurface = MaterialColors.getColor(this, 2130968790);
         // Row 0 gets the activated color at full strength over the surface color, row 1 gets the
         // on-surface color at 0.54, and rows 2 and 3 get it at 0.38.
         colorsList[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
         colorsList[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
         colorsList[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
         colorsList[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
         this.materialTintList = new ColorStateList(checkedStates, colorsList);
      }

      return this.materialTintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Fills in the tint only when none has been set, so a tint applied elsewhere is kept.
      if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         // Turning the flag off removes the tint entirely instead of restoring an earlier one.
         CompoundButtonCompat.setButtonTintList(this, (ColorStateList)null);
      }

   }
}
