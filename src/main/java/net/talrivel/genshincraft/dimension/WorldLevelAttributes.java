/*
 * Holds an ordered, immutable list of attribute adjustments, each pairing an attribute with a
 * value and a modifier operation. The Builder's three methods map one-to-one onto ADD_VALUE,
 * ADD_MULTIPLIED_BASE and ADD_MULTIPLIED_TOTAL.
 */
package net.talrivel.genshincraft.dimension;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record WorldLevelAttributes(List<Entry> attrs) {
    public static Builder builder() { return new Builder(); }

    public record Entry(Holder<Attribute> attr, double value, AttributeModifier.Operation op) {}

    public static class Builder {
        /**
         * Keeps entries in call order and allows the same attribute more than once.
         */
        private final ImmutableList.Builder<Entry> attrs = ImmutableList.builder();

        public Builder add(Holder<Attribute> holder, double value) {
            attrs.add(new Entry(holder, value, AttributeModifier.Operation.ADD_VALUE));
            return this;
        }

        /**
         * Base-relative: a value of 0.5 on a base of 20 adds 10.
         */
        public Builder mul(Holder<Attribute> holder, double value) {
            attrs.add(new Entry(holder, value, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            return this;
        }

        /**
         * Total-relative: the running value is scaled by (1 + value) after the base stages.
         */
        public Builder total(Holder<Attribute> holder, double value) {
            attrs.add(new Entry(holder, value, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            return this;
        }

        /**
         * May be called repeatedly, and each call returns an immutable snapshot of the entries
         * added so far.
         */
        public WorldLevelAttributes build() {
            return new WorldLevelAttributes(this.attrs.build());
        }
    }
}
