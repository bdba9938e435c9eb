/*
 * Holds the views of a settings screen as public final fields that the constructor fills once. The
 * constructor takes the binding component, the root view and a long list of views by position, and
 * copies them into fields with matching names. No observable fields are registered, so nothing in
 * this class triggers a rebind by itself.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;

import cos.mos.jigsaw.customviews.CustomImageView;

public abstract class SettingsBaseBinding extends ViewDataBinding {
	/**
	 * A blank final assigned in the static block, so it is not a constant variable and is not
	 * inlined into code that reads it.
	 */
	public static final int DEFAULT_VALUE;
	/**
	 * These fields are set only in the constructor and cannot be reassigned. Their declaration
	 * order differs from the constructor's parameter order, and only the parameter order matters
	 * to callers.
	 */
	public final CustomImageView avatarImage;
	public final View headerDivider;
	public final ConstraintLayout rootLayout;
	public final View separatorBottom;
	public final View separatorMiddle;
	public final View separatorTop;
	public final AppCompatTextView nameText;
	public final ConstraintLayout soundLayout;
	public final SwitchMaterial soundSwitch;
	public final ConstraintLayout vibrationLayout;
	public final View vibrationDivider;
	public final View languageDivider;
	public final View languageTopEdge;
	public final View languageBottomEdge;
	public final SwitchMaterial vibrationSwitch;
	public final AppCompatTextView versionText;
	public final NestedScrollView scrollContainer;
	public final View aboutDivider;
	public final AppCompatTextView aboutText;
	public final View aboutTopEdge;
	public final View aboutBottomEdge;
	public final View aboutSeparator;
	public final View notificationDivider;
	public final SwitchMaterial notificationSwitch;
	public final AppCompatTextView notificationText;
	public final ConstraintLayout notificationLayout;
	public final ConstraintLayout privacyLayout;
	public final View notificationTopEdge;
	public final View notificationBottomEdge;
	public final View notificationSeparator;
	public final View privacyDivider;
	public final AppCompatTextView feedbackText;
	public final View feedbackDivider;
	public final ConstraintLayout themeLayout;
	public final View feedbackTopEdge;
	public final View feedbackBottomEdge;
	public final View feedbackSeparator;
	public final SwitchMaterial autoPlaySwitch;
	public final AppCompatTextView languageText;
	public final ConstraintLayout autoPlayLayout;
	public final View autoPlayDivider;
	public final View autoPlayTopEdge;
	public final View autoPlayBottomEdge;
	public final View autoPlaySeparator;
	public final AppCompatTextView privacyText;
	public final AppCompatTextView themeText;
	public final View privacyTopEdge;
	public final View privacyBottomEdge;
	public final View themeDivider;
	public final ConstraintLayout cacheLayout;
	public final View themeTopEdge;
	public final View themeBottomEdge;
	public final View themeSeparator;
	public final View cacheDivider;
	public final SwitchMaterial cacheSwitch;
	public final AppCompatTextView cacheText;
	public final View cacheTopEdge;
	public final View cacheBottomEdge;
	public final View cacheSeparator;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * With this many parameters, many of them plain View or AppCompatTextView, the order is easy
	 * to break. Inserting or moving one parameter shifts every later argument, and views of the
	 * same type slip into the wrong fields without a compile error.
	 */
	public SettingsBaseBinding(
			DataBindingComponent bindingComponent,
			View view,
			Button button,
			TextView textView,
			CustomImageView avatarImage,
			ConstraintLayout editorLayout,
			SwitchMaterial avatarSwitch,
			View headerDivider,
			ConstraintLayout rootLayout,
			View separatorBottom,
			View separatorMiddle,
			View separatorTop,
			AppCompatTextView nameText,
			ConstraintLayout soundLayout,
			SwitchMaterial soundSwitch,
			ConstraintLayout vibrationLayout,
			View vibrationDivider,
			View languageDivider,
			View languageTopEdge,
			View languageBottomEdge,
			SwitchMaterial vibrationSwitch,
			AppCompatTextView versionText,
			ConstraintLayout inviteLayout,
			SwitchMaterial inviteSwitch,
			NestedScrollView scrollContainer,
			View aboutDivider,
			AppCompatTextView aboutText,
			View aboutTopEdge,
			View aboutBottomEdge,
			View aboutSeparator,
			View notificationDivider,
			SwitchMaterial notificationSwitch,
			AppCompatTextView notificationText,
			ConstraintLayout notificationLayout,
			ConstraintLayout privacyLayout,
			View notificationTopEdge,
			View notificationBottomEdge,
			View notificationSeparator,
			View privacyDivider,
			AppCompatTextView feedbackText,
			View feedbackDivider,
			ConstraintLayout themeLayout,
			View feedbackTopEdge,
			View feedbackBottomEdge,
			View feedbackSeparator,
			SwitchMaterial autoPlaySwitch,
			AppCompatTextView languageText,
			ConstraintLayout autoPlayLayout,
			View autoPlayDivider,
			View autoPlayTopEdge,
			View autoPlayBottomEdge,
			View autoPlaySeparator,
			AppCompatTextView privacyText,
			AppCompatTextView themeText,
			View privacyTopEdge,
			View privacyBottomEdge,
			View themeDivider,
			ConstraintLayout cacheLayout,
			View themeTopEdge,
			View themeBottomEdge,
			View themeSeparator,
			View cacheDivider,
			SwitchMaterial cacheSwitch,
			AppCompatTextView cacheText,
			View cacheTopEdge,
			View cacheBottomEdge,
			View cacheSeparator) {
		// The 0 tells ViewDataBinding there are no observable local fields to track.
		super(bindingComponent, view, 0);
		// Each assignment names the parameter of the same name. Renaming a parameter without its
		// field, or a field without its parameter, breaks the build rather than silently rewiring
		// a view.
		this.avatarImage = avatarImage;
		this.headerDivider = headerDivider;
		this.rootLayout = rootLayout;
		this.separatorBottom = separatorBottom;
		this.separatorMiddle = separatorMiddle;
		this.separatorTop = separatorTop;
		this.nameText = nameText;
		this.soundLayout = soundLayout;
		this.soundSwitch = soundSwitch;
		this.vibrationLayout = vibrationLayout;
		this.vibrationDivider = vibrationDivider;
		this.languageDivider = languageDivider;
		this.languageTopEdge = languageTopEdge;
		this.languageBottomEdge = languageBottomEdge;
		this.vibrationSwitch = vibrationSwitch;
		this.versionText = versionText;
		this.scrollContainer = scrollContainer;
		this.aboutDivider = aboutDivider;
		this.aboutText = aboutText;
		this.aboutTopEdge = aboutTopEdge;
		this.aboutBottomEdge = aboutBottomEdge;
		this.aboutSeparator = aboutSeparator;
		this.notificationDivider = notificationDivider;
		this.notificationSwitch = notificationSwitch;
		this.notificationText = notificationText;
		this.notificationLayout = notificationLayout;
		this.privacyLayout = privacyLayout;
		this.notificationTopEdge = notificationTopEdge;
		this.notificationBottomEdge = notificationBottomEdge;
		this.notificationSeparator = notificationSeparator;
		this.privacyDivider = privacyDivider;
		this.feedbackText = feedbackText;
		this.feedbackDivider = feedbackDivider;
		this.themeLayout = themeLayout;
		this.feedbackTopEdge = feedbackTopEdge;
		this.feedbackBottomEdge = feedbackBottomEdge;
		this.feedbackSeparator = feedbackSeparator;
		this.autoPlaySwitch = autoPlaySwitch;
		this.languageText = languageText;
		this.autoPlayLayout = autoPlayLayout;
		this.autoPlayDivider = autoPlayDivider;
		this.autoPlayTopEdge = autoPlayTopEdge;
		this.autoPlayBottomEdge = autoPlayBottomEdge;
		this.autoPlaySeparator = autoPlaySeparator;
		this.privacyText = privacyText;
		this.themeText = themeText;
		this.privacyTopEdge = privacyTopEdge;
		this.privacyBottomEdge = privacyBottomEdge;
		this.themeDivider = themeDivider;
		this.cacheLayout = cacheLayout;
		this.themeTopEdge = themeTopEdge;
		this.themeBottomEdge = themeBottomEdge;
		this.themeSeparator = themeSeparator;
		this.cacheDivider = cacheDivider;
		this.cacheSwitch = cacheSwitch;
		this.cacheText = cacheText;
		this.cacheTopEdge = cacheTopEdge;
		this.cacheBottomEdge = cacheBottomEdge;
		this.cacheSeparator = cacheSeparator;
	}

}
