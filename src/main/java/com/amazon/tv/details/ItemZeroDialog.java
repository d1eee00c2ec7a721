/*
 * FrameLayout for a dialog whose child views come from an inflated layout. After inflation, a
 * fade-in animation is attached to the background dimmer. The getters look up the main content
 * container and the box art image by id each time they are called.
 */
package com.amazon.tv.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.resources.AnimationRes;
import app.ui.resources.ViewIds;

public class ItemZeroDialog extends FrameLayout {
	
	public ItemZeroDialog(final Context context) {
        super(context);
    }
    
    public ItemZeroDialog(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ItemZeroDialog(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // Runs in onFinishInflate because the dimmer child exists only after the layout has been
        // inflated; findViewById would return null earlier.
        final Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), AnimationRes.settings_bg_fade_in);
        final View backgroundDimmer = findViewById(ViewIds.background_dimmer);
        // setAnimation attaches the fade to the dimmer rather than calling startAnimation on it.
        backgroundDimmer.setAnimation(fadeInAnim);
    }
	
	public ViewGroup getContainer(){
		// Looked up on every call rather than cached; the result is null if the layout has no
		// child with this id.
		ViewGroup main = (ViewGroup)findViewById(ViewIds.mainContent);		
		return main;
	}
	
	public ImageView getBoxArt() {
		ImageView boxArt = (ImageView)findViewById(ViewIds.image);
		return boxArt;
	}

}
