package app.animation;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors like {@link android.graphics.Color} but in gamma 2.2 instead of gamma 1.0.
 */
public class ArgbEvaluator implements TypeEvaluator {

    private static final double SRGB_TO_RGB_GAMMA = 2.2;

    private static final double INV_GAMMA = 1.0 / SRGB_TO_RGB_GAMMA;

    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    @Override
    public Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        // Both values must be Integer colors. Anything else fails the cast.
        int startInt = (Integer) startValue;
        final float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >> 8) & 0xff) / 255.0f;
        float startB = (startInt & 0xff) / 255.0f;

        int endInt = (Integer) endValue;
        final float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >> 8) & 0xff) / 255.0f;
        float endB = (endInt & 0xff) / 255.0f;

        // convert from sRGB to linear RGB
        startR = (float) Math.pow(startR, SRGB_TO_RGB_GAMMA);
        startG = (float) Math.pow(startG, SRGB_TO_RGB_GAMMA);
        startB = (float) Math.pow(startB, SRGB_TO_RGB_GAMMA);

        endR = (float) Math.pow(endR, SRGB_TO_RGB_GAMMA);
        endG = (float) Math.pow(endG, SRGB_TO_RGB_GAMMA);
        endB = (float) Math.pow(endB, SRGB_TO_RGB_GAMMA);

        // interpolate in linear RGB
        float a = InlineUtils.lerp(endA, startA, fraction, startA);
        float r = InlineUtils.lerp(endR, startR, fraction, startR);
        float g = InlineUtils.lerp(endG, startG, fraction, startG);
        float b = InlineUtils.lerp(endB, startB, fraction, startB);

        // convert back to sRGB in the [0..255] range
        a *= 255.0f;
        // Example: a linear value of 0.5 becomes round(255 × 0.5^(1/2.2)) = 186, lighter than the
        // 128 that blending the stored values directly would give.
        r = (float) Math.pow(r, INV_GAMMA) * 255.0f;
        g = (float) Math.pow(g, INV_GAMMA) * 255.0f;
        b = (float) Math.pow(b, INV_GAMMA) * 255.0f;

        // Each rounded channel must stay within 0..255 for the OR to keep channels apart. An alpha
        // above 127 makes the int negative, as ARGB ints are.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
