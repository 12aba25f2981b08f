package app.measurement;

import analytics.MeasurementApi;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.t0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AppMeasurementClient implements MeasurementApi {
    public final i0_2 delegate;

    public AppMeasurementClient(i0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long generateEventId() {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new r0_2(delegate, c, 1));
        Long l = (Long) V_2.g(Long.class, c.f(500L));
        if (l == null) {
            // Fall back to a locally generated id when the service does not answer in time
            long nanoTime = System.nanoTime();
            delegate.b.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            int i = delegate.f + 1;
            delegate.f = i;
            return new Random(seed).nextLong() + i;
        }
        return l;
    }

    @Override
    public final int getMaxUserProperties(String str) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new s0_2(delegate, str, c));
        Integer num = (Integer) V_2.g(Integer.class, c.f(10000L));
        return num == null ? 25 : num;
    }

    @Override
    public final void endAdUnitExposure(String str) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        delegate.b(new p0_2(delegate, str, 2));
    }

    @Override
    public final String getAppInstanceId() {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new r0_2(delegate, c, 4));
        return (String) V_2.g(String.class, c.f(500L));
    }

    @Override
    public final void setConsent(Bundle bundle) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        delegate.b(new o0_2(delegate, bundle, 0));
    }

    @Override
    public final String getCurrentScreenId() {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new r0_2(delegate, c, 2));
        return (String) V_2.g(String.class, c.f(50L));
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        delegate.b(new m0_2(delegate, str, str2, bundle, 0));
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new m0_2(delegate, str, str2, c, 1));
        List list = (List) V_2.g(List.class, c.f(5000L));
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final void clearConditionalUserProperty(String str) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        delegate.b(new p0_2(delegate, str, 1));
    }

    @Override
    public final void setUserProperty(String str, String str2, Bundle bundle) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        delegate.b(new t0_2(delegate, str, str2, bundle, true));
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new k0_2(delegate, str, str2, z, c));
        Bundle f = c.f(5000L);
        if (f == null || f.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap hashMap = new HashMap(f.size());
        Iterator<String> it = f.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            Object obj = f.get(next);
            if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                hashMap.put(next, obj);
            }
        }
        return hashMap;
    }

    @Override
    public final String getCurrentScreenName() {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new r0_2(delegate, c, 3));
        return (String) V_2.g(String.class, c.f(500L));
    }

    @Override
    public final String getGmpAppId() {
        i0_2 delegate = this.delegate;
        delegate.getClass();
        V_2 c = new V_2();
        delegate.b(new r0_2(delegate, c, 0));
        return (String) V_2.g(String.class, c.f(500L));
    }
}
