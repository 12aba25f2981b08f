/*
 * Stores the BaseEffectManager passed to its constructor as its delegate.
 */
package com.tencent.xmagic;

import com.tencent.xmagic.implement.BaseEffectManager;

public class AvatarManager {
    private BaseEffectManager delegate;

    public AvatarManager(BaseEffectManager delegate){
        this.delegate = delegate;
    }
}
