// Stand-in for MixinSquared's MixinCanceller: asked by the loader whether to drop a mixin.
package com.bawnorton.mixinsquared.api;

import java.util.List;

public interface MixinCanceller {
    boolean shouldCancel(List<String> targetClassNames, String mixinClassName);
}
