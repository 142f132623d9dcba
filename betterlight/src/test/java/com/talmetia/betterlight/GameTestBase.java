/*
 * Shared setup for the game tests: loads the mod on the client side, starts a new game before each
 * test and restores every config value to its default after each one. server and client are
 * replaced for every test. The helpers read blocks from the overworld and get or set the belt item
 * through the capability on the server side.
 */
package com.talmetia.betterlight;

import com.talmetia.betterlight.capability.CapabilityEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/** The mod loaded by the stand-in host on the client, and a fresh single-player game per test. */
public abstract class GameTestBase {
    protected MinecraftServer server;
    protected Minecraft client;

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        // Skipped once Host.modBus() is set, so a second test class in the same run does not load
        // the mod again.
        if (Host.modBus() == null) {
            Host.load(Dist.CLIENT, BetterLight.class.getName());
        }
    }

    @BeforeEach
    void startGame() {
        server = Host.startGame();
        client = Minecraft.m_91087_();
    }

    @AfterEach
    @SuppressWarnings("unchecked")
    void resetConfig() {
        // Config values are static and would otherwise leak between tests; the unchecked cast is
        // needed because a ConfigValue<?> cannot be given its own default back.
        for (ModConfig config : ModLoadingContext.CONFIGS) {
            for (ForgeConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                ((ForgeConfigSpec.ConfigValue<Object>) value).set(value.getDefault());
            }
        }
    }

    protected void play(int ticks) {
        Host.play(server, ticks);
    }

    protected BlockState at(BlockPos pos) {
        return server.overworld().m_8055_(pos);
    }

    protected static ItemStack belt(Player player) {
        // When the player has no capability, this returns ItemStack.f_41583_ instead of null.
        return CapabilityEvents.get(player).map(b -> b.getBeltItem()).orElse(ItemStack.f_41583_);
    }

    /** Puts a stack on the player's belt on the server, as a toggle would. */
    protected static void wearOnBelt(Player player, ItemStack stack) {
        // This does nothing without the capability and sends nothing to the client.
        CapabilityEvents.get(player).ifPresent(b -> b.setBeltItem(stack));
    }

    /** The cell one above the player's feet, where the dynamic light goes. */
    protected BlockState aboveFeet(ServerPlayer player) {
        // Reads from the player's own level, so it also works outside the overworld.
        return player.m_9236_().m_8055_(player.m_20183_().m_7494_());
    }
}
