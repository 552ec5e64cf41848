// Stand-in for Minecraft's Entity: position, motion, rotation, level, tags, persistent data, flags, fire, removal.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = new Vec3(0.0, 0.0, 0.0);
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean glowingTag;
    private boolean removed;
    private int remainingFireTicks;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    public int f_19797_; // tickCount

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { // getType()
        return type;
    }

    public Level m_9236_() { // level()
        return level;
    }

    protected void m_284535_(Level level) { // setLevel()
        this.level = level;
    }

    /**
     * This always gives the type's name, whereas Minecraft returns the custom name first when one
     * is set.
     */
    public Component m_7755_() { // getName()
        return type.m_20676_();
    }

    public UUID m_20148_() { // getUUID()
        return uuid;
    }

    public void m_20084_(UUID uuid) { // setUUID()
        this.uuid = uuid;
    }

    // ---- ticking

    /** tick(): counts tickCount up and burns down fire (1 damage per second while burning). */
    public void m_8119_() {
        // Only the tick count and the fire countdown run here; Minecraft's tick also handles
        // water, lava and fire immunity.
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && this instanceof LivingEntity living && !level.m_5776_()) {
                living.m_6469_(new DamageSource("onFire", null, null), 1.0f);
            }
            remainingFireTicks--;
        }
    }

    // ---- position, rotation, motion

    public double m_20185_() { // getX()
        return x;
    }

    public double m_20186_() { // getY()
        return y;
    }

    public double m_20189_() { // getZ()
        return z;
    }

    public Vec3 m_20182_() { // position()
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() { // blockPosition()
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public ChunkPos m_146902_() { // chunkPosition()
        return new ChunkPos(((int) Math.floor(x)) >> 4, ((int) Math.floor(z)) >> 4);
    }

    public void m_6034_(double x, double y, double z) { // setPos()
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo()
        m_6034_(x, y, z);
        this.yRot = yRot % 360.0f;
        this.xRot = Math.max(-90.0f, Math.min(90.0f, xRot));
    }

    public void m_6021_(double x, double y, double z) { // teleportTo()
        m_7678_(x, y, z, yRot, xRot);
    }

    public float m_146908_() { // getYRot()
        return yRot;
    }

    public float m_146909_() { // getXRot()
        return xRot;
    }

    public float m_20192_() { // getEyeHeight()
        // This is always 0.85 of the type's height whatever the pose, whereas Minecraft lets each
        // entity and pose set its own eye height.
        return type.height * 0.85f;
    }

    /** getDirection(): the horizontal direction the entity faces, from its yaw. */
    public Direction m_6350_() {
        int quarter = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 m_20184_() { // getDeltaMovement()
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) { // setDeltaMovement()
        this.deltaMovement = motion;
    }

    public void m_20334_(double dx, double dy, double dz) { // setDeltaMovement()
        this.deltaMovement = new Vec3(dx, dy, dz);
    }

    /**
     * move(): shifts the entity by the given motion. Moving down into a non-air block stops it on top of that
     * block (onGround, no vertical motion); no other collision.
     */
    public void m_6478_(MoverType type, Vec3 motion) {
        double nx = x + motion.f_82479_;
        double ny = y + motion.f_82480_;
        double nz = z + motion.f_82481_;
        onGround = false;
        if (motion.f_82480_ <= 0.0) {
            BlockPos feet = new BlockPos((int) Math.floor(nx), (int) Math.floor(ny), (int) Math.floor(nz));
            if (!level.m_8055_(feet).m_60795_()) {
                ny = feet.m_123342_() + 1;
                onGround = true;
                deltaMovement = new Vec3(deltaMovement.f_82479_, 0.0, deltaMovement.f_82481_);
            }
        }
        m_6034_(nx, ny, nz);
    }

    /** Falling and moving for one tick: gravity (unless no-gravity), move, air drag, ground friction. */
    protected void fallAndMove(double gravity) {
        if (!noGravity) {
            deltaMovement = new Vec3(deltaMovement.f_82479_, deltaMovement.f_82480_ - gravity, deltaMovement.f_82481_);
        }
        m_6478_(MoverType.SELF, deltaMovement);
        double friction = onGround ? 0.6 : 0.98;
        deltaMovement = new Vec3(deltaMovement.f_82479_ * friction, deltaMovement.f_82480_ * 0.98,
                deltaMovement.f_82481_ * friction);
    }

    public boolean m_20096_() { // onGround()
        return onGround;
    }

    public boolean m_20068_() { // isNoGravity()
        return noGravity;
    }

    public void m_20242_(boolean noGravity) { // setNoGravity()
        this.noGravity = noGravity;
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr()
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { // distanceToSqr()
        return m_20275_(other.x, other.y, other.z);
    }

    /** getBoundingBox(): the type's width and height around the feet position. */
    public AABB m_20191_() {
        double half = type.width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    /** checkInsideBlocks(): calls onInsideBlock for every non-air block the bounding box overlaps. */
    protected void m_146867_() {
        double half = type.width / 2.0;
        int x0 = (int) Math.floor(x - half + 0.001);
        int x1 = (int) Math.floor(x + half - 0.001);
        int y0 = (int) Math.floor(y + 0.001);
        int y1 = (int) Math.floor(y + Math.max(type.height, 0.002) - 0.001);
        int z0 = (int) Math.floor(z - half + 0.001);
        int z1 = (int) Math.floor(z + half - 0.001);
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    BlockState state = level.m_8055_(new BlockPos(bx, by, bz));
                    if (!state.m_60795_()) {
                        m_6763_(state);
                    }
                }
            }
        }
    }

    protected void m_6763_(BlockState state) { // onInsideBlock()
    }

    // ---- tags, persistent data, flags

    public Set<String> m_19880_() { // getTags()
        return tags;
    }

    public boolean m_20049_(String tag) { // addTag()
        return tags.size() < 1024 && tags.add(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void m_146915_(boolean glowing) { // setGlowingTag()
        this.glowingTag = glowing;
    }

    public boolean m_142038_() { // isCurrentlyGlowing()
        return glowingTag;
    }

    // ---- fire

    public void m_20254_(int seconds) { // setSecondsOnFire()
        // Fire Protection does not shorten the time here, as it does for living entities in
        // Minecraft.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public void m_20095_() { // clearFire()
        remainingFireTicks = 0;
    }

    public boolean m_6060_() { // isOnFire()
        return remainingFireTicks > 0;
    }

    /** thunderHit(): a lightning bolt struck this entity: 8 seconds of fire and 5 damage. */
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        m_20254_(8);
        // Only living entities take the 5 damage here; Minecraft hurts any struck entity.
        if (this instanceof LivingEntity living) {
            living.m_6469_(new DamageSource("lightningBolt", bolt, null), 5.0f);
        }
    }

    // ---- removal

    public void m_146870_() { // discard()
        // Only a flag is set here, and ServerLevel.tick drops the entity later, whereas Minecraft
        // removes it from the level at once.
        removed = true;
    }

    public boolean m_213877_() { // isRemoved()
        return removed;
    }

    public boolean m_6084_() { // isAlive()
        return !removed;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + String.format(" x=%.2f, y=%.2f, z=%.2f]", x, y, z);
    }
}
