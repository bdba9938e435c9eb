package material.checkbox;

import widgetcompat.Tag;

import util.ColorHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import widget.BaseCheckBox;

/**
 * A check box that can tint itself from theme colors instead of an explicit button tint.
 */
public final class MaterialThemeCheckBox extends BaseCheckBox {
   /**
    * Each row is a state set for the tint list and is matched to colorsList by index. A negative
    * id means that state must be absent.
    */
   public static final int[][] checkedStates = new int[][]{new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
   public ColorStateList materialTintList;
   public boolean useMaterialThemeColors;

   public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Built once and cached, so later theme changes are not picked up. Each color mixes
    * colorSurface with a theme color at the given weight, and the last two rows share 0.38.
    */
   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.materialTintList == null) {
         int[] colorsList = new int[checkedStates.length];
         int colorControlActivated = ColorHelper.getThemeColor(2130968773, this);
         int colorOnSurface = ColorHelper.getThemeColor(2130968782, this);
         int colorSurface = ColorHelper.getThemeColor(2130968790, this);
         colorsList[0] = ColorHelper.compositeColor(1.0F, colorSurface, colorControlActivated);
         colorsList[1] = ColorHelper.compositeColor(0.54F, colorSurface, colorOnSurface);
         colorsList[2] = ColorHelper.compositeColor(0.38F, colorSurface, colorOnSurface);
         colorsList[3] = ColorHelper.compositeColor(0.38F, colorSurface, colorOnSurface);
         this.materialTintList = new ColorStateList(checkedStates, colorsList);
      }

      return this.materialTintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Applied only when no tint is set, so an explicit tint set earlier is kept.
      if (this.useMaterialThemeColors && Tag.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         Tag.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         // Turning the option off clears the button tint entirely, including one set by other
         // code.
         Tag.setButtonTintList(this, (ColorStateList)null);
      }

   }
}
