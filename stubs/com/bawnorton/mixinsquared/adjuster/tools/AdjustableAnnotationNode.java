// Stand-in for MixinSquared's AdjustableAnnotationNode: an annotation that an adjuster may change.
package com.bawnorton.mixinsquared.adjuster.tools;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AnnotationNode;

public class AdjustableAnnotationNode extends AnnotationNode {
    public AdjustableAnnotationNode(AnnotationNode node) {
        super(Opcodes.ASM9, node.desc);
        values = node.values;
    }
}
