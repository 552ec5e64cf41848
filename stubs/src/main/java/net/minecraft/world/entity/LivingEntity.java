// Stand-in for Minecraft's LivingEntity: attributes, health, equipment, effects, hurting and dying.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    protected boolean f_20890_; // dead
    public int f_20919_; // deathTime

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type.attributes();
        this.attributes = supplier == null ? new LinkedHashMap<>() : supplier.createInstances();
        this.health = m_21233_();
    }

    /** The attributes every living entity has (vanilla's createLivingAttributes). */
    public static AttributeSupplier.Builder createAttributes() {
        // Fewer than Minecraft's living attributes: knockback resistance and armor toughness,
        // among others, are absent here.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_);
    }

    // ---- attributes

    /** getAttribute(): this entity's instance, or null if its type has no such attribute. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) { // getAttributeValue()
        return require(attribute).m_22135_();
    }

    public double m_21172_(Attribute attribute) { // getAttributeBaseValue()
        return require(attribute).m_22115_();
    }

    private AttributeInstance require(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance;
    }

    // ---- health

    public float m_21223_() { // getHealth(): never above the max health
        return Math.min(health, m_21233_());
    }

    public void m_21153_(float health) { // setHealth(): clamped to 0..max health
        this.health = Math.max(0.0f, Math.min(health, m_21233_()));
    }

    public float m_21233_() { // getMaxHealth()
        return (float) m_21133_(Attributes.f_22276_);
    }

    public boolean m_21224_() { // isDeadOrDying()
        return m_21223_() <= 0.0f;
    }

    @Override
    public boolean m_6084_() { // isAlive()
        return !m_213877_() && m_21223_() > 0.0f;
    }

    // ---- equipment

    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot()
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot()
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand()
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    // ---- effects

    /** addEffect(): adds it, or strengthens/lengthens the same effect already present. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.m_19558_(instance);
    }

    public Collection<MobEffectInstance> m_21220_() { // getActiveEffects()
        return new ArrayList<>(effects.values());
    }

    public boolean m_21219_() { // removeAllEffects()
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // ---- ticking

    /** tick(): the entity tick, then either counting down to removal (dying) or aiStep. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21224_()) {
            f_20919_++;
            if (f_20919_ >= 20 && !m_213877_() && removedWhenDead()) {
                m_146870_();
            }
        } else {
            m_8107_();
        }
    }

    /** aiStep(): effects count down (expired ones go), then falling and moving. */
    public void m_8107_() {
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tickDown()) {
                it.remove();
            }
        }
        fallAndMove(0.08);
    }

    // ---- damage and death

    /**
     * hurt(): posts LivingHurtEvent (cancelled: no damage; its amount is used), takes the damage off the health,
     * and below zero health saves the entity with a totem of undying in hand or else calls die().
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || m_21224_() || m_9236_().m_5776_()) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        amount = event.getAmount();
        if (amount <= 0.0f) {
            return false;
        }
        // Unlike Minecraft, armor and absorption do not reduce the amount, and there is no
        // invulnerability time after a hit.
        m_21153_(m_21223_() - amount);
        if (m_21224_() && !useTotem()) {
            m_6667_(source);
        }
        return true;
    }

    /**
     * Works against any damage here, unlike Minecraft, where damage that bypasses invulnerability,
     * such as the void, is not stopped by a totem.
     */
    private boolean useTotem() {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = m_21120_(hand);
            if (!stack.m_41619_() && stack.m_41720_() == Items.f_42747_) {
                stack.m_41774_(1);
                m_21153_(1.0f);
                m_21219_();
                m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
                m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
                m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
                return true;
            }
        }
        return false;
    }

    /** die(): posts LivingDeathEvent (cancelled: does not die), then marks dead, drops loot and leaves the level. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        f_20890_ = true;
        m_7472_(source, 0, source != null && source.m_7639_() instanceof net.minecraft.world.entity.player.Player);
        // Removed at once here, unlike Minecraft, where the body stays until the death time
        // reaches 20.
        if (removedWhenDead()) {
            m_146870_();
        }
    }

    /** dropCustomDeathLoot(): nothing for a plain living entity. */
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
    }

    /** Whether death takes the entity out of the level (players stay until they respawn). */
    protected boolean removedWhenDead() {
        return true;
    }
}
