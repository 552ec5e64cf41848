// Stand-in for Minecraft's AttributeSupplier: the attributes (with base values) an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = baseValues;
    }

    /** A fresh instance per attribute, for one new entity. */
    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> map = new LinkedHashMap<>();
        baseValues.forEach((attribute, base) -> map.put(attribute, new AttributeInstance(attribute, base)));
        return map;
    }

    public static Builder m_22244_() { // builder()
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) { // add() with the default value
            return m_22268_(attribute, attribute.m_22082_());
        }

        public Builder m_22268_(Attribute attribute, double value) { // add()
            baseValues.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() { // build()
            return new AttributeSupplier(new LinkedHashMap<>(baseValues));
        }
    }
}
