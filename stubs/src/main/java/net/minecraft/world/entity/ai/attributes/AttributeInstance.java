// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (base value plus modifiers).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Map<ResourceLocation, AttributeModifier> permanentModifiers = new HashMap<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            setDirty();
        }
    }

    protected void setDirty() {
        dirty = true;
        onDirty.accept(this);
    }

    /**
     * Returns a read-only live view of the modifiers in this stub, while Minecraft returns a
     * copied set. Adding or removing modifiers while iterating this view can throw
     * ConcurrentModificationException here but not there.
     */
    public Collection<AttributeModifier> getModifiers() {
        return Collections.unmodifiableCollection(modifierById.values());
    }

    @Nullable
    public AttributeModifier getModifier(ResourceLocation id) {
        return modifierById.get(id);
    }

    public boolean hasModifier(ResourceLocation id) {
        return modifierById.containsKey(id);
    }

    private void addModifier(AttributeModifier modifier) {
        if (modifierById.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        setDirty();
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        AttributeModifier old = modifierById.put(modifier.id(), modifier);
        if (old != modifier) setDirty();
    }

    public void addTransientModifier(AttributeModifier modifier) {
        addModifier(modifier);
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        removeModifier(modifier.id());
        addModifier(modifier);
        permanentModifiers.put(modifier.id(), modifier);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        addModifier(modifier);
        permanentModifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        removeModifier(modifier.id());
    }

    public boolean removeModifier(ResourceLocation id) {
        AttributeModifier removed = modifierById.remove(id);
        if (removed == null) return false;
        permanentModifiers.remove(id);
        setDirty();
        return true;
    }

    public void removeModifiers() {
        for (ResourceLocation id : modifierById.keySet().toArray(new ResourceLocation[0])) removeModifier(id);
    }

    public double getValue() {
        if (dirty) {
            cachedValue = calculateValue();
            dirty = false;
        }
        return cachedValue;
    }

    private double calculateValue() {
        double base = getBaseValue();
        for (AttributeModifier m : modifierById.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double total = base;
        for (AttributeModifier m : modifierById.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) total += base * m.amount();
        for (AttributeModifier m : modifierById.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) total *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(total);
    }

    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifierById.clear();
        modifierById.putAll(other.modifierById);
        permanentModifiers.clear();
        permanentModifiers.putAll(other.permanentModifiers);
        setDirty();
    }
}
