/*
 * Tests BitmapBlur.blur with radius 2 on a 20 by 4 bitmap, black on the left half and white on the
 * right half. The result greys the boundary column, keeps the far corners their colours and leaves
 * the source bitmap unchanged. A null source gives a null result.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapBlurTest {

    @Test
    public void anEdgeIsSoftenedAndAFlatPictureStaysAsItIs() {
        Bitmap half = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                half.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = BitmapBlur.blur(RuntimeEnvironment.getApplication(), half, 2);
        int atEdge = Color.red(blurred.getPixel(10, 2));
        // Pure black has red 0 and pure white has red 255; a value strictly between 30 and 225
        // counts as blended.
        assertTrue("the edge turns grey: " + atEdge, atEdge > 30 && atEdge < 225);
        // Columns 0 and 19 lie well past radius 2 from the boundary, so only one colour falls
        // within their reach.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(Color.WHITE, blurred.getPixel(19, 3));
        // the source is left as it was
        assertEquals(Color.WHITE, half.getPixel(10, 2));
        // The null check runs last and needs no bitmap.
        assertNull(BitmapBlur.blur(RuntimeEnvironment.getApplication(), null, 2));
    }
}
