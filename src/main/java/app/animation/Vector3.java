/*
 * Holds three floats and multiplies them by an Android Matrix, reading its nine values in
 * row-major order. transform returns a new vector, while transformInPlace overwrites this one.
 */
package app.animation;

import android.graphics.Matrix;

/**
 * 
 * A simple implementation of a 3D vector.
 *
 */
public class Vector3 {
    /**
     * One array is shared by all instances for transformInPlace, so in-place transforms must stay
     * on one thread.
     */
    private static final float[] scratch = new float[9];

    public float x, y, z;

    public Vector3(float vx, float vy, float vz) {
        this.x = vx;
        this.y = vy;
        this.z = vz;
    }

    public Vector3 transform(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float x = values[0] * this.x + values[1] * this.y + values[2] * this.z;
        float y = values[3] * this.x + values[4] * this.y + values[5] * this.z;
        float z = values[6] * this.x + values[7] * this.y + values[8] * this.z;
        return new Vector3(x, y, z);
    }

    public void transformInPlace(Matrix matrix) {
        matrix.getValues(scratch);
        float x = scratch[0] * this.x + scratch[1] * this.y + scratch[2] * this.z;
        float y = scratch[3] * this.x + scratch[4] * this.y + scratch[5] * this.z;
        float z = scratch[6] * this.x + scratch[7] * this.y + scratch[8] * this.z;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
