/*
 * Ties one IFileIdentifier at a time to an ImageManager as its ImageCallback, and uses updateImage
 * to decide when subclasses show or drop the image. currentIdentifier is the bound image.
 * pendingIdentifier holds the identifier a subclass last agreed to activate through
 * shouldActivate. It is cleared whenever the image is hidden or not available. Subclasses supply
 * onDeactivate and shouldActivate.
 */
package com.amazon.tv.util;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;

import app.image.ImageCallback;
import app.image.ImageManager;

public abstract class SicsImageBinding implements ImageCallback {
    private IFileIdentifier currentIdentifier, pendingIdentifier;
    protected final ImageManager imageLoader;

    public SicsImageBinding(ImageManager imageLoader2) {
        this.imageLoader = imageLoader2;
    }

    public void unbind() {
        if (this.currentIdentifier != null) {
            this.imageLoader.loadImage(this.currentIdentifier, this);
            throw null;
        } else {
            reload();
        }
    }

    public ISicsImage getImage() {
        return this.imageLoader.getSicsImage(this.currentIdentifier);
    }

    public boolean hasImage() {
        return isImageAvailable(this.currentIdentifier);
    }

    public void reload() {
        updateImage(true, false);
    }

    /**
     * Binding the identifier that is already bound skips unbinding and goes straight to reload.
     */
    public void bind(IFileIdentifier identifier) {
        if (!isSameIdentifier(this.currentIdentifier, identifier)) {
            if (this.currentIdentifier != null) {
                unbind();
            }
            this.currentIdentifier = identifier;
            if (this.currentIdentifier != null) {
                this.imageLoader.requestImage(this.currentIdentifier, this);
                throw null;
            }
        }
        reload();
    }

    /**
     * Deactivates when hidden or not fully available. Otherwise it asks shouldActivate again only
     * when forced or when pending differs from current, so reloading an image that is already
     * activated does nothing.
     */
    protected void updateImage(boolean visible, boolean forceUpdate) {
        if (!visible || !hasImage()) {
            onDeactivate();
            this.pendingIdentifier = null;
        } else if (forceUpdate || !isSameIdentifier(this.pendingIdentifier, this.currentIdentifier)) {
            this.pendingIdentifier = null;
            if (shouldActivate()) {
                this.pendingIdentifier = this.currentIdentifier;
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null identifier.
     */
    protected boolean isSameIdentifier(IFileIdentifier id1, IFileIdentifier id2) {
        return id1 == id2 || (id1 != null && id1.equals(id2));
    }

    protected abstract void onDeactivate();

    protected abstract boolean shouldActivate();

    /**
     * True only when an image exists, its Current, Pending and Request states are all Available,
     * and it reports itself valid.
     */
    public boolean isImageAvailable(IFileIdentifier identifier) {
        ISicsImage img = this.imageLoader.getSicsImage(identifier);
        return img != null && img.getImageState(SicsOperationProgress.Current) == SicsImageState.Available && img.getImageState(SicsOperationProgress.Pending) == SicsImageState.Available && img.getImageState(SicsOperationProgress.Request) == SicsImageState.Available && img.isValid();
    }
}
