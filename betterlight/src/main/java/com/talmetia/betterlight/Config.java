/*
 * Declares the mod's settings as two Forge config specs, one common and one client, each built
 * from its own builder in the static initializer. Each builder opens a named section with push,
 * defines entries into it and closes it with pop, and only then builds its spec. Each static field
 * is a handle whose value can be read after Forge has loaded the file. register() hands both
 * finished specs to Forge, so the static block must have run first, which touching the class
 * guarantees.
 */
package com.talmetia.betterlight;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * All state is static and final, so every part of the mod reads the same handles and nothing needs
 * an instance.
 */
public class Config {
	/**
	 * Entries defined on this builder end up only in COMMON_SPEC; using the wrong builder would
	 * move a setting into the other file.
	 */
	public static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();

	public static final ForgeConfigSpec.BooleanValue DYNAMIC_LIGHT_ENABLED;
	public static final ForgeConfigSpec.BooleanValue MULTIPLAYER_ENABLED;
	/**
	 * The bounds passed to defineInRange are checked when the file loads, so a hand-edited value
	 * outside them is corrected and never reaches the code.
	 */
	public static final ForgeConfigSpec.IntValue UPDATE_INTERVAL_TICKS;
	public static final ForgeConfigSpec.DoubleValue BRIGHTNESS_MULTIPLIER;
	public static final ForgeConfigSpec.IntValue MAX_LIGHT_LEVEL;
	public static final ForgeConfigSpec.IntValue BELT_DIMMING;
	/**
	 * The wildcard element type is what defineList expects for a validated list.
	 */
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_LIGHT_OVERRIDES;
	public static final ForgeConfigSpec.BooleanValue INSTANT_TORCH_PICKUP;

	public static final ForgeConfigSpec.BooleanValue MONSTER_LIGHT_EFFECT_ENABLED;
	public static final ForgeConfigSpec.DoubleValue MONSTER_LIGHT_DETECTION_RANGE;
	public static final ForgeConfigSpec.DoubleValue MONSTER_LIGHT_DETECTION_BONUS;
	public static final ForgeConfigSpec.IntValue MONSTER_LIGHT_WEAKNESS_AMPLIFIER;
	public static final ForgeConfigSpec.IntValue MONSTER_LIGHT_WEAKNESS_DURATION_TICKS;

	/**
	 * Assigned only after every common entry has been defined, since build captures the builder's
	 * contents at that point.
	 */
	public static final ForgeConfigSpec COMMON_SPEC;

	public static final ForgeConfigSpec.DoubleValue BELT_HEIGHT_OFFSET;
	public static final ForgeConfigSpec.DoubleValue BELT_SIDE_OFFSET;
	public static final ForgeConfigSpec.DoubleValue BELT_FORWARD_OFFSET;
	public static final ForgeConfigSpec.DoubleValue BELT_ROTATION_OFFSET;
	public static final ForgeConfigSpec.BooleanValue USE_KEYBIND_FOR_BELT;

	public static final ForgeConfigSpec.BooleanValue SWING_ENABLED;
	public static final ForgeConfigSpec.DoubleValue SWING_INTENSITY;
	public static final ForgeConfigSpec.DoubleValue SWING_STIFFNESS;
	public static final ForgeConfigSpec.DoubleValue SWING_DAMPING;
	public static final ForgeConfigSpec.DoubleValue SWING_MAX_ANGLE;

	public static final ForgeConfigSpec.BooleanValue HANGING_LANTERN_PHYSICS_ENABLED;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_WIND_STRENGTH;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_SWING_SPEED;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_STIFFNESS;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_DAMPING;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_MAX_ANGLE;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_MAX_VELOCITY;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_INFLUENCE_DISTANCE;
	public static final ForgeConfigSpec.IntValue HANGING_LANTERN_MAX_CHAIN_LENGTH;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_RAIN_MULTIPLIER;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_THUNDER_MULTIPLIER;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_NIGHT_MULTIPLIER;
	public static final ForgeConfigSpec.DoubleValue HANGING_LANTERN_NO_WEATHER_DIMENSION_WIND;

	public static final ForgeConfigSpec.BooleanValue COLORED_LIGHT_ENABLED;
	public static final ForgeConfigSpec.IntValue COLORED_LIGHT_PARTICLE_INTERVAL;
	public static final ForgeConfigSpec.DoubleValue COLORED_LIGHT_PARTICLE_SCALE;

	/**
	 * Built last in the static block, after all client sections are closed.
	 */
	public static final ForgeConfigSpec CLIENT_SPEC;

	static {
		// Keys defined until the matching pop live under the "general" section, so the full path
		// of the next entry is general.dynamicLightEnabled; renaming a section loses stored values
		// just as renaming a key does.
		COMMON_BUILDER.comment("Better Light — общие настройки (действуют на сервере)").push("general");

		DYNAMIC_LIGHT_ENABLED = COMMON_BUILDER
				.comment("Включить динамический свет от предметов в руках/на поясе")
				.define("dynamicLightEnabled", true);

		MULTIPLAYER_ENABLED = COMMON_BUILDER
				.comment("Работает ли динамический свет в мультиплеере (для других игроков), а не только для себя")
				.define("multiplayerEnabled", true);

		// With the range 1..20, recalculation happens at most every tick and at least once a
		// second; the default 2 means ten times a second at Minecraft's 20 ticks per second.
		UPDATE_INTERVAL_TICKS = COMMON_BUILDER
				.comment("Как часто (в тиках) пересчитывать позицию динамического света. 1 = каждый тик")
				.defineInRange("updateIntervalTicks", 2, 1, 20);

		// The lower bound 0.1 keeps the multiplier above zero.
		BRIGHTNESS_MULTIPLIER = COMMON_BUILDER
				.comment("Множитель яркости источников света (1.0 = как в ванильных блоках)")
				.defineInRange("brightnessMultiplier", 1.0, 0.1, 2.0);

		// The key "maxLightLevel" is what appears in the file, so changing it loses existing
		// settings. The range 0..15 matches Minecraft's block light levels.
		MAX_LIGHT_LEVEL = COMMON_BUILDER
				.comment("Максимальный уровень света (0-15), фактически ограничивает радиус распространения")
				.defineInRange("maxLightLevel", 15, 0, 15);

		// Per its description, the default 4 makes belt light four levels dimmer than held light,
		// so a level-15 source would give 11 on the belt.
		BELT_DIMMING = COMMON_BUILDER
				.comment("На сколько уровней свет от пояса тускление света в руке")
				.defineInRange("beltDimming", 4, 0, 15);

		// Several strings passed to comment become separate comment lines in the file. The default
		// is an empty list. The validator checks only that each element is a String, not the
		// "modid:item=level" shape described.
		ITEM_LIGHT_OVERRIDES = COMMON_BUILDER
				.comment(
						"Дополнительные/переопределённые источники света в формате \"modid:item=уровень\"",
						"Пример: \"minecraft:blaze_rod=8\"")
				.defineList("itemLightOverrides", Arrays.asList(), o -> o instanceof String);

		INSTANT_TORCH_PICKUP = COMMON_BUILDER
				.comment("Мгновенно подбирать факелы/фонари по ПКМ без анимации разрушения")
				.define("instantTorchPickup", true);

		// Every push needs a matching pop; without it the next section would nest inside
		// "general".
		COMMON_BUILDER.pop();

		COMMON_BUILDER
				.comment("Better Light — свет на поясе и реакция монстров")
				.push("monsterLightEffect");

		MONSTER_LIGHT_EFFECT_ENABLED = COMMON_BUILDER
				.comment(
						"Если у игрока на поясе (клавиша N) закреплён горящий источник света, окрестные монстры",
						"замечают игрока с большего расстояния, но при этом слабеют от света (эффект Слабость)")
				.define("monsterLightEffectEnabled", true);

		// The range is in blocks, 1 to 64, default 24.
		MONSTER_LIGHT_DETECTION_RANGE = COMMON_BUILDER
				.comment("Радиус вокруг игрока (в блоках), в котором монстры подвержены эффекту света с пояса")
				.defineInRange("monsterLightDetectionRange", 24.0, 1.0, 64.0);

		// A bonus of 0.0 is allowed, which leaves monsters' detection range unchanged.
		MONSTER_LIGHT_DETECTION_BONUS = COMMON_BUILDER
				.comment("Насколько увеличивается дальность обнаружения (follow range) монстров, пока горит фонарь на поясе (в блоках)")
				.defineInRange("monsterLightDetectionBonus", 8.0, 0.0, 64.0);

		MONSTER_LIGHT_WEAKNESS_AMPLIFIER = COMMON_BUILDER
				.comment("Уровень эффекта Слабость у монстров рядом со светом с пояса (0 = Слабость I)")
				.defineInRange("monsterLightWeaknessAmplifier", 0, 0, 4);

		// The default 60 ticks is three seconds; the minimum 20 keeps each refresh at least one
		// second long.
		MONSTER_LIGHT_WEAKNESS_DURATION_TICKS = COMMON_BUILDER
				.comment("Длительность (в тиках) каждого обновления эффекта Слабость. Обновляется, пока монстр остаётся в радиусе света на поясе")
				.defineInRange("monsterLightWeaknessDurationTicks", 60, 20, 600);

		COMMON_BUILDER.pop();

		// Built here so the common spec is complete before any client entries are defined; the two
		// builders are independent, so the client part could come in either order.
		COMMON_SPEC = COMMON_BUILDER.build();

		CLIENT_BUILDER
				.comment("Better Light — клиентские настройки (рендер)")
				.push("render");

		// Negative values are allowed so the lantern can sit below the hip; the range is -4 to 4
		// blocks.
		BELT_HEIGHT_OFFSET = CLIENT_BUILDER
				.comment("Высота крепления фонаря на поясе относительно бедра игрока (в блоках, можно отрицательные). По умолчанию подобрано так, чтобы фонарь был точно на уровне пояса")
				.defineInRange("beltHeightOffset", 0.15, -4.0, 4.0);

		BELT_SIDE_OFFSET = CLIENT_BUILDER
				.comment("Смещение фонаря вбок (влево/вправо) от центра модели")
				.defineInRange("beltSideOffset", 0.40, -2.0, 2.0);

		BELT_FORWARD_OFFSET = CLIENT_BUILDER
				.comment("Смещение фонаря вперёд/назад")
				.defineInRange("beltForwardOffset", 0.25, -2.0, 2.0);

		// The range -360..360 degrees lets either rotation direction be stored; the default is -84
		// degrees.
		BELT_ROTATION_OFFSET = CLIENT_BUILDER
				.comment("Дополнительный поворот фонаря вокруг своей оси (градусы, настраивается в меню из инвентаря)")
				.defineInRange("beltRotationOffset", -84.0, -360.0, 360.0);

		USE_KEYBIND_FOR_BELT = CLIENT_BUILDER
				.comment("Разрешить горячую клавишу для закрепления/снятия фонаря с пояса (помимо Shift+ПКМ)")
				.define("useKeybindForBelt", true);

		CLIENT_BUILDER.pop();

		CLIENT_BUILDER
				.comment("Better Light — физика качания фонаря на поясе")
				.push("swing");

		// These swing values describe a damped spring per their own texts: stiffness pulls back,
		// damping slows, and the max angle caps the swing.
		SWING_ENABLED = CLIENT_BUILDER
				.comment("Включить физику качания фонаря (инерция при ходьбе/поворотах/прыжках)")
				.define("swingEnabled", true);

		SWING_INTENSITY = CLIENT_BUILDER
				.comment("Сила раскачивания от движения/поворота камеры")
				.defineInRange("swingIntensity", 1.0, 0.0, 3.0);

		SWING_STIFFNESS = CLIENT_BUILDER
				.comment("Жёсткость \"пружины\", возвращающей фонарь в исходное положение (больше = быстрее успокаивается)")
				.defineInRange("swingStiffness", 0.18, 0.01, 1.0);

		SWING_DAMPING = CLIENT_BUILDER
				.comment("Затухание колебаний (больше = меньше болтанки, более плавное и мягкое движение)")
				.defineInRange("swingDamping", 0.32, 0.0, 1.0);

		SWING_MAX_ANGLE = CLIENT_BUILDER
				.comment("Максимальный угол отклонения фонаря от начала (градусы)")
				.defineInRange("swingMaxAngle", 30.0, 5.0, 60.0);

		CLIENT_BUILDER.pop();

		CLIENT_BUILDER
				.comment("Better Light — физика качания подвешенных фонарей под блоками")
				.push("hangingLanterns");

		HANGING_LANTERN_PHYSICS_ENABLED = CLIENT_BUILDER
				.comment("Включить физику качания для подвешенных фонарей (как если бы они висели на цепочке)")
				.define("hangingLanternPhysicsEnabled", true);

		// Per the option text, the value is a fraction of hangingLanternMaxAngle; with the
		// defaults 0.6 and 14 degrees that is about 8.4 degrees of swing.
		HANGING_LANTERN_WIND_STRENGTH = CLIENT_BUILDER
				.comment("Амплитуда качания фонарей — доля от максимального угла (0..1). 1.0 = раскачивается почти до предела hangingLanternMaxAngle")
				.defineInRange("hangingLanternWindStrength", 0.6, 0.0, 1.0);

		HANGING_LANTERN_SWING_SPEED = CLIENT_BUILDER
				.comment("Скорость (частота) покачивания подвешенных фонарей. Больше значение — быстрее качание")
				.defineInRange("hangingLanternSwingSpeed", 0.15, 0.005, 0.5);

		HANGING_LANTERN_STIFFNESS = CLIENT_BUILDER
				.comment("Жёсткость цепочки/подвеса (больше = меньше раскачивается)")
				.defineInRange("hangingLanternStiffness", 0.10, 0.01, 0.5);

		HANGING_LANTERN_DAMPING = CLIENT_BUILDER
				.comment("Затухание колебаний подвешенного фонаря (больше = более плавное, мягкое качание без резких рывков)")
				.defineInRange("hangingLanternDamping", 0.28, 0.0, 1.0);

		HANGING_LANTERN_MAX_ANGLE = CLIENT_BUILDER
				.comment("Максимальный угол отклонения подвешенного фонаря (градусы)")
				.defineInRange("hangingLanternMaxAngle", 14.0, 5.0, 60.0);

		HANGING_LANTERN_MAX_VELOCITY = CLIENT_BUILDER
				.comment("Максимальная скорость качания фонаря")
				.defineInRange("hangingLanternMaxVelocity", 50.0, 1.0, 100.0);

		HANGING_LANTERN_INFLUENCE_DISTANCE = CLIENT_BUILDER
				.comment("Расстояние, на котором игрок влияет на раскачивание фонаря (в блоках)")
				.defineInRange("hangingLanternInfluenceDistance", 16.0, 1.0, 64.0);

		// 0 is allowed and means no chain blocks above the lantern swing with it; the upper bound
		// is 32.
		HANGING_LANTERN_MAX_CHAIN_LENGTH = CLIENT_BUILDER
				.comment("Максимальная длина цепочки (блоков chain) над фонарём, которая качается вместе с ним как единое целое")
				.defineInRange("hangingLanternMaxChainLength", 8, 0, 32);

		// The weather multipliers have lower bounds of 1.0, so rain, thunder and night can only
		// strengthen swinging, never weaken it.
		HANGING_LANTERN_RAIN_MULTIPLIER = CLIENT_BUILDER
				.comment("Множитель силы качания во время дождя")
				.defineInRange("hangingLanternRainMultiplier", 1.4, 1.0, 4.0);

		HANGING_LANTERN_THUNDER_MULTIPLIER = CLIENT_BUILDER
				.comment("Множитель силы качания во время грозы")
				.defineInRange("hangingLanternThunderMultiplier", 1.9, 1.0, 5.0);

		HANGING_LANTERN_NIGHT_MULTIPLIER = CLIENT_BUILDER
				.comment("Множитель силы качания ночью (более свежий/прохладный ночной ветер)")
				.defineInRange("hangingLanternNightMultiplier", 1.15, 1.0, 3.0);

		// Unlike the other multipliers this one may be 0.0 to 1.0, so in dimensions without
		// weather or sky, swinging can only be reduced or stopped.
		HANGING_LANTERN_NO_WEATHER_DIMENSION_WIND = CLIENT_BUILDER
				.comment("Множитель силы качания в измерениях без погоды и неба (Нижний мир, Энд) — почти неподвижно, лишь лёгкая остаточная вибрация")
				.defineInRange("hangingLanternNoWeatherDimensionWind", 0.08, 0.0, 1.0);

		CLIENT_BUILDER.pop();

		CLIENT_BUILDER
				.comment("Better Light — декоративное цветное свечение зарегистрированных источников света (не настоящий цветной свет, см. ColoredLightRegistry)")
				.push("coloredLight");

		COLORED_LIGHT_ENABLED = CLIENT_BUILDER
				.comment("Включить частицы цветного свечения рядом с источниками света, для которых зарегистрирован цвет через API")
				.define("coloredLightEnabled", true);

		// The minimum of 1 means on average one particle per source every tick; larger values make
		// particles rarer.
		COLORED_LIGHT_PARTICLE_INTERVAL = CLIENT_BUILDER
				.comment("В среднем раз в сколько тиков спавнится одна частица на источник (больше = реже/незаметнее)")
				.defineInRange("coloredLightParticleInterval", 5, 1, 200);

		COLORED_LIGHT_PARTICLE_SCALE = CLIENT_BUILDER
				.comment("Размер частиц цветного свечения")
				.defineInRange("coloredLightParticleScale", 1.0, 0.1, 4.0);

		CLIENT_BUILDER.pop();

		CLIENT_SPEC = CLIENT_BUILDER.build();
	}

	/**
	 * Forge loads the COMMON file on both client and dedicated server, and the CLIENT file only on
	 * the physical client, so client-section values are not available on a dedicated server.
	 */
	public static void register() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
	}
}
