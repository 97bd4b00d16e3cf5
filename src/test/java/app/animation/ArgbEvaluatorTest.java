/*
 * Checks that ArgbEvaluator mixes alpha linearly but colour channels in linear light, and that a
 * fraction of 1 returns the end colour unchanged.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArgbEvaluatorTest {

    @Test
    public void blendsInLinearLightAndAlphaDirectly() {
        // Alpha halves to 128; each colour channel is 0.5 in linear light, 186 in sRGB.
        assertEquals(0x80BABABA, ArgbEvaluator.INSTANCE.evaluate(0.5F, 0xFF000000, 0x00FFFFFF));
        assertEquals(0xFF102030, ArgbEvaluator.INSTANCE.evaluate(1F, 0xFFFFFFFF, 0xFF102030));
    }
}
