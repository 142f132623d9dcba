// Stand-in of Minecraft's Level class for running the mod here: blocks in a map, entities in a list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("overworld");
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create("the_nether");
    /** END */
    public static final ResourceKey<Level> f_46430_ = ResourceKey.create("the_end");

    /** Weather and time, shared by a server level and the client's view of it. */
    public static class Data {
        public boolean raining;
        public boolean thundering;
        public long gameTime;
        public long dayTime;
    }

    /** isClientSide */
    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> blocks;
    public final Data data;
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create(0L);

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.f_46443_ = false;
        this.blocks = new HashMap<>();
        this.data = new Data();
    }

    /** The client's view of a server level: the same blocks, weather and time. */
    protected Level(Level shown) {
        this.dimension = shown.dimension;
        this.f_46443_ = true;
        this.blocks = shown.blocks;
        this.data = shown.data;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getBlockState: air where nothing is set. */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    /** removeBlock: sets air. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** players */
    public abstract List<? extends Player> m_6907_();

    public List<Entity> getEntities() {
        return entities;
    }

    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** getEntitiesOfClass: those whose box meets the area. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().intersects(area)).toList();
    }

    /** getGameTime */
    public long m_46467_() {
        return data.gameTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return data.dayTime;
    }

    /** isThundering */
    public boolean m_46470_() {
        return data.thundering;
    }

    /** isRaining */
    public boolean m_46471_() {
        return data.raining;
    }

    /** canSeeSky: nothing but air above the position. */
    public boolean m_45527_(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(p -> p.m_123341_() == pos.m_123341_()
                && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_());
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }

    /** addParticle: only the client shows particles. */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }
}
