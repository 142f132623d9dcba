/*
 * Builds two Forge config specs in a static initializer, a common one with a general section and a
 * client one with render and swing sections. Each setting is captured as a static final handle at
 * the moment it is defined, so the section pushes and pops around the defines decide its key path.
 * A spec is built only after its last define. register() hands both finished specs to the mod
 * loading context, after which the handles return the values loaded from the config files.
 */
package com.talmetia.betterlight;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Конфиг мода Better Light. Общие настройки лежат в common-конфиге,
 * рендерные — в client-конфиге.
 */
public class Config {

    // ----- COMMON -----
    public static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue DYNAMIC_LIGHT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue MULTIPLAYER_ENABLED;
    public static final ForgeConfigSpec.IntValue UPDATE_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue BRIGHTNESS_MULTIPLIER;
    /**
     * The value is a light level from 0 to 15, not a block distance.
     */
    public static final ForgeConfigSpec.IntValue MAX_LIGHT_LEVEL;
    /**
     * Ranges from 0 to 15 levels, so at the maximum it can cancel a full light level of 15.
     */
    public static final ForgeConfigSpec.IntValue BELT_DIMMING;
    /**
     * The validator keeps only String elements, and the default is an empty list, so no overrides
     * apply until entries are added.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_LIGHT_OVERRIDES;
    public static final ForgeConfigSpec.BooleanValue INSTANT_TORCH_PICKUP;
    /**
     * Assigned only after every common define below has run, so it includes all the common
     * handles.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    // ----- CLIENT (рендер, только локально) -----
    public static final ForgeConfigSpec.Builder CLIENT_BUILDER;
    public static final ForgeConfigSpec.DoubleValue BELT_HEIGHT_OFFSET;
    public static final ForgeConfigSpec.DoubleValue BELT_SIDE_OFFSET;
    public static final ForgeConfigSpec.DoubleValue BELT_FORWARD_OFFSET;
    public static final ForgeConfigSpec.DoubleValue BELT_ROTATION_OFFSET;
    public static final ForgeConfigSpec.BooleanValue USE_KEYBIND_FOR_BELT;

    // ----- Фича "Качание фонаря" (движение/физика фонаря на поясе, локально) -----
    public static final ForgeConfigSpec.BooleanValue SWING_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SWING_INTENSITY;
    public static final ForgeConfigSpec.DoubleValue SWING_STIFFNESS;
    public static final ForgeConfigSpec.DoubleValue SWING_DAMPING;
    public static final ForgeConfigSpec.DoubleValue SWING_MAX_ANGLE;

    public static final ForgeConfigSpec CLIENT_SPEC;

    static {
        // ----- COMMON -----
        COMMON_BUILDER.comment("Better Light — общие настройки (действуют на сервере)").push("general");

        // define returns a handle instead of a value; reading it gives the current config value,
        // defaulting to true.
        DYNAMIC_LIGHT_ENABLED = COMMON_BUILDER
                .comment("Включить динамический свет от предметов в руках/на поясе")
                .define("dynamicLightEnabled", true);

        MULTIPLAYER_ENABLED = COMMON_BUILDER
                .comment("Работает ли динамический свет в мультиплеере (для других игроков), а не только для себя")
                .define("multiplayerEnabled", true);

        // Allowed range is 1 to 20 ticks. At 20 ticks per second, the default 2 means a
        // recalculation on every other tick, and 20 means one per second.
        UPDATE_INTERVAL_TICKS = COMMON_BUILDER
                .comment("Как часто (в тиках) пересчитывать позицию динамического света. 1 = каждый тик")
                .defineInRange("updateIntervalTicks", 2, 1, 20);

        // Capped between 0.1 and 2.0, so brightness can be scaled down or up to double but never
        // to zero.
        BRIGHTNESS_MULTIPLIER = COMMON_BUILDER
                .comment("Множитель яркости источников света (1.0 = как в ванильных блоках)")
                .defineInRange("brightnessMultiplier", 1.0, 0.1, 2.0);

        MAX_LIGHT_LEVEL = COMMON_BUILDER
                .comment("Максимальный уровень света (0-15), фактически ограничивает радиус распространения")
                .defineInRange("maxLightLevel", 15, 0, 15);

        // Default 4, so a source of level 15 would come out as 11 on the belt if the value is
        // subtracted.
        BELT_DIMMING = COMMON_BUILDER
                .comment("На сколько уровней свет от пояса тускление света в руке")
                .defineInRange("beltDimming", 4, 0, 15);

        ITEM_LIGHT_OVERRIDES = COMMON_BUILDER
                .comment(
                        "Дополнительные/переопределённые источники света в формате \"modid:item=уровень\"",
                        "Пример: \"minecraft:blaze_rod=8\"")
                .defineList("itemLightOverrides", Arrays.asList(), o -> o instanceof String);

        INSTANT_TORCH_PICKUP = COMMON_BUILDER
                .comment("Мгновенно подбирать факелы/фонари по ПКМ без анимации разрушения")
                .define("instantTorchPickup", true);

        // Closes the general section before building, so every common key sits under general.
        COMMON_BUILDER.pop();
        COMMON_SPEC = COMMON_BUILDER.build();

        // ----- CLIENT -----
        CLIENT_BUILDER = new ForgeConfigSpec.Builder();

        // A separate builder keeps render settings out of COMMON_SPEC, so they live in the
        // per-client file.
        CLIENT_BUILDER.comment("Better Light — клиентские настройки (рендер)").push("render");

        BELT_HEIGHT_OFFSET = CLIENT_BUILDER
                .comment("Высота крепления фонаря на поясе относительно бедра игрока (в блоках, можно отрицательные). По умолчанию подобрано так, чтобы фонарь был точно на уровне пояса")
                .defineInRange("beltHeightOffset", 0.15, -4.0, 4.0);

        BELT_SIDE_OFFSET = CLIENT_BUILDER
                .comment("Смещение фонаря вбок (влево/вправо) от центра модели")
                .defineInRange("beltSideOffset", 0.4, -2.0, 2.0);

        BELT_FORWARD_OFFSET = CLIENT_BUILDER
                .comment("Смещение фонаря вперёд/назад")
                .defineInRange("beltForwardOffset", 0.25, -2.0, 2.0);

        // Default -84 degrees; the range of plus or minus 360 allows one full turn in either
        // direction.
        BELT_ROTATION_OFFSET = CLIENT_BUILDER
                .comment("Дополнительный поворот фонаря вокруг своей оси (градусы, настраивается в меню из инвентаря)")
                .defineInRange("beltRotationOffset", -84.0, -360.0, 360.0);

        USE_KEYBIND_FOR_BELT = CLIENT_BUILDER
                .comment("Разрешить горячую клавишу для закрепления/снятия фонаря с пояса (помимо Shift+ПКМ)")
                .define("useKeybindForBelt", true);

        // Popping render before pushing swing makes the swing keys top-level under swing rather
        // than nested as render.swing.
        CLIENT_BUILDER.pop();

        CLIENT_BUILDER.comment("Better Light — физика качания фонаря на поясе").push("swing");

        SWING_ENABLED = CLIENT_BUILDER
                .comment("Включить физику качания фонаря (инерция при ходьбе/поворотах/прыжках)")
                .define("swingEnabled", true);

        SWING_INTENSITY = CLIENT_BUILDER
                .comment("Сила раскачивания от движения/поворота камеры")
                .defineInRange("swingIntensity", 1.0, 0.0, 3.0);

        // The lower bound of 0.01 keeps the spring from being switched off entirely.
        SWING_STIFFNESS = CLIENT_BUILDER
                .comment("Жёсткость \"пружины\", возвращающей фонарь в исходное положение (больше = быстрее успокаивается)")
                .defineInRange("swingStiffness", 0.18, 0.01, 1.0);

        // Unlike stiffness, damping may be 0, which leaves the swing without any damping.
        SWING_DAMPING = CLIENT_BUILDER
                .comment("Затухание колебаний (больше = меньше болтанки, более плавное и мягкое движение)")
                .defineInRange("swingDamping", 0.32, 0.0, 1.0);

        // Limited to 5 to 60 degrees, with a default of 30.
        SWING_MAX_ANGLE = CLIENT_BUILDER
                .comment("Максимальный угол отклонения фонаря от начала (градусы)")
                .defineInRange("swingMaxAngle", 30.0, 5.0, 60.0);

        CLIENT_BUILDER.pop();

        CLIENT_SPEC = CLIENT_BUILDER.build();
    }

    /**
     * Called from the mod constructor. COMMON values go into the shared common config file, while
     * the CLIENT type is loaded only on the client side, so render and swing values are local to
     * each player.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
    }
}
