/*
 * BaseItem subclass for an element that points to other content: a background image, an image, a
 * content id, a description, an intent and text. Equality requires BaseItem.equals and all six own
 * fields. The hash uses the base hash, this class's seed and the same six fields. Images are
 * stored by reference and compared through Image.equals.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class ReferenceElementItem
        extends
            BaseItem
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.ReferenceElementItem");

    /**
     * Separate from image below; the two are compared and hashed as different fields.
     */
    private Image backgroundImage;

    private String contentId;

    private String description;

    private Image image;

    private String intent;

    private String text;

    public ReferenceElementItem() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ReferenceElementItem)) {
            return false;
        }

        ReferenceElementItem other = (ReferenceElementItem)obj;
        // Base fields go first, then the six own fields in declaration order; the check stops at
        // the first difference.
        return super.equals(other)
                && ObjectHelper.equal(this.backgroundImage,
                        other.backgroundImage)
                && ObjectHelper.equal(this.contentId, other.contentId)
                && ObjectHelper.equal(this.description, other.description)
                && ObjectHelper.equal(this.image, other.image)
                && ObjectHelper.equal(this.intent, other.intent)
                && ObjectHelper.equal(this.text, other.text);
    }

    public Image getBackgroundImage() {
        return this.backgroundImage;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getDescription() {
        return this.description;
    }

    public Image getImage() {
        return this.image;
    }

    public String getIntent() {
        return this.intent;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; a new field has to be added to both.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, backgroundImage,
                contentId, description, image, intent, text);
    }

    /**
     * No copy is made, so later changes to this Image change this item's equality and hash.
     */
    public void setBackgroundImage(Image backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setText(String text) {
        this.text = text;
    }
}
