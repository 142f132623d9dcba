// Stand-in host: loads the mod as Forge would and runs the integrated single-player game of the
// Minecraft/Forge stand-in. Not part of Minecraft or Forge; it drives them for the mod here.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Host {
    private static IEventBus modBus;

    private Host() {
    }

    /** The loaded mod's own bus. */
    public static IEventBus modBus() {
        return modBus;
    }

    /**
     * Loads the mod once per JVM (it keeps static state): constructs its @Mod class inside a
     * loading context, applies the config file's values ("section.key" to value), then posts the
     * mod-bus setup events.
     */
    public static void load(Dist dist, String modClassName, Map<String, Object> configFile) throws ReflectiveOperationException {
        if (modBus != null) {
            throw new IllegalStateException("The mod is loaded once per JVM");
        }
        FMLEnvironment.dist = dist;
        Minecraft client = dist == Dist.CLIENT ? new Minecraft() : null;
        Class<?> modClass = Class.forName(modClassName);
        String modId = modClass.getAnnotation(Mod.class).value();
        loadLanguage("minecraft");
        loadLanguage(modId);

        modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        ModLoadingContext.activeModId = modId;
        modClass.getConstructor().newInstance();
        ModLoadingContext.activeModId = null;
        FMLJavaModLoadingContext.end();

        for (ModConfig config : ModLoadingContext.CONFIGS) {
            for (ForgeConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                String key = String.join(".", value.getPath());
                if (configFile.containsKey(key)) {
                    value.load(configFile.get(key));
                }
            }
        }

        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        if (client != null) {
            modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
            modBus.post(new EntityRenderersEvent.AddLayers(client.playerRenderers));
            modBus.post(new ModelEvent.ModifyBakingResult(client.models));
        }
    }

    public static void load(Dist dist, String modClassName) throws ReflectiveOperationException {
        load(dist, modClassName, Collections.emptyMap());
    }

    /** Reads assets/NAMESPACE/lang/en_us.json wherever the class path has one. */
    private static void loadLanguage(String namespace) {
        try {
            var urls = Host.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
            for (URL url : Collections.list(urls)) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                    Component.LANGUAGE.putAll(entries);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the " + namespace + " lang file", e);
        }
    }

    /** A new single-player game: a fresh integrated server, and the client connected to it. */
    public static MinecraftServer startGame() {
        MinecraftServer server = new MinecraftServer();
        if (Minecraft.m_91087_() != null) {
            Minecraft.m_91087_().connect(server);
        }
        return server;
    }

    /** Plays the game on: each tick the server ticks, then the client. */
    public static void play(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            if (Minecraft.m_91087_() != null) {
                Minecraft.m_91087_().tick();
            }
        }
    }
}
