// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed"); // MOVEMENT_SPEED
    public static final MobEffect f_19600_ = new MobEffect("strength"); // DAMAGE_BOOST
    public static final MobEffect f_19603_ = new MobEffect("jump_boost"); // JUMP
    public static final MobEffect f_19605_ = new MobEffect("regeneration"); // REGENERATION
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance"); // FIRE_RESISTANCE
    public static final MobEffect f_19617_ = new MobEffect("absorption"); // ABSORPTION
}
