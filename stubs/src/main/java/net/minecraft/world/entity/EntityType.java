// Stand-in for Minecraft's EntityType: the vanilla entries the mod and the stand-in game use, each with a factory.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps, for each vanilla entry, a factory, category, size and, unlike vanilla's EntityType, the
 * attribute set its living entities start with, which vanilla keeps apart from the type;
 * constructing the class registers every entry with ForgeRegistries.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Blaze> f_20551_ = register("blaze", Blaze::new, MobCategory.MONSTER, 0.6f, 1.8f, Blaze.createAttributes());
    public static final EntityType<Creeper> f_20558_ = register("creeper", Creeper::new, MobCategory.MONSTER, 0.6f, 1.7f, Creeper.createAttributes());
    public static final EntityType<Drowned> f_20562_ = register("drowned", Drowned::new, MobCategory.MONSTER, 0.6f, 1.95f, Zombie.createAttributes());
    public static final EntityType<EnderDragon> f_20565_ = register("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0f, 8.0f, EnderDragon.createAttributes());
    public static final EntityType<EnderMan> f_20566_ = register("enderman", EnderMan::new, MobCategory.MONSTER, 0.6f, 2.9f, EnderMan.createAttributes());
    public static final EntityType<Ghast> f_20453_ = register("ghast", Ghast::new, MobCategory.MONSTER, 4.0f, 4.0f, Ghast.createAttributes());
    public static final EntityType<Husk> f_20458_ = register("husk", Husk::new, MobCategory.MONSTER, 0.6f, 1.95f, Zombie.createAttributes());
    public static final EntityType<ItemEntity> f_20461_ = register("item", ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f, null);
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0f, 0.0f, null);
    public static final EntityType<Piglin> f_20511_ = register("piglin", Piglin::new, MobCategory.MONSTER, 0.6f, 1.95f, Piglin.createAttributes());
    public static final EntityType<Player> f_20532_ = register("player", null, MobCategory.MISC, 0.6f, 1.8f, Player.createAttributes());
    public static final EntityType<Shulker> f_20521_ = register("shulker", Shulker::new, MobCategory.MONSTER, 1.0f, 1.0f, Shulker.createAttributes());
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6f, 1.99f, Skeleton.createAttributes());
    public static final EntityType<Stray> f_20481_ = register("stray", Stray::new, MobCategory.MONSTER, 0.6f, 1.99f, Stray.createAttributes());
    public static final EntityType<PrimedTnt> f_20515_ = register("tnt", PrimedTnt::new, MobCategory.MISC, 0.98f, 0.98f, null);
    public static final EntityType<WitherBoss> f_20496_ = register("wither", WitherBoss::new, MobCategory.MONSTER, 0.9f, 3.5f, WitherBoss.createAttributes());
    public static final EntityType<WitherSkeleton> f_20497_ = register("wither_skeleton", WitherSkeleton::new, MobCategory.MONSTER, 0.7f, 2.4f, WitherSkeleton.createAttributes());
    /**
     * Wolves start with the plain mob attributes here, so 20 max health, unlike vanilla, where
     * wolves have their own set with 8.
     */
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, MobCategory.CREATURE, 0.6f, 0.85f, Mob.createAttributes());
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, MobCategory.MISC, 0.5f, 0.5f, null);
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, Zombie.createAttributes());
    public static final EntityType<ZombifiedPiglin> f_20531_ = register("zombified_piglin", ZombifiedPiglin::new, MobCategory.MONSTER, 0.6f, 1.95f, ZombifiedPiglin.createAttributes());

    /** Makes a new entity of a type in a level. */
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create()
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final String descriptionId;
    final float width;
    final float height;
    private final AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, MobCategory category, String descriptionId, float width, float height,
                       AttributeSupplier attributes) {
        this.factory = factory;
        this.category = category;
        this.descriptionId = descriptionId;
        this.width = width;
        this.height = height;
        this.attributes = attributes;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, MobCategory category,
                                                             float width, float height, AttributeSupplier.Builder attributes) {
        EntityType<T> type = new EntityType<>(factory, category, "entity.minecraft." + id, width, height,
                attributes == null ? null : attributes.m_22265_());
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    /** A mod's own entity type, as EntityType.Builder.of(factory, category).build() makes it (no attributes). */
    public static <T extends Entity> EntityType<T> of(EntityFactory<T> factory, MobCategory category, String descriptionId) {
        // The size is 0 by 0, while vanilla's EntityType.Builder gives 0.6 by 1.8 when no size is
        // set.
        return new EntityType<>(factory, category, descriptionId, 0.0f, 0.0f, null);
    }

    /** create(level): a new entity of this type, or null for a type that cannot be made this way (player). */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    public MobCategory m_20674_() { // getCategory()
        return category;
    }

    public String m_20675_() { // getDescriptionId()
        return descriptionId;
    }

    public Component m_20676_() { // getDescription()
        return Component.m_237115_(descriptionId);
    }

    /** The attribute set living entities of this type start with (null for non-living types). */
    public AttributeSupplier attributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
