// Stand-in for Minecraft's MobEffect: an effect kind, known by its id.
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;

    public MobEffect(String id) {
        this.id = id;
    }

    public String m_19481_() { // getDescriptionId()
        return "effect.minecraft." + id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
