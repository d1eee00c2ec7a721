package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;

import java.util.Map;

/**
 * Button model whose equals and hashCode cover all four fields, so changing any field changes both
 * results.
 */
public class ActionButton implements ScreensaverConfig, Model {

    /**
     * The class-name hash is mixed into hashCode, so model types whose fields hold equal values
     * still hash differently.
     */
    private static final int classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.ActionButton");

    private String buttonClickedText;

    private String buttonText;

    /**
     * The map is stored and returned by reference, so later changes to it affect equals and
     * hashCode.
     */
    private Map<String, String> ext;

    private String intent;

    @Override
    public boolean equals(Object obj) {
        // instanceof admits subclasses and rejects null.
        if (!(obj instanceof ActionButton)) {
            return false;
        }
        ActionButton rhs = ((ActionButton) obj);
        return (ObjectHelper.equal(buttonClickedText, rhs.buttonClickedText) && ObjectHelper.equal(buttonText, rhs.buttonText) && ObjectHelper.equal(ext, rhs.ext) && ObjectHelper.equal(intent, rhs.intent));
    }

    /**
     * Text shown by the button after it's clicked
     *
     * @return text shown by the button after it's clicked
     */
    public String getButtonClickedText() {
        return buttonClickedText;
    }

    /**
     * Text shown by the button
     *
     * @return text shown by the button
     */
    public String getButtonText() {
        return buttonText;
    }

    /**
     * Extra metadata for the button
     *
     * @return extra metadata for the button
     */
    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * Intent for the button's action
     *
     * @return intent for the button's action
     */
    public String getIntent() {
        return intent;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(classNameHashCode, buttonClickedText, buttonText, ext, intent);
    }

    /**
     * Text shown by the button after it's clicked
     *
     * @param buttonClickedText text shown by the button after it's clicked
     */
    public void setButtonClickedText(String buttonClickedText) {
        this.buttonClickedText = buttonClickedText;
    }

    /**
     * Text shown by the button
     *
     * @param buttonText text shown by the button
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Extra metadata for the button
     *
     * @param ext extra metadata for the button
     */
    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Intent for the button's action
     *
     * @param intent intent for the button's action
     */
    public void setIntent(String intent) {
        this.intent = intent;
    }
}
