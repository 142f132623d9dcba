package com.talmetia.betterlight.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Основной API для интеграции с модом BetterLight.
 * Предоставляет публичные методы для взаимодействия с системой освещения,
 * конфигурацией и источниками света.
 */
public interface IBetterLightAPI {

    /**
     * Получить уровень света для предмета.
     *
     * @param itemStack предмет для проверки
     * @return уровень света (0-15) или -1, если предмет не является источником света
     */
    int getLightLevel(ItemStack itemStack);

    /**
     * Зарегистрировать пользовательский источник света.
     *
     * @param registryName уникальный идентификатор ресурса (например, "mymod:my_lantern")
     * @param lightLevel уровень света (0-15)
     * @throws IllegalArgumentException если registryName пуст или lightLevel вне диапазона 0-15
     */
    void registerLightSource(String registryName, int lightLevel);

    /**
     * Удалить зарегистрированный источник света.
     *
     * @param registryName идентификатор ресурса
     * @return true если источник был удален, false если его не существует
     */
    boolean unregisterLightSource(String registryName);

    /**
     * Проверить, находится ли предмет на поясе игрока.
     *
     * @param player игрок для проверки
     * @return true если на поясе есть предмет, false иначе
     */
    boolean hasBeltItem(Player player);

    /**
     * Получить предмет, находящийся на поясе игрока.
     *
     * @param player игрок
     * @return копия предмета на поясе или пустой ItemStack, если пояс пуст
     */
    ItemStack getBeltItem(Player player);

    /**
     * Установить предмет на пояс игрока.
     *
     * @param player игрок
     * @param itemStack предмет для размещения на поясе
     */
    void setBeltItem(Player player, ItemStack itemStack);

    /**
     * Переключить предмет на поясе игрока.
     * Если на поясе есть предмет, он будет перемещен в инвентарь (или выброшен, если места нет).
     * Если пояс пуст, один предмет из главной руки будет перемещен на пояс.
     *
     * @param player игрок
     */
    void togglePlayerBelt(Player player);

    /**
     * Проверить, включена ли анимация раскачивания.
     *
     * @return true если SWING_ENABLED в конфиге, false иначе
     */
    boolean isSwingEnabled();

    /**
     * Проверить, включена ли физика висящих фонарей.
     *
     * @return true если HANGING_LANTERN_PHYSICS_ENABLED в конфиге, false иначе
     */
    boolean isHangingLanternPhysicsEnabled();

    /**
     * Получить множитель интенсивности раскачивания.
     *
     * @return множитель интенсивности
     */
    double getSwingIntensity();

    /**
     * Зарегистрировать блок как источник света.
     *
     * @param block блок для регистрации
     * @param lightLevel уровень света (0-15)
     * @throws IllegalArgumentException если блок null или lightLevel вне диапазона
     */
    void registerBlockLightSource(Block block, int lightLevel);

    /**
     * Проверить, включен ли динамический свет.
     *
     * @return true если DYNAMIC_LIGHT_ENABLED в конфиге, false иначе
     */
    boolean isDynamicLightEnabled();

    /**
     * Получить максимальный радиус распространения света.
     *
     * @return радиус в блоках
     */
    int getMaxLightRadius();

    /**
     * Получить версию API.
     *
     * @return версия в формате "major.minor.patch"
     */
    String getAPIVersion();

    /**
     * Проверить, включён ли эффект света на монстров.
     *
     * @return true если MONSTER_LIGHT_EFFECT_ENABLED в конфиге, false иначе
     */
    boolean isMonsterLightEffectEnabled();

    /**
     * Получить дальность обнаружения источников света мобами.
     *
     * @return дальность в блоках
     */
    double getMonsterLightDetectionRange();

    /**
     * Получить бонус к дальности обнаружения.
     *
     * @return бонус в блоках
     */
    double getMonsterLightDetectionBonus();

    /**
     * Получить амплификатор слабости.
     *
     * @return амплификатор эффекта слабости
     */
    int getMonsterLightWeaknessAmplifier();

    /**
     * Получить множитель дальности фонаря во время дождя.
     *
     * @return множитель (1.0 = без эффекта, 1.4 = +40%)
     */
    double getHangingLanternRainMultiplier();

    /**
     * Получить множитель дальности фонаря во время грозы.
     *
     * @return множитель (1.0 = без эффекта, 1.9 = +90%)
     */
    double getHangingLanternThunderMultiplier();

    /**
     * Получить множитель дальности фонаря ночью.
     *
     * @return множитель (1.0 = без эффекта, 1.15 = +15%)
     */
    double getHangingLanternNightMultiplier();

    /**
     * Получить множитель силы ветра для позиции.
     *
     * @param level мир
     * @param pos   позиция блока
     * @return множитель амплитуды раскачивания
     */
    double getWindExposureAt(Level level, BlockPos pos);

    // === Colored Light ===

    /**
     * Зарегистрировать источник цветного света.
     *
     * @param registryName ID ресурса предмета (например, "minecraft:lantern")
     * @param r красный компонент (0.0-1.0)
     * @param g зелёный компонент (0.0-1.0)
     * @param b синий компонент (0.0-1.0)
     */
    void registerColoredLightSource(String registryName, float r, float g, float b);

    /**
     * Удалить зарегистрированный цвет источника света.
     *
     * @param registryName ID ресурса предмета
     * @return true если цвет был удалён
     */
    boolean unregisterColoredLightSource(String registryName);

    /**
     * Получить цвет источника света для предмета (если зарегистрирован).
     *
     * @param itemStack предмет для проверки
     * @return компоненты цвета RGB
     */
    float[] getColoredLightColor(ItemStack itemStack);

    /**
     * Проверить, включён ли цветной свет.
     *
     * @return true если COLORED_LIGHT_ENABLED в конфиге
     */
    boolean isColoredLightEnabled();
}
