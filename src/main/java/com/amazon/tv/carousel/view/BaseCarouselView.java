/*
 * Base carousel view that takes its image manager from the adapter's indicator whenever an adapter
 * is set. reset and the category-change listener accessors do nothing here: the getter returns
 * null and the setter ignores its argument, leaving subclasses to give them behaviour.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.util.AttributeSet;

import app.carousel.view.CarouselView;
import app.carousel.view.TitleListener;
import app.carousel.listener.CompositeListener;
import app.carousel.listener.ScaledViewListener;
import app.image.ImageManager;

public class BaseCarouselView extends CarouselView<CompositeListener> {
    protected ImageManager imageManager = null;
    
    public BaseCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(CompositeListener adapter) {
        super.setAdapter(adapter);
        
        // Setting a null adapter keeps the previous image manager rather than clearing it.
        if (getAdapter() != null) {
            setImageManager(getAdapter().getIndicator());
        }
    }
    
    @Override
    public ScaledViewListener getAdapter() {
        // Narrows the adapter to ScaledViewListener, which gives callers getIndicator and
        // getLayoutType; an adapter of another type fails this cast.
        return (ScaledViewListener) super.getAdapter();
    }
    
    @Override
    public void reset() {
        // No-op.
    }

    /**
     * Subclasses override this to react to a new manager; PagingCarouselView rebuilds its
     * preloader here.
     */
    protected void setImageManager(ImageManager imageManager) {
        this.imageManager = imageManager;
    }
    
    public TitleListener getOnCategoryChangeListener() {
        return null;
    }
    
    public void setOnCategoryChangeListener(TitleListener onCategoryChangeListener) {
        // No-op.
    }
}
