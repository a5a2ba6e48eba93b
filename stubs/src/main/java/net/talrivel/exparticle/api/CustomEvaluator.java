// Stand-in for the ExParticle library's net.talrivel.exparticle.api.CustomEvaluator.
package net.talrivel.exparticle.api;

import net.talrivel.exparticle.util.ParticleStruct;

@FunctionalInterface
public interface CustomEvaluator {
    double evaluate(ParticleStruct struct);

    static CustomEvaluator of(CustomEvaluator evaluator) {
        return evaluator;
    }
}
