// Stand-in for Minecraft's Mob: goals and targets, navigation, drop chances, persistence.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected PathNavigation f_21344_; // navigation
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.m_5776_()) {
            m_8099_();
        }
    }

    /** createMobAttributes(): living attributes plus follow range. */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    /** registerGoals(): none for a plain mob; subclasses add theirs. */
    protected void m_8099_() {
    }

    /** Whether the mob may spawn where it stands, when no PositionCheck listener decided: any place for a plain mob. */
    public boolean checkSpawnRules(Level level) {
        return true;
    }

    protected PathNavigation m_6037_(Level level) { // createNavigation()
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation m_21573_() { // getNavigation()
        return f_21344_;
    }

    // ---- target

    public LivingEntity m_5448_() { // getTarget()
        return target;
    }

    /** setTarget(): posts LivingChangeTargetEvent; unless cancelled, the (possibly changed) new target is kept. */
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            this.target = event.getNewTarget();
        }
    }

    // ---- ticking

    /** aiStep(): the living entity's step, then on the server the target goals and the other goals. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().m_5776_()) {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
    }

    // ---- persistence, drops

    public void m_21530_() { // setPersistenceRequired()
        persistenceRequired = true;
    }

    public void m_21409_(EquipmentSlot slot, float chance) { // setDropChance()
        dropChances.put(slot, chance);
    }

    public float dropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, 0.085f);
    }

    /** Drops each equipped item with its drop chance (only chances above 1 when not killed by a player). */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = dropChance(slot);
            // Unlike Minecraft, looting does not raise the chance, and gear below a guaranteed
            // chance is not randomly damaged when dropped.
            if (!stack.m_41619_() && (hitByPlayer || chance > 1.0f) && m_9236_().f_46441_.m_188501_() < chance) {
                m_8061_(slot, ItemStack.f_41583_);
                m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
            }
        }
    }
}
