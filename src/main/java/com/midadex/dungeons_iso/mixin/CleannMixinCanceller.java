/*
 * Implements MixinSquared's canceller hook but always answers false, so no mixin is cancelled.
 */
package com.midadex.dungeons_iso.mixin;

import com.bawnorton.mixinsquared.api.MixinCanceller;

import java.util.List;

public class CleannMixinCanceller implements MixinCanceller {
    @Override
    public boolean shouldCancel(List<String> targetClassNames, String mixinClassName) {
        return false;
    }
}
