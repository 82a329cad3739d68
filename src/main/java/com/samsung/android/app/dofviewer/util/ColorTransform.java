/*
 * Turns a packed RGB color into two pastel colors of the same hue. colorTransform unpacks the red,
 * green and blue bytes, and RGBtoHSV converts them to an integer hue in degrees plus saturation
 * and value in percent. ColorToPastel12 keeps only that hue and rebuilds two colors through
 * HSVtoRGB: one at saturation 52 and value 73, and a lighter one at saturation 29 and value 91.
 * Both results come back packed as 0xRRGGBB ints with no alpha byte, and the instance holds no
 * state between calls.
 */
package com.samsung.android.app.dofviewer.util;

import android.util.Log;

public class ColorTransform {
    private static final String TAG = "DOFV_ColorTransform";
    public  int[] colorTransform(int color) {
        int r, g, b;
        int dst_rgb_uc[] = new int[3];
        int dst_rgb_uc_max[] = new int[3];
        int hsv_color[] = new int[3];
        int[] result = new int[2];

        // The alpha byte is masked away before shifting, so 0xFF3366CC gives r 51, g 102 and b 204
        // with no sign extension.
        b = color & 255;
        g = ((color & 65280) >> 8);
        r = ((color & 16711680) >> 16);
        Log.i(TAG, "ColorTransform::r:" + r + "::g:" + g + "::b:" + b);

        RGBtoHSV(new int[]{r, g, b}, hsv_color);
        ColorToPastel12(hsv_color, dst_rgb_uc, dst_rgb_uc_max);
        Log.i(TAG, "dst_rgb_uc::r:" + dst_rgb_uc[0] + "::g:" + dst_rgb_uc[1] + "::b:" + dst_rgb_uc[2]);
        Log.i(TAG, "dst_rgb_uc_max::r:" + dst_rgb_uc_max[0] + "::g:" + dst_rgb_uc_max[1] + "::b:" + dst_rgb_uc_max[2]);

        // Each channel is clamped to 0..255 beforehand, so the packed value stays below 2^24 and
        // never sets the alpha byte.
        int dst = dst_rgb_uc[0] * 256 * 256 + dst_rgb_uc[1] * 256 + dst_rgb_uc[2];
        int dst_max = dst_rgb_uc_max[0] * 256 * 256 + dst_rgb_uc_max[1] * 256 + dst_rgb_uc_max[2];
        result[0] = dst;
        result[1] = dst_max;
        Log.i(TAG, "ColorTransform::result:" + result[0] + "::result:" + result[1]);
        return result;
    }

    public void ColorToPastel12(int[] src_hsv, int[] dst_rgb_uc, int[] dst_rgb_uc_max) {
        int dst_rgb[] = new int[3];
        int dst_rgb_max[] = new int[3];

        int dst_hsv_uc[] = new int[3];
        int dst_hsv_uc_max[] = new int[3];
        dst_hsv_uc[0] = src_hsv[0];
        // Saturation and value are in percent, the units RGBtoHSV produces and HSVtoRGB divides by
        // 100.
        dst_hsv_uc[1] = 52;
        dst_hsv_uc[2] = 73;

        HSVtoRGB(dst_hsv_uc, dst_rgb);

        dst_hsv_uc_max[0] = src_hsv[0];
        dst_hsv_uc_max[1] = 29;
        dst_hsv_uc_max[2] = 91;

        HSVtoRGB(dst_hsv_uc_max, dst_rgb_max);

        // Channels are clamped to 0..255 before being packed by colorTransform.
        dst_rgb_uc[0] = min(255, max(0, dst_rgb[0]));
        dst_rgb_uc[1] = min(255, max(0, dst_rgb[1]));
        dst_rgb_uc[2] = min(255, max(0, dst_rgb[2]));

        dst_rgb_uc_max[0] = min(255, max(0, dst_rgb_max[0]));
        dst_rgb_uc_max[1] = min(255, max(0, dst_rgb_max[1]));
        dst_rgb_uc_max[2] = min(255, max(0, dst_rgb_max[2]));
    }

    public void RGBtoHSV(int[] RGB, int[] hsv) {
        double r, g, b;
        double min, max, delta;
        double h, s, v;

        r = (double) RGB[0] / 255;
        g = (double) RGB[1] / 255;
        b = (double) RGB[2] / 255;

        min = min(r, g);
        min = min(min, b);
        max = max(r, g);
        max = max(max, b);
        delta = max - min;

        // A black input has max 0, so saturation is set to 0 instead of dividing by zero, which
        // also forces hue 0 below.
        if (max != 0) {
            s = delta / max;
        } else {
            s = 0;
        }

        // Gray inputs with delta 0 take hue 0, because the hue formulas below divide by delta.
        if (s == 0) {
            h = 0;
        } else {
            // The hue formula follows the first channel that equals the max, checked
            // red, then green, then blue.
            if ((max == r)) {
                h = (g - b) / delta;
            } else if ((max == g)) {
                h = 2 + (b - r) / delta;
            } else {
                h = 4 + (r - g) / delta;
            }
            // For r 0.2, g 0.4 and b 0.8, blue is the max and delta is 0.6, so h = 4 + (0.2 - 0.4)
            // / 0.6 = 3.667, which becomes 220 degrees; s = 0.75 gives 75 and v gives 80.
            h *= 60;

            // A red-max color whose blue exceeds its green gives a negative hue, which is wrapped
            // into 0..360.
            if (h < 0) {
                h += 360;
            }
        }
        // Adding 0.5 before the int cast rounds these non-negative values to nearest, so a hue
        // just under 360 can come out as 360.
        hsv[0] = (int) (h + 0.5);
        hsv[1] = (int) (100 * s + 0.5);
        hsv[2] = (int) (100 * max + 0.5);
        Log.i(TAG, "RGBtoHSV::h:" + hsv[0] + " ::s:" + hsv[1] + " ::v:" + hsv[2]);
    }

    public void HSVtoRGB(int[] hsv, int[] RGB) {
        double h, r, g, b;
        double s = 0, s1;
        double v1;
        double h1, x, a;
        double temp1, temp2, temp3;

        h = hsv[0];
        // x is the chroma s times v, a is the middle component scaled by distance from the sector
        // edge, and s is reused as the offset v minus chroma added to every channel. For hue 220,
        // saturation 52 and value 73, x is 0.3796, a is 0.1265 and the offset is 0.3504, giving
        // RGB 89, 122, 186.
        s1 = (double) hsv[1] / 100;
        v1 = (double) hsv[2] / 100;

        h1 = h / 60;

        x = s1 * v1;
        a = x * (1 - Math.abs(fmod(h1, 2) - 1));

        s = v1 - x;

        r = g = b = 0;

        // Hue arrives as an int, so h < 61 means 0..60. At an exact boundary such as 60, a equals
        // x, so either neighboring sector gives the same color. Hue 360 lands in the last branch
        // with a = 0, which is pure red.
        if ((double) h < 61) {
            temp1 = x;
            temp2 = a;
            temp3 = 0;
            r = temp1;
            g = temp2;
            b = temp3;
        } else if ((double) h < 121) {
            temp1 = a;
            temp2 = x;
            temp3 = 0;
            r = temp1;
            g = temp2;
            b = temp3;
        } else if ((double) h < 181) {
            temp1 = 0;
            temp2 = x;
            temp3 = a;
            r = temp1;
            g = temp2;
            b = temp3;
        } else if ((double) h < 241) {
            temp1 = 0;
            temp2 = a;
            temp3 = x;
            r = temp1;
            g = temp2;
            b = temp3;
        } else if ((double) h < 301) {
            temp1 = a;
            temp2 = 0;
            temp3 = x;
            r = temp1;
            g = temp2;
            b = temp3;
        } else {
            temp1 = x;
            temp2 = 0;
            temp3 = a;
            r = temp1;
            g = temp2;
            b = temp3;
        }

        RGB[0] = (int) (255 * (r + s) + 0.5);
        RGB[1] = (int) (255 * (g + s) + 0.5);
        RGB[2] = (int) (255 * (b + s) + 0.5);
    }

    /**
     * The double and int overloads of max and min are picked by argument type: RGBtoHSV uses the
     * double pair and ColorToPastel12 the int pair.
     */
    public double max(double a, double b) {
        if (a > b) {
            return a;
        } else {
            return b;
        }
    }

    public double min(double a, double b) {
        if (a > b) {
            return b;
        } else {
            return a;
        }
    }

    public int max(int a, int b) {
        if (a > b) {
            return a;
        } else {
            return b;
        }
    }

    public int min(int a, int b) {
        if (a > b) {
            return b;
        } else {
            return a;
        }
    }


    /**
     * The quotient is truncated toward zero, so the result takes the sign of a; for 3.667 and 2 it
     * returns about 1.667.
     */
    public double fmod(double a, double b) {
        int y = (int) (a / b);
        double val = (a - (b * y));
        return val;
    }


}
