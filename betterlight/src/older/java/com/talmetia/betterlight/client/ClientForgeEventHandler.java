package com.talmetia.betterlight.client;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.client.gui.BeltSettingsScreen;
import com.talmetia.betterlight.network.NetworkHandler;
import com.talmetia.betterlight.network.ToggleBeltPacket;
import com.talmetia.betterlight.util.LightSourceRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client-side event subscriber for game events.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Drive {@link LanternPhysics#tick} and key-binding processing each client tick.</li>
 *   <li>Toggle the belt item when the player right-clicks empty air while sneaking.</li>
 *   <li>Inject a settings button into the player inventory screen.</li>
 * </ul>
 *
 * <p>These handlers are distinct from {@link ClientEventHandler}, which
 * handles key-mapping registration and renderer layer injection.
 */
public class ClientForgeEventHandler {

    // -----------------------------------------------------------------------
    // Client tick — physics + key binding
    // -----------------------------------------------------------------------

    /**
     * Advances lantern physics for every player each client tick and processes the
     * belt keybind if {@link Config#USE_KEYBIND_FOR_BELT} is enabled.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both phases; handling only END advances physics exactly once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();

        // Advance physics for all loaded players
        if (mc.f_91073_ != null) {
            // Every player in the list is stepped, not just the local one, so remote players'
            // lanterns swing too. State is kept per entity ID.
            for (Player player : mc.f_91073_.m_6907_()) {
                LanternPhysics.tick(player);
            }
        }

        // Physics has already run above, so turning the keybind option off leaves the swing
        // working.
        if (!Config.USE_KEYBIND_FOR_BELT.get()) {
            return;
        }

        // Consume any pending belt-key presses
        while (ClientEventHandler.BELT_KEY.m_90859_()) {
            // One packet per queued press, so two presses within a tick send two separate toggles.
            NetworkHandler.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ToggleBeltPacket());
        }
    }

    // -----------------------------------------------------------------------
    // Right-click empty — toggle belt if a hand holds a light source or a belt item is worn
    // -----------------------------------------------------------------------

    /**
     * Intercepts right-clicks that hit nothing and toggles the belt item when the
     * player is sneaking and either hand holds a light source, or a belt item is worn.
     */
    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        // This event fires only for an empty hand, main hand first; an off-hand event counts only
        // when the main hand holds an item, which keeps one click from sending two toggles.
        if (event.getHand() != InteractionHand.MAIN_HAND && event.getEntity().m_21205_().m_41619_()) {
            return;
        }
        Player player = event.getEntity();
        // A click without sneaking does nothing, so ordinary empty-air clicks never toggle the
        // belt.
        if (!player.m_6144_()) {
            return;
        }

        // Check whether either hand holds a light source.
        boolean canEquip = LightSourceRegistry.isLightSource(player.m_21205_())
                        || LightSourceRegistry.isLightSource(player.m_21206_());

        // Also allow unequipping if no light is held but a belt item is currently worn.
        boolean hasBeltItem = !ClientBeltCache.get(player.m_19879_()).m_41619_();

        // The worn-belt check reads ClientBeltCache, so it depends on the last sync received; a
        // belt not yet synced counts as empty.
        if (canEquip || hasBeltItem) {
            NetworkHandler.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ToggleBeltPacket());
        }
    }

    // -----------------------------------------------------------------------
    // Inventory screen — inject belt settings button
    // -----------------------------------------------------------------------

    /**
     * Adds a small {@link Button} above the top-right corner of the player
     * inventory screen that opens {@link BeltSettingsScreen}.
     *
     * <p>Uses {@link ScreenEvent.Init.Post} and {@link ScreenEvent#getScreen()} to verify the
     * current screen is an {@link InventoryScreen} before injecting the button.
     */
    @SubscribeEvent
    public static void onInventoryScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) {
            return;
        }

        // Assumes the 176×166 inventory panel is centred. For a 480×270 screen, guiLeft = 152 and
        // guiTop = 52.
        int guiLeft = (screen.f_96543_ - 176) / 2;
        int guiTop  = (screen.f_96544_ - 166) / 2;
        int btnW    = 20;
        int btnH    = 20;
        // The button's right edge lines up with the panel's right edge. With guiLeft 152, btnX =
        // 152 + 176 − 20 = 308.
        int btnX    = guiLeft + 176 - btnW;
        // The button sits 2 px above the panel. With guiTop 52, btnY = 52 − 20 − 2 = 30.
        int btnY    = guiTop - btnH - 2;

        Component tooltipText = Component.m_237115_("gui.betterlight.open_settings");

        Button button = new Button(
                btnX, btnY, btnW, btnH,
                Component.m_237115_("gui.betterlight.open_settings_short"),
                b ->
                    Minecraft.m_91087_()
                             .m_91152_(new BeltSettingsScreen(screen)),
                (btn, poseStack, mouseX, mouseY) -> screen.m_96602_(poseStack, tooltipText, mouseX, mouseY)
        );

        // Added in the Post phase, after the screen has built its own widgets. Init runs again on
        // resize, so the button is rebuilt at the new position.
        event.addListener(button);
    }
}
