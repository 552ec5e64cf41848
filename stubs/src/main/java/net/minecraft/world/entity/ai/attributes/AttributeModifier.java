// Stand-in for Minecraft's AttributeModifier: an amount applied to an attribute by one of three operations.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * Holds an amount applied by its operation; toString leaves out the id, which vanilla's prints.
 */
public class AttributeModifier {
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID m_22209_() { // getId()
        return id;
    }

    public double m_22218_() { // getAmount()
        return amount;
    }

    public Operation m_22217_() { // getOperation()
        return operation;
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + name + ", " + amount + ", " + operation + "}";
    }
}
