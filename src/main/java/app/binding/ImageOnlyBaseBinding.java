package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.c_2;
import androidx.databinding.h_2;

public abstract class ImageOnlyBaseBinding extends h_2 {

    public static final int NONE;
    public final AppCompatImageView iconView;

    static {
        NONE = 0;
    }

    /**
     * Stores one image view; the root view and component go to the superclass with 0.
     */
    public ImageOnlyBaseBinding(c_2 component, View view, AppCompatImageView appCompatImageView) {
        super(view, 0, component);
        this.iconView = appCompatImageView;
    }

}
