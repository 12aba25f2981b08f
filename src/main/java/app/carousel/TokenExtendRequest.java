/*
 * Answers three interfaces, with two methods switching on a variant number. a and d return a fixed
 * endpoint path and grant-type string. i creates an empty sorted map, and j builds an object from
 * a container. The two-argument constructor fixes the variant at 0 and only checks its arguments
 * for null.
 */
package app.carousel;

import C5.g_2;

import R4.s_2;

import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

import app.carousel.e_2;

import u5.m_2;

public final class TokenExtendRequest implements m_2, v2.c_2, R4.e_2 {

    public final int variant;

    public TokenExtendRequest(int i) {
        this.variant = i;
    }

    @Override
    public String a() {
        return "oauth/access_token";
    }

    @Override
    public String d() {
        return "fb_extend_sso_token";
    }

    @Override
    public Object i() {
        // Variant 2 gets a TreeMap. Every other value, including the 0 from the second
        // constructor, gets a ConcurrentSkipListMap, which is also sorted but tolerates concurrent
        // use.
        switch (this.variant) {
            case 2:
                return new TreeMap();
            default:
                return new ConcurrentSkipListMap();
        }
    }

    @Override
    public Object j(s_2 container) {
        switch (this.variant) {
            // Variant 6 looks up g_2 in the container and returns a new D5.a_2(0). All other
            // variants wrap the container's provider for A5.a_2 in a B5.b_2.
            case 6:
                g_2 dependency = (g_2) container.a(g_2.class);
                return new D5.a_2(0);
            default:
                e5.c_2 provider = container.g(A5.a_2.class);
                return new B5.b_2(provider);
        }
    }

    public TokenExtendRequest(e_2 from, e_2 to) {
        this.variant = 0;
        // getClass() throws NullPointerException on a null argument, so these calls act as
        // non-null checks.
        from.getClass();
        to.getClass();
        if (!(0.0f <= 0.0f)) {
            throw new IllegalArgumentException();
        }
    }
}
