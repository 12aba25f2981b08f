/*
 * Single-method contract for building a ViewTarget from a view; HitTestFactory implements it.
 */
package ui.hittest;

import android.view.View;

import com.amplitude.android.internal.ViewTarget;

import kotlin.Pair;

public interface HitTesterProvider {
    ViewTarget createHitTester(View view, Pair attrs, ViewTarget.Type dependencyProvider);
}
