// Stand-in for Minecraft's Level: a flat world (ground to y=63) with placed blocks, block entities, entities and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.client.main.GameConsole;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(
            new ResourceLocation("minecraft:dimension")), new ResourceLocation("minecraft:overworld")); // OVERWORLD

    public static final int GROUND_Y = 63;
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    public final RandomSource f_46441_; // random
    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();
    private final FeatureFlagSet features = FeatureFlagSet.VANILLA;

    // The world's contents. A ClientLevel shares these very objects with its server level.
    private final Map<Long, TreeMap<Integer, BlockState>> placed;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Map<Long, Set<BlockPos>> blockEntitiesByChunk;
    protected final Set<Entity> entities;

    protected long dayTime;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, long seed) {
        this.f_46441_ = RandomSource.m_216335_(seed);
        this.f_46443_ = false;
        this.dimension = dimension;
        this.placed = new HashMap<>();
        this.blockEntities = new HashMap<>();
        this.blockEntitiesByChunk = new HashMap<>();
        this.entities = new LinkedHashSet<>();
    }

    // A client-side view of another level: same blocks, block entities and entities.
    protected Level(Level shared) {
        this.f_46441_ = RandomSource.m_216335_(shared.f_46441_.m_188505_());
        this.f_46443_ = true;
        this.dimension = shared.dimension;
        this.placed = shared.placed;
        this.blockEntities = shared.blockEntities;
        this.blockEntitiesByChunk = shared.blockEntitiesByChunk;
        this.entities = shared.entities;
    }

    public boolean m_5776_() { // isClientSide()
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() { // dimension()
        return dimension;
    }

    public DamageSources m_269111_() { // damageSources()
        return damageSources;
    }

    public FeatureFlagSet m_246046_() { // enabledFeatures()
        return features;
    }

    public int m_141937_() { // getMinBuildHeight()
        return MIN_Y;
    }

    public int m_151558_() { // getMaxBuildHeight()
        return MAX_Y;
    }

    // ---- blocks

    public BlockState m_8055_(BlockPos pos) { // getBlockState()
        int y = pos.m_123342_();
        // Outside the build height this gives plain air, unlike Minecraft, which gives void air
        // there.
        if (y < MIN_Y || y >= MAX_Y) {
            return Blocks.f_50016_.m_49966_();
        }
        TreeMap<Integer, BlockState> column = placed.get(columnKey(pos.m_123341_(), pos.m_123343_()));
        BlockState state = column == null ? null : column.get(y);
        if (state != null) {
            return state;
        }
        if (y < GROUND_Y) {
            return Blocks.f_50069_.m_49966_();
        }
        return (y == GROUND_Y ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_();
    }

    public FluidState m_6425_(BlockPos pos) { // getFluidState()
        Block block = m_8055_(pos).m_60734_();
        return block instanceof LiquidBlock liquid ? liquid.fluidState() : FluidState.EMPTY;
    }

    // setBlock(pos, state, flags): true if the block changed. A block that keeps a block entity gets a new one.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here, whereas in Minecraft they choose which client updates and
        // neighbour notifications happen.
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y || m_8055_(pos) == state) {
            return false;
        }
        BlockPos key = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
        placed.computeIfAbsent(columnKey(key.m_123341_(), key.m_123343_()), k -> new TreeMap<>()).put(y, state);
        removeBlockEntity(key);
        BlockEntity created = state.m_60734_().m_142194_(key, state);
        if (created != null) {
            created.m_142339_(this);
            blockEntities.put(key, created);
            blockEntitiesByChunk.computeIfAbsent(chunkKey(key), k -> new HashSet<>()).add(key);
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) { // removeBlock()
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // sendBlockUpdated(): tells clients a block changed. The client level shares this level's blocks, so
    // there is nothing to send.
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity()
        return blockEntities.get(new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    // The positions of the block entities inside one chunk (for LevelChunk).
    public Set<BlockPos> blockEntityPositionsIn(int chunkX, int chunkZ) {
        Set<BlockPos> set = blockEntitiesByChunk.get(ChunkPos.m_45589_(chunkX, chunkZ));
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(new LinkedHashSet<>(set));
    }

    private void removeBlockEntity(BlockPos key) {
        if (blockEntities.remove(key) != null) {
            Set<BlockPos> set = blockEntitiesByChunk.get(chunkKey(key));
            if (set != null) {
                set.remove(key);
            }
        }
    }

    // getHeight(type, x, z): the y just above the highest block of the column that the type counts.
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> column = placed.get(columnKey(x, z));
        int top = GROUND_Y;
        if (column != null && !column.isEmpty()) {
            top = Math.max(top, column.lastKey());
        }
        for (int y = top; y >= MIN_Y; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (type.counts(m_8055_(pos), m_6425_(pos))) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { // getHeightmapPos()
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    // canSeeSky(): no block other than air at or above the position.
    public boolean m_45527_(BlockPos pos) {
        // Any non-air block covers the sky here, while Minecraft goes by sky light, which passes
        // through blocks such as glass.
        TreeMap<Integer, BlockState> column = placed.get(columnKey(pos.m_123341_(), pos.m_123343_()));
        int top = GROUND_Y;
        if (column != null && !column.isEmpty()) {
            top = Math.max(top, column.lastKey());
        }
        for (int y = top; y >= pos.m_123342_(); y--) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return false;
            }
        }
        return true;
    }

    // getMaxLocalRawBrightness(): sky light only, no block light: 15 under open sky by day
    // (day time mod 24000 below 13000), 0 at night or under cover.
    public int m_46803_(BlockPos pos) {
        if (!m_45527_(pos)) {
            return 0;
        }
        return Math.floorMod(m_46468_(), 24000L) < 13000L ? 15 : 0;
    }

    // ---- time

    public long m_46468_() { // getDayTime()
        return dayTime;
    }

    public long m_46467_() { // getGameTime()
        return gameTime;
    }

    // ---- entities

    // addFreshEntity(): posts EntityJoinLevelEvent; a cancelled event keeps the entity out. Client levels
    // receive their entities from the server and add none themselves.
    public boolean m_7967_(Entity entity) {
        if (f_46443_ || entities.contains(entity)) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    // getEntitiesOfClass(class, box): the entities of that class, not removed, whose box meets the area.
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(area)) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    // ---- explosions

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    // explode(source, x, y, z, radius, fire, interaction): every interaction but NONE breaks blocks.
    // The stand-in has no fire blocks, so fire adds nothing. Prints "[explosion] x y z power radius".
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire,
            ExplosionInteraction interaction) {
        // No game rule is read here, but in Minecraft a MOB explosion breaks blocks only while
        // mobGriefing is on.
        Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction != ExplosionInteraction.NONE);
        if (!f_46443_) {
            GameConsole.line(String.format(java.util.Locale.ROOT, "[explosion] %.1f %.1f %.1f power %.1f", x, y, z, radius));
            explosion.m_46061_();
            explosion.m_46075_(true);
        }
        return explosion;
    }

    private static long columnKey(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    private static long chunkKey(BlockPos pos) {
        return ChunkPos.m_45589_(Math.floorDiv(pos.m_123341_(), 16), Math.floorDiv(pos.m_123343_(), 16));
    }
}
