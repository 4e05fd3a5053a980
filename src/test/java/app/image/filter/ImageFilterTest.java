package app.image.filter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.image.filter.impl.InvertFilter;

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
}
