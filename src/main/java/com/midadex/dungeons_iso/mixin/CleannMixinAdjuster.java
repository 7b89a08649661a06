/*
 * Implements MixinSquared's annotation adjuster hook but changes nothing, so every mixin method's
 * annotation is applied exactly as written.
 */
package com.midadex.dungeons_iso.mixin;

import com.bawnorton.mixinsquared.adjuster.tools.AdjustableAnnotationNode;
import com.bawnorton.mixinsquared.api.MixinAnnotationAdjuster;

import java.util.List;

import org.objectweb.asm.tree.MethodNode;

public class CleannMixinAdjuster implements MixinAnnotationAdjuster {
    @Override
    public AdjustableAnnotationNode adjust(List<String> targetClassNames, String mixinClassName, MethodNode method, AdjustableAnnotationNode adjustableAnnotationNode) {
        // Returning the received node unmodified keeps the annotation as declared.
        return adjustableAnnotationNode;
    }
}
