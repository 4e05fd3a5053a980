package app.image.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.image.filter.impl.ChannelMixFilter;
import app.image.filter.impl.ColorMixFilter;
import app.image.filter.impl.DesaturateFilter;
import app.image.filter.impl.InvertFilter;
import app.image.filter.impl.NoOpFilter;
import app.image.filter.impl.ScreenBlendFilter;
import app.image.filter.impl.VignetteFilter;
import doc.scan.app.base.module.utils.filter.effects.GrayFilter;
import doc.scan.app.base.module.utils.filter.effects.RetroFilter;

@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {

    @Test
    public void invertTurnsEachChannelIntoItsComplement() {
        Bitmap source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.BLACK);
        source.setPixel(1, 0, Color.WHITE);

        Bitmap result = new InvertFilter().apply(source);

        assertEquals(Color.WHITE, result.getPixel(0, 0));
        assertEquals(Color.BLACK, result.getPixel(1, 0));
    }

    /** A width x 1 bitmap filled with one colour. */
    private static Bitmap filled(int width, int color) {
        Bitmap source = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888);
        source.eraseColor(color);
        return source;
    }

    /** Colour channels within 8 (the RGB_565 results lose the low bits). */
    private static void assertRgb(int r, int g, int b, int actual) {
        assertEquals(r, Color.red(actual), 8);
        assertEquals(g, Color.green(actual), 8);
        assertEquals(b, Color.blue(actual), 8);
    }

    @Test
    public void originalKeepsTheSameBitmap() {
        Bitmap source = filled(1, Color.RED);
        assertSame(source, new NoOpFilter().apply(source));
    }

    @Test
    public void grayTurnsEachPixelIntoItsLuminance() {
        assertRgb(124, 124, 124, new GrayFilter().apply(filled(1, Color.rgb(200, 100, 50))).getPixel(0, 0));
    }

    @Test
    public void retroTonesSepiaCappedAt255() {
        Bitmap result = new RetroFilter().apply(filled(1, Color.rgb(100, 100, 100)));
        assertRgb(135, 120, 93, result.getPixel(0, 0));
        assertRgb(255, 255, 238, new RetroFilter().apply(filled(1, Color.WHITE)).getPixel(0, 0));
    }

    @Test
    public void iceMixesEachChannelWithTheOnesBefore() {
        assertRgb(180, 240, 255, new ChannelMixFilter().apply(filled(1, Color.rgb(200, 50, 30))).getPixel(0, 0));
    }

    @Test
    public void cartoonMixesEachChannelWithTheOnesBefore() {
        assertRgb(255, 254, 100, new ColorMixFilter().apply(filled(1, Color.rgb(200, 100, 50))).getPixel(0, 0));
    }

    @Test
    public void softScreensEachChannelScaledByThePreviousOne() {
        assertRgb(96, 72, 54, new ScreenBlendFilter().apply(filled(1, Color.rgb(128, 128, 128))).getPixel(0, 0));
    }

    @Test
    public void reliefLeavesAFlatAreaMidGray() {
        assertRgb(128, 128, 128, new DesaturateFilter().apply(filled(3, Color.rgb(100, 100, 100))).getPixel(2, 0));
    }

    @Test
    public void reliefComparesEachChannelWithItselfAndKeepsItInRange() {
        assertRgb(128, 128, 128, new DesaturateFilter().apply(filled(3, Color.rgb(200, 100, 50))).getPixel(2, 0));
        // the first pixel is compared with black: 255 + 128 stays white
        assertRgb(255, 255, 255, new DesaturateFilter().apply(filled(3, Color.WHITE)).getPixel(0, 0));
    }

    @Test
    public void vignetteDarkensTheCornersOnly() {
        Bitmap source = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        Bitmap result = new VignetteFilter().apply(source);
        assertRgb(255, 255, 164, result.getPixel(10, 10));
        assertTrue(Color.red(result.getPixel(0, 0)) < 100);
    }
}
