// Stand-in for Minecraft's Player: a named living entity with an inventory; death keeps it in the level.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_; // containerMenu: the menu open on this player (null: none)

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        // Offline-mode UUID, as the game derives it from the name.
        m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_);
    }

    @Override
    public Component m_7755_() { // getName()
        return Component.m_237113_(name);
    }

    @Override
    public float m_20192_() { // getEyeHeight()
        // Fixed for every pose in this stub; in the game crouching lowers the player's eye height.
        return 1.62f;
    }

    public Inventory m_150109_() { // getInventory()
        return inventory;
    }

    /** Lets a client-side player share the server player's inventory object (single player). */
    protected void shareInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public abstract boolean m_7500_(); // isCreative()

    /** displayClientMessage(): what the player is shown; the concrete players print it. */
    public abstract void m_5661_(Component message, boolean actionBar);

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot(): backed by the inventory
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            case FEET -> inventory.f_35975_.get(0);
            case LEGS -> inventory.f_35975_.get(1);
            case CHEST -> inventory.f_35975_.get(2);
            case HEAD -> inventory.f_35975_.get(3);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot()
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            case FEET -> inventory.f_35975_.set(0, stack);
            case LEGS -> inventory.f_35975_.set(1, stack);
            case CHEST -> inventory.f_35975_.set(2, stack);
            case HEAD -> inventory.f_35975_.set(3, stack);
        }
    }

    /**
     * drop(): throws the stack out as an item entity at the player's eye height (added to the level); null for an
     * empty stack.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        // includeThrowerName is ignored here; the game records the thrower and gives the dropped
        // item a pickup delay and motion.
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_(), stack);
        if (!m_9236_().m_5776_()) {
            m_9236_().m_7967_(entity);
        }
        return entity;
    }

    @Override
    protected boolean removedWhenDead() {
        return false;
    }
}
