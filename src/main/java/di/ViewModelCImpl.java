/*
 * View-model component that maps each supported view-model class name to its provider. It makes
 * three SwitchingProvider instances, at indices 0, 1 and 2, from the singleton component. None of
 * the view models take assisted arguments, so the assisted map is empty.
 */
package di;

import app.beautify.ImageEditorViewModel;
import app.login.LoginViewModel;
import app.route.SharedViewModel;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

public final class ViewModelCImpl extends ViewModelC {
    public final SwitchingProvider switchingProvider0;
    public final SwitchingProvider switchingProvider1;
    public final SwitchingProvider switchingProvider2;

    public ViewModelCImpl(
            SingletonComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl) {

        // Indices follow the map below: 0 backs ImageEditorViewModel, 1 backs LoginViewModel and 2
        // backs SharedViewModel.
        this.switchingProvider0 = new SwitchingProvider(singletonComponent, 0, 1);
        this.switchingProvider1 = new SwitchingProvider(singletonComponent, 1, 1);
        this.switchingProvider2 = new SwitchingProvider(singletonComponent, 2, 1);
    }

    /**
     * Each call builds a new map but reuses the same three provider instances, so repeated lookups
     * reach the same providers.
     */
    @Override
    public Map getHiltViewModelMap() {
        // The keys must match ActivityCImpl.getViewModelKeys.
        return LazyClassKeyMap.of(Map.of(
                ImageEditorViewModel.class.getName(), switchingProvider0,
                LoginViewModel.class.getName(), switchingProvider1,
                SharedViewModel.class.getName(), switchingProvider2
        ));
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
        // Collections.emptyMap is immutable, so callers cannot add entries to it.
        return Collections.emptyMap();
    }
}
