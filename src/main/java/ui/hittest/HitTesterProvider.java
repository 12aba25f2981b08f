package ui.hittest;

import android.view.View;

public interface HitTesterProvider {
    o1.e_2 createHitTester(View view, J6.f_2 attrs, o1.d_2 dependencyProvider);
}
