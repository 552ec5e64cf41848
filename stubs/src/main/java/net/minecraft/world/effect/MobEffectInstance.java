// Stand-in for Minecraft's MobEffectInstance: an effect with a duration (ticks) and an amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffect m_19544_() { // getEffect()
        return effect;
    }

    public int m_19557_() { // getDuration()
        return duration;
    }

    public int m_19564_() { // getAmplifier()
        return amplifier;
    }

    /** update(): takes the other's values if it is stronger, or as strong and longer. True if changed. */
    public boolean m_19558_(MobEffectInstance other) {
        // Ambient and visible stay unchanged here, unlike the game, which copies them too.
        if (other.amplifier > amplifier || (other.amplifier == amplifier && other.duration > duration)) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** One tick: counts the duration down; false once it has run out. */
    public boolean tickDown() {
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
