package com.google.bitmaps.displayingbitmaps.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AnimatableDrawable;

/**
 * A simple subclass of {@link android.widget.ImageView} that notifies its
 * drawables when they are set or replaced.
 */
public class RecyclingImageView extends ImageView {

    /**
     * {@inheritDoc}
     */
    public RecyclingImageView(final Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    public RecyclingImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);

        // The drawable is cleared before detaching, so the old drawable is told it is no longer
        // shown.
        super.onDetachedFromWindow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setImageDrawable(final Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();

        // The previous drawable must be read before this call replaces it.
        super.setImageDrawable(drawable);

        // Notify the new drawable that it is shown and the previous one that it is not
        setAnimatingRecursive(drawable, true);
        // Passing null to either call is a no-op, since null matches neither type check.
        setAnimatingRecursive(previousDrawable, false);

    }
    
    /**
     * Marks an AnimatableDrawable, or every layer of a LayerDrawable, as shown or hidden. Nested
     * layer drawables are handled by recursion, and any other drawable type is left untouched.
     */
    private static void setAnimatingRecursive(final Drawable drawable, final boolean animating) {
        if (drawable instanceof AnimatableDrawable) {
            ((AnimatableDrawable) drawable).setAnimating(animating);
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final int layerCount = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < layerCount; i++) {
                setAnimatingRecursive(layerDrawable.getDrawable(i), animating);
            }
        }
    }
}
