package com.sec.android.mimage.photoretouching.jni;

/**
 * Stand-in for the photo editor's native retouching library (its JNI class), which the device
 * ships and which can't be had here. Only the perspective warp that ApplyTransform calls, done
 * in plain Java.
 */
public class Engine {

    /**
     * Warps an ARGB image: each output pixel takes the input pixel that the 3x3 matrix m (row
     * major, as Matrix.getValues gives it) maps it to; points that fall outside stay transparent.
     */
    public static void runPerspective(int[] in, int[] out, int width, int height, float[] m) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float w = m[6] * x + m[7] * y + m[8];
                int sx = Math.round((m[0] * x + m[1] * y + m[2]) / w);
                int sy = Math.round((m[3] * x + m[4] * y + m[5]) / w);
                out[y * width + x] = (sx >= 0 && sx < width && sy >= 0 && sy < height)
                        ? in[sy * width + sx] : 0;
            }
        }
    }
}
