/*
 * Empty base type for input handlers such as ButtonMapper.
 */
package app.input;

public abstract class InputHandler {

}
