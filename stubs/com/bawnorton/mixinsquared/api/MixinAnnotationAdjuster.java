// Stand-in for MixinSquared's MixinAnnotationAdjuster: returns the injector annotation to use.
package com.bawnorton.mixinsquared.api;

import com.bawnorton.mixinsquared.adjuster.tools.AdjustableAnnotationNode;

import java.util.List;

import org.objectweb.asm.tree.MethodNode;

public interface MixinAnnotationAdjuster {
    AdjustableAnnotationNode adjust(List<String> targetClassNames, String mixinClassName, MethodNode method, AdjustableAnnotationNode adjustableAnnotationNode);
}
