package com.amazon.tv.view.input;

/**
 * An interface for the validator that validates the form and handles actions from the IME.
 */
public interface FieldValidator {

    /**
     * Returns the error message shown when the form is not complete.
     *
     * @return String object that contains error message.
     */
    String getFormError();

    /**
     * Returns the error message shown when a field is not valid.
     *
     * @param inputField InputField object that represents the invalid field.
     * @return String object that contains error message.
     */
    String getFieldError(InputField inputField);

    /**
     * Returns whether the form is complete when the user submits the last field.
     *
     * @return Boolean value that indicates whether the form is valid.
     */
    boolean isComplete();

    /**
     * Called when the user goes back from the first field, before the wizard is hidden.
     */
    void onComplete();

    /**
     * Determines whether a field is valid.
     *
     * @param field An object that represents the field.
     * @return A Boolean that is <code>true</code> if the field is valid, <code>false</code> otherwise.
     */
    boolean isFieldValid(InputField field);

    /**
     * Returns the first invalid field.
     * The focus will be set to this field if it is not <code>null</code>.
     *
     * @return An object that represents the first invalid field.
     */
    InputField getFirstInvalidField();

}
