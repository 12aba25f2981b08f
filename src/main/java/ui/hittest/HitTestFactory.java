/*
 * Provides hit testers and checks whether a point falls inside a layout node's bounds, as reported
 * by helper.a.
 */
package ui.hittest;

import android.view.View;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.LayoutNode;

import com.amplitude.android.internal.ViewTarget;

import kotlin.Pair;

public final class HitTestFactory implements HitTesterProvider {
    public volatile r1.b_2 lazyHelper;
    public final v1.a_2 dependency;

    public HitTestFactory(v1.a_2 dependency) {
        this.dependency = dependency;
    }

    public static boolean hitTest(r1.b_2 helper, LayoutNode node, float x, float y) {
        Rect rect = helper.a(node);
        if (rect == null) {
            return false;
        }
        // Edges count as inside: with left 0 and right 100, x = 100 hits.
        return x >= rect.getLeft() && x <= rect.getRight() && y >= rect.getTop() && y <= rect.getBottom();
    }

    @Override
    public final ViewTarget createHitTester(View view, Pair attrs, ViewTarget.Type dependencyProvider) {
        // Double-checked locking: the lock makes the helper get built once, and volatile lets
        // other threads see it only once it is fully built.
        if (this.lazyHelper == null) {
            synchronized (this) {
                if (lazyHelper == null) {
                    lazyHelper = new r1.b_2(dependency);
                }
            }
        }
        return null;
    }
}
