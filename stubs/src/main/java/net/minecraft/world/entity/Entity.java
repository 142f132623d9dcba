// Stand-in of Minecraft's Entity class for running the mod here.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Every entity here gets a 0.6 by 1.8 box and a 1.62 eye height, starts on the ground, is named
 * "entity" and does nothing when ticked. In Minecraft, size and eye height come from the entity
 * type and pose, onGround starts false, the name comes from the type or a custom name, and tick
 * runs the base entity update.
 */
public class Entity implements ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private int id = NEXT_ID.incrementAndGet();
    private final UUID uuid;
    private Level level;
    private double x, y, z;
    private float yRot;
    private boolean sprinting, onGround = true, shiftKeyDown, invisible;
    protected float width = 0.6F, height = 1.8F, eyeHeight = 1.62F;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private final List<Runnable> invalidationListeners;
    private boolean capsValid = true;

    /** Gathers its capabilities as it is created, by posting AttachCapabilitiesEvent. */
    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
        this.invalidationListeners = event.getListeners();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public void reviveCaps() {
        capsValid = true;
    }

    /** Hides the capabilities until reviveCaps and runs the listeners gathered with them. */
    public void invalidateCaps() {
        capsValid = false;
        invalidationListeners.forEach(Runnable::run);
    }

    /** The saved data of every serializable capability, under its key. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag saveCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable serializable) {
                tag.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadCaps(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable serializable && tag.m_128441_(key.toString())) {
                serializable.deserializeNBT(tag.m_128469_(key.toString()));
            }
        });
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274446_(m_20182_());
    }

    /** getYRot: yaw in degrees. */
    public float m_146908_() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    /** getBbHeight */
    public float m_20206_() {
        return height;
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** isSprinting */
    public boolean m_20142_() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** isShiftKeyDown: sneaking. */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** isInvisible */
    public boolean m_20145_() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** getServer: null on the client. */
    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    /** getName */
    public Component m_7755_() {
        return Component.literal("entity");
    }

    /** What the client's copy of an entity learns from the server each tick. */
    public void copyStateFrom(Entity other) {
        setPos(other.x, other.y, other.z);
        yRot = other.yRot;
        sprinting = other.sprinting;
        onGround = other.onGround;
        shiftKeyDown = other.shiftKeyDown;
        invisible = other.invisible;
    }

    public void tick() {
    }
}
