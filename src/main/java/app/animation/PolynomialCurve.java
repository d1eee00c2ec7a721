/*
 * Evaluates a quartic in t from five fixed coefficients, and getVelocity returns its exact
 * derivative. For example, coefficients 0, 1, 0, 0, 0 give a value of t^3 and a velocity of 3t^2,
 * which are 8 and 12 at t = 2.
 */
package app.animation;

/**
 * Curve following a quartic polynomial in time.
 */
public class PolynomialCurve implements Curve {
    private final float quarticCoeff;
    private final float cubicCoeff;
    private final float quadraticCoeff;
    private final float linearCoeff;
    private final float offset;

    public PolynomialCurve(final float quarticCoeff,
            final float cubicCoeff,
            final float quadraticCoeff,
            final float linearCoeff,
            final float offset) {
        this.quarticCoeff = quarticCoeff;
        this.cubicCoeff = cubicCoeff;
        this.quadraticCoeff = quadraticCoeff;
        this.linearCoeff = linearCoeff;
        this.offset = offset;
    }

    @Override
    public float getValue(double t) {
        return (float) (quarticCoeff * t * t * t * t 
                + cubicCoeff * t * t * t 
                + quadraticCoeff * t * t 
                + linearCoeff * t 
                + offset);
    }

    @Override
    public float getVelocity(double t) {
        // Each coefficient is multiplied by its power, and the constant offset drops out.
        return (float) (quarticCoeff * 4 * t * t * t 
                + cubicCoeff * 3 * t * t 
                + quadraticCoeff * 2 * t 
                + linearCoeff);
    }
}
