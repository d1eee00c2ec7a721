/*
 * Drives an InputWizard that shows one phone InputField inside a FrameLayout, with a
 * FieldValidator that accepts any non-empty text. The wizard publishes the field's keyboard type,
 * label, hint, position, button labels and error through the EditText's input extras, and the
 * tests read them back. onEditorAction with NEXT validates and moves on, and with PREVIOUS goes
 * back. TrackedSoundPool is installed as a shadow so the refusal sound can be awaited.
 */
package com.amazon.tv.view.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.sound.SoundIds;
import app.sound.TrackedSoundPool;
import app.ui.resources.StringResources;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TrackedSoundPool.class)
public class InputWizardTest {

    private Activity activity;
    private InputWizard wizard;
    private InputField phone;
    private boolean completed;

    /**
     * Only isFieldValid looks at the input. The form always reports complete and never names an
     * invalid field, so per-field validation is all that can refuse input. onComplete records its
     * call in completed.
     */
    private final FieldValidator validator = new FieldValidator() {
        @Override public String getFormError() { return "form incomplete"; }
        @Override public String getFieldError(InputField field) { return "enter a number"; }
        @Override public boolean isComplete() { return true; }
        @Override public void onComplete() { completed = true; }
        @Override public boolean isFieldValid(InputField field) { return !field.getText().isEmpty(); }
        @Override public InputField getFirstInvalidField() { return null; }
    };

    @Before
    public void showPhoneWizard() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        wizard = new InputWizard(root, activity);
        wizard.setValidator(validator);
        wizard.setNextLabel("Send");
        phone = new InputField(6);
        phone.setHint("Phone number");
        phone.setLabel("Text me a link");
        wizard.setRootField(phone);
        // The validator, next label and root field are all set before showFirstField. The first
        // test expects that call to have filled the extras, focused the field and shown the soft
        // keyboard.
        wizard.showFirstField();
    }

    @Test
    public void phoneWizardShowsItsFieldValidatesAndCompletes() throws Exception {
        EditText editText = phone.getEditText();
        // The bundle is fetched once and read again after each action, so the later errorMessage
        // checks see what the wizard writes into it.
        Bundle extras = editText.getInputExtras(false);
        assertEquals("numeric", extras.getString("keyboardType"));
        assertEquals("Text me a link", extras.getString("label"));
        assertEquals("Phone number", extras.getString("hint"));
        // With one root field and no linked next field, this field is numbered 1 of 1.
        assertEquals(1, extras.getInt("fieldNumber"));
        assertEquals(1, extras.getInt("fieldCount"));
        assertEquals("Send", extras.getString("nextLabel"));
        // On the first field the back label comes from the key_label_first_back string resource.
        assertEquals(activity.getString(StringResources.key_label_first_back), extras.getString("backLabel"));
        assertTrue(editText.hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        // An empty number is refused with the field's error and the back sound.
        wizard.onEditorAction(editText, EditorInfo.IME_ACTION_NEXT, null);
        assertEquals("enter a number", extras.getString("errorMessage"));
        assertTrue(TrackedSoundPool.awaitPlayed(SoundIds.backSoundId()));

        editText.setText("2065550100");
        wizard.onEditorAction(editText, EditorInfo.IME_ACTION_NEXT, null);
        // Valid input clears the error to an empty string rather than removing the key.
        assertEquals("", extras.getString("errorMessage"));
        // getInitialText gives the digits in the formatted form, not the raw text typed into the
        // EditText.
        assertEquals("(206) 555-0100", phone.getInitialText());
        // Going past the only field hides the EditText's parent container.
        assertEquals(View.GONE, ((View) editText.getParent()).getVisibility());
    }

    // The phone field is the wizard's only field (nothing links a next field), so back from it
    // ends the wizard.
    @Test
    public void backFromTheFirstFieldCompletesAndHides() {
        wizard.onEditorAction(phone.getEditText(), EditorInfo.IME_ACTION_PREVIOUS, null);

        // Only the validator's onComplete sets completed, so going back from the first field
        // reaches the completion path.
        assertTrue(completed);
        assertEquals(View.GONE, ((View) phone.getEditText().getParent()).getVisibility());
    }
}
