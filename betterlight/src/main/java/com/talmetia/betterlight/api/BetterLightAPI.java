/*
 * Implements the BetterLight integration API as a single lazily created instance that forwards
 * calls to three places: the item and block light registries, the player's belt capability, and
 * the Config values. Registration methods check their arguments and throw IllegalArgumentException
 * before touching a registry. Belt methods return early on a null player and catch any exception
 * from the capability, logging a warning instead of letting it escape. Config getters follow one
 * pattern: read the value, and if reading throws, log it and return a fixed fallback.
 */
package com.talmetia.betterlight.api;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.capability.CapabilityEvents;
import com.talmetia.betterlight.capability.IBeltInventory;
import com.talmetia.betterlight.util.ColoredLightRegistry;
import com.talmetia.betterlight.util.LightSourceRegistry;
import com.talmetia.betterlight.util.WindExposure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Основная реализация API мода BetterLight.
 */
public class BetterLightAPI implements IBetterLightAPI {

    /** Логгер */
    private static final Logger LOGGER = LoggerFactory.getLogger("BetterLight/API");

    /** Версия API */
    private static final String API_VERSION = "1.0.0";

    /** Синглтон экземпляра */
    private static BetterLightAPI INSTANCE = null;

    /**
     * Приватный конструктор для паттерна singleton
     */
    private BetterLightAPI() {
        // паттерн singleton
    }

    /**
     * Получить экземпляр API
     *
     * @return экземпляр IBetterLightAPI
     */
    public static IBetterLightAPI getInstance() {
        // The instance is created on the first call and the same object is returned on every later
        // call; the version is logged only at that creation.
        if (INSTANCE == null) {
            INSTANCE = new BetterLightAPI();
            LOGGER.info("BetterLight API инициализирован (версия {})", API_VERSION);
        }
        return INSTANCE;
    }

    @Override
    public int getLightLevel(ItemStack itemStack) {
        // -1 is the "not a light source" result, so it is returned before the registry is
        // consulted when m_41619_ reports true.
        if (itemStack.m_41619_()) {
            return -1;
        }
        Integer lightLevel = LightSourceRegistry.getLightLevel(itemStack.m_41720_());
        // The registry yields a nullable Integer, and an item missing from it also maps to -1.
        // Callers therefore see either -1 or a registered level.
        return lightLevel != null ? lightLevel : -1;
    }

    @Override
    public void registerLightSource(String registryName, int lightLevel) {
        if (registryName == null || registryName.isEmpty()) {
            throw new IllegalArgumentException("registryName не может быть пустым");
        }
        // Both bounds are inclusive, so 0 and 15 are accepted while -1 or 16 throw before anything
        // is registered.
        if (lightLevel < 0 || lightLevel > 15) {
            throw new IllegalArgumentException("lightLevel должен быть в диапазоне 0-15, получено: " + lightLevel);
        }

        LightSourceRegistry.registerCustom(registryName, lightLevel);
        LOGGER.info("Зарегистрирован новый источник света: {} с уровнем {}", registryName, lightLevel);
    }

    @Override
    public boolean unregisterLightSource(String registryName) {
        // Null or empty names are reported as "nothing removed" rather than rejected, unlike
        // registerLightSource which throws for the same input.
        if (registryName == null || registryName.isEmpty()) {
            return false;
        }

        // The info line is logged only when the registry reports that an entry was actually
        // removed.
        boolean removed = LightSourceRegistry.removeCustom(registryName);
        if (removed) {
            LOGGER.info("Удален источник света: {}", registryName);
        }
        return removed;
    }

    @Override
    public boolean hasBeltItem(Player player) {
        if (player == null) {
            return false;
        }

        // Going through getBeltItem means a missing capability or a thrown exception also makes
        // this return false.
        ItemStack beltItem = getBeltItem(player);
        return !beltItem.m_41619_();
    }

    @Override
    public ItemStack getBeltItem(Player player) {
        if (player == null) {
            return ItemStack.f_41583_;
        }

        try {
            // When the player lacks the belt capability, the Optional-style chain falls through to
            // f_41583_, so callers never get null from this path.
            return player.getCapability(CapabilityEvents.BELT_CAPABILITY)
                    .map(IBeltInventory::getBeltItem)
                    .map(ItemStack::m_41777_)
                    .orElse(ItemStack.f_41583_);
        } catch (Exception e) {
            // Any failure while reading the capability is logged with the player's m_7755_ value,
            // and f_41583_ is returned instead of propagating.
            LOGGER.warn("Ошибка при получении предмета с пояса для {}", player.m_7755_(), e);
            return ItemStack.f_41583_;
        }
    }

    @Override
    public void setBeltItem(Player player, ItemStack itemStack) {
        if (player == null) {
            return;
        }

        try {
            // When the capability is absent, ifPresent runs nothing, so the call silently has no
            // effect.
            player.getCapability(CapabilityEvents.BELT_CAPABILITY).ifPresent(belt -> {
                belt.setBeltItem(itemStack.m_41777_());
                LOGGER.debug("Установлен предмет на пояс для {}", player.m_7755_());
            });
        } catch (Exception e) {
            LOGGER.warn("Ошибка при установке предмета на пояс для {}", player.m_7755_(), e);
        }
    }

    @Override
    public void togglePlayerBelt(Player player) {
        if (player == null) {
            return;
        }

        try {
            player.getCapability(CapabilityEvents.BELT_CAPABILITY).ifPresent(belt -> {
                ItemStack currentBeltItem = belt.getBeltItem();

                // The branch depends on the current belt stack. An empty belt is filled from the
                // main hand (m_21205_), and a filled belt is emptied into the player.
                if (currentBeltItem.m_41619_()) {
                    // Перемещаем предмет из главной руки на пояс
                    if (!player.m_21205_().m_41619_()) {
                        // The hand stack is passed through m_41777_ and given a count of 1 before
                        // being stored. Only afterwards is m_41774_(1) applied to the hand stack,
                        // so the belt is set before the hand changes. Per the interface, a hand
                        // stack of 5 leaves 4 with one on the belt.
                        ItemStack handItem = player.m_21205_().m_41777_();
                        handItem.m_41764_(1);
                        belt.setBeltItem(handItem);
                        player.m_21205_().m_41774_(1);
                    }
                } else {
                    // Перемещаем предмет с пояса в инвентарь
                    ItemStack itemToMove = currentBeltItem.m_41777_();
                    // The belt is cleared before m_36356_ is tried, so the stack is held only in
                    // itemToMove during the hand-off.
                    belt.setBeltItem(ItemStack.f_41583_);

                    // When m_36356_ returns false, the stack is passed to m_36176_ with false,
                    // which the interface describes as dropping the item.
                    if (!player.m_36356_(itemToMove)) {
                        // Если не удалось добавить в инвентарь, выбрасываем предмет
                        player.m_36176_(itemToMove, false);
                    }
                }
                LOGGER.debug("Переключен пояс для {}", player.m_7755_());
            });
        } catch (Exception e) {
            LOGGER.warn("Ошибка при переключении пояса для {}", player.m_7755_(), e);
        }
    }

    @Override
    public boolean isSwingEnabled() {
        try {
            // If reading the config throws, swing is treated as disabled.
            return Config.SWING_ENABLED.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при проверке SWING_ENABLED", e);
            return false;
        }
    }

    @Override
    public boolean isHangingLanternPhysicsEnabled() {
        try {
            // A failed read reports the physics as disabled rather than propagating the error.
            return Config.HANGING_LANTERN_PHYSICS_ENABLED.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при проверке HANGING_LANTERN_PHYSICS_ENABLED", e);
            return false;
        }
    }

    @Override
    public double getSwingIntensity() {
        try {
            // The fallback of 1.0 is returned when the config value cannot be read.
            return Config.SWING_INTENSITY.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении SWING_INTENSITY", e);
            return 1.0;
        }
    }

    @Override
    public void registerBlockLightSource(Block block, int lightLevel) {
        if (block == null) {
            throw new IllegalArgumentException("block не может быть null");
        }
        // Uses the same inclusive 0-15 range as registerLightSource, checked after the null check
        // so a null block throws first.
        if (lightLevel < 0 || lightLevel > 15) {
            throw new IllegalArgumentException("lightLevel должен быть в диапазоне 0-15, получено: " + lightLevel);
        }

        LightSourceRegistry.registerBlockCustom(block, lightLevel);
        LOGGER.info("Зарегистрирован блок как источник света: {} с уровнем {}", block.m_49954_(), lightLevel);
    }

    @Override
    public boolean isDynamicLightEnabled() {
        try {
            return Config.DYNAMIC_LIGHT_ENABLED.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при проверке DYNAMIC_LIGHT_ENABLED", e);
            return false;
        }
    }

    @Override
    public int getMaxLightRadius() {
        try {
            // The value comes from MAX_LIGHT_LEVEL, with 15 returned if reading it throws.
            return Config.MAX_LIGHT_LEVEL.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении MAX_LIGHT_LEVEL", e);
            return 15;
        }
    }
    @Override
    public String getAPIVersion() {
        // The constant is returned directly, without the try/catch used by the config getters.
        return API_VERSION;
    }

    @Override
    public boolean isMonsterLightEffectEnabled() {
        try {
            return Config.MONSTER_LIGHT_EFFECT_ENABLED.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при проверке MONSTER_LIGHT_EFFECT_ENABLED", e);
            return false;
        }
    }

    @Override
    public double getMonsterLightDetectionRange() {
        try {
            // Fallback range of 24.0, with 8.0 as the bonus and 0 as the amplifier below, used
            // only when the config read throws.
            return Config.MONSTER_LIGHT_DETECTION_RANGE.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении MONSTER_LIGHT_DETECTION_RANGE", e);
            return 24.0;
        }
    }

    @Override
    public double getMonsterLightDetectionBonus() {
        try {
            return Config.MONSTER_LIGHT_DETECTION_BONUS.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении MONSTER_LIGHT_DETECTION_BONUS", e);
            return 8.0;
        }
    }

    @Override
    public int getMonsterLightWeaknessAmplifier() {
        try {
            return Config.MONSTER_LIGHT_WEAKNESS_AMPLIFIER.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении MONSTER_LIGHT_WEAKNESS_AMPLIFIER", e);
            return 0;
        }
    }

    // === Weather Multipliers ===

    @Override
    public double getHangingLanternRainMultiplier() {
        try {
            // The weather fallbacks are 1.4 for rain, 1.9 for thunder and 1.15 for night, matching
            // the examples in the interface docs.
            return Config.HANGING_LANTERN_RAIN_MULTIPLIER.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении HANGING_LANTERN_RAIN_MULTIPLIER", e);
            return 1.4;
        }
    }

    @Override
    public double getHangingLanternThunderMultiplier() {
        try {
            return Config.HANGING_LANTERN_THUNDER_MULTIPLIER.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении HANGING_LANTERN_THUNDER_MULTIPLIER", e);
            return 1.9;
        }
    }

    @Override
    public double getHangingLanternNightMultiplier() {
        try {
            return Config.HANGING_LANTERN_NIGHT_MULTIPLIER.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при получении HANGING_LANTERN_NIGHT_MULTIPLIER", e);
            return 1.15;
        }
    }

    @Override
    public double getWindExposureAt(Level level, BlockPos pos) {
        try {
            // Any exception from WindExposure yields 1.0, which the interface docs treat as no
            // effect.
            return WindExposure.computeWindMultiplier(level, pos);
        } catch (Exception e) {
            LOGGER.warn("Ошибка при расчёте силы ветра", e);
            return 1.0;
        }
    }

    // === Colored Light ===

    @Override
    public void registerColoredLightSource(String registryName, float r, float g, float b) {
        // Unlike the other register methods, nothing is validated here. Colour bounds and the name
        // are left to ColoredLightRegistry, and its exceptions propagate.
        ColoredLightRegistry.register(registryName, r, g, b);
    }

    @Override
    public boolean unregisterColoredLightSource(String registryName) {
        return ColoredLightRegistry.unregister(registryName);
    }

    @Override
    public float[] getColoredLightColor(ItemStack itemStack) {
        // This call has no try/catch, so whatever ColoredLightRegistry returns or throws reaches
        // the caller unchanged.
        return ColoredLightRegistry.getColor(itemStack);
    }

    @Override
    public boolean isColoredLightEnabled() {
        try {
            // If reading the config throws, coloured light is reported as disabled.
            return Config.COLORED_LIGHT_ENABLED.get();
        } catch (Exception e) {
            LOGGER.warn("Ошибка при проверке COLORED_LIGHT_ENABLED", e);
            return false;
        }
    }
}
