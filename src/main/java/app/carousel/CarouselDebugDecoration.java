/*
 * Draws one line per entry in items over a RecyclerView after its children are drawn, taking the
 * line's ends from the carousel layout manager. The constructor sets a starting stroke and color.
 * Each draw pass then resets the stroke width from a resource and recomputes the color before
 * drawing along one of two axes.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i0_2;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.carousel.e_2;

public final class CarouselDebugDecoration extends Q_2 {
    public final Paint paint;
    public final List items;

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.paint = paint;
        // The field is final and wraps a fresh empty list, so as built the loop in onDrawOver runs
        // zero times.
        this.items = Collections.unmodifiableList(new ArrayList());
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, i0_2 state) {
        super.onDrawOver(canvas, recyclerView, state);
        Paint paint = this.paint;

        // Read on every pass, overriding the 5-pixel width set in the constructor, because
        // resources are only reachable through the RecyclerView passed in here.
        paint.setStrokeWidth(recyclerView.getResources().getDimension(2131099904));

        for (e_2 multiBrowseCarouselStrategy : (List<e_2>) this.items) {
            multiBrowseCarouselStrategy.getClass();
            ThreadLocal threadLocal = H.a_2.a;
            float f = 1.0f - 0.0f;
            // Per-channel linear blend of two colors with weight 0 on the second. Each channel is
            // first*1 + second*0, so after the int cast the result equals the first color's own
            // alpha, red, green and blue.
            float alpha = (Color.alpha(-65281) * f) + (Color.alpha(-16776961) * 0.0f);
            float red = (Color.red(-65281) * f) + (Color.red(-16776961) * 0.0f);
            float green = (Color.green(-65281) * f) + (Color.green(-16776961) * 0.0f);
            float blue = (Color.blue(-16776961) * 0.0f) + (Color.blue(-65281) * f);
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

            // The boolean from G0 picks the axis: true draws a vertical line at x=0 from q.f() to
            // q.b(), false draws a horizontal line at y=0 from q.c() to q.d().
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).G0()) {
                float start = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.f();
                float end = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.b();
                multiBrowseCarouselStrategy.getClass();
                multiBrowseCarouselStrategy.getClass();
                canvas.drawLine(0.0f, start, 0.0f, end, paint);
            } else {
                float start = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.c();
                float end = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.d();
                multiBrowseCarouselStrategy.getClass();
                multiBrowseCarouselStrategy.getClass();
                canvas.drawLine(start, 0.0f, end, 0.0f, paint);
            }
        }
    }
}
