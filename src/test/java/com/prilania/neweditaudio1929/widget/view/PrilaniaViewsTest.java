/*
 * Robolectric tests of three custom views. CicleView draws one circle at its centre, taking the
 * colour and radius from its attributes. ChangeColorScrollview passes each scroll change, new and
 * old offsets, to its listener. FullScreenImageView holds a bitmap set before layout and shows it
 * at the next layout, scaled to the view's size. A bitmap set after layout is shown at the
 * following layout pass.
 */
package com.prilania.neweditaudio1929.widget.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.gysh.qwyyhzji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class PrilaniaViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void circleTakesColourAndRadiusFromItsAttributes() {
        // The attributes are built as if read from XML, so the view's constructor parses the
        // colour and the px size itself.
        CicleView view = new CicleView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cicle_color, "#ff0000").addAttribute(R.attr.cicle_radius, "20px").build());
        // An odd width of 101 gives a centre x of 50, not 50.5, so the centre is taken as
        // whole-number half sizes; 60 gives y 30.
        view.layout(0, 0, 101, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(101, 60, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(50f, circle.centerX, 0f);
        assertEquals(30f, circle.centerY, 0f);
        assertEquals(20f, circle.radius, 0f);
        assertEquals(Color.RED, circle.paint.getColor());
    }

    @Test
    public void scrollChangesReachTheListener() {
        ChangeColorScrollview scrollView = new ChangeColorScrollview(context);
        View content = new View(context);
        // The content is 1000 tall in a 100 tall viewport, so scrollTo to 40 and 70 is not
        // clamped.
        content.setMinimumHeight(1000);
        scrollView.addView(content);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 100);
        int[] seen = new int[4];
        // Each call overwrites seen, so after both scrolls it holds the last call only.
        scrollView.setScrollViewListener((view, x, y, oldx, oldy) -> {
            seen[0] = x;
            seen[1] = y;
            seen[2] = oldx;
            seen[3] = oldy;
        });
        scrollView.scrollTo(0, 40);
        scrollView.scrollTo(0, 70);
        // The last change is to y 70 from y 40, with x 0 throughout.
        assertArrayEquals(new int[]{0, 70, 0, 40}, seen);
    }

    @Test
    public void bitmapIsScaledAtTheNextLayout() {
        FullScreenImageView view = new FullScreenImageView(context);
        view.setImageBitmap(Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888));
        // No drawable is set before the first layout.
        assertNull(view.getDrawable());
        measureAndLayout(view);
        // X by view width over bitmap width (4), Y by view height over bitmap height (1).
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        // A 50 x 100 bitmap in a 200 x 100 view becomes 200 x 100.
        assertEquals(100, shown.getHeight());

        // a new bitmap after layout asks for the layout pass that shows it
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        measureAndLayout(view);
        // After the second layout a different bitmap is shown, so the replacement reached the
        // view.
        assertNotSame(shown, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /**
     * Exact 200 x 100 specs give the view the size that the scale checks above assume.
     */
    private static void measureAndLayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
    }
}
