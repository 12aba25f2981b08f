package di;

import androidx.work.K;

import immutable.ImmutableArrayMap;
import inject.StringKeyMap;

import java.util.Map;

public final class ViewModelCImpl extends ViewModelC {
    public final SwitchingProvider switchingProvider0;
    public final SwitchingProvider switchingProvider1;
    public final SwitchingProvider switchingProvider2;

    public ViewModelCImpl(
            SingletonComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl) {

        this.switchingProvider0 = new SwitchingProvider(singletonComponent, 0, 1);
        this.switchingProvider1 = new SwitchingProvider(singletonComponent, 1, 1);
        this.switchingProvider2 = new SwitchingProvider(singletonComponent, 2, 1);
    }

    @Override
    public Map getHiltViewModelMap() {
        // Alternating key and provider pairs. The keys must match ActivityCImpl.getViewModelKeys.
        Object[] entries = new Object[]
                {
                        "i6.x0",
                        switchingProvider0,
                        "j6.y",
                        switchingProvider1,
                        "f6.o",
                        switchingProvider2
                };
        K.a("i6.x0", switchingProvider0);
        K.a("j6.y", switchingProvider1);
        K.a("f6.o", switchingProvider2);
        // 3 is the number of pairs in entries.
        return new StringKeyMap(ImmutableArrayMap.create(3, entries, null));
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
        // There are no assisted view models, so this is always empty.
        return ImmutableArrayMap.EMPTY;
    }
}
