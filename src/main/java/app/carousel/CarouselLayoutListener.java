/*
 * Posts a Runnable built from the carousel to the view's queue whenever the view's bounds change,
 * and does nothing when a layout pass leaves the bounds as they were.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
  public final CarouselLayoutManager carousel;

  public CarouselLayoutListener(CarouselLayoutManager carousel) {
    this.carousel = carousel;
  }

  @Override
  public final void onLayoutChange(
      View view,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    CarouselLayoutManager carousel = this.carousel;
    // Only re-run the layout when the bounds actually changed.
    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
      // Posting runs the work after onLayoutChange returns, not in the middle of the current
      // layout pass.
      view.post(new B4.e_2(26, carousel));
    }
  }
}
