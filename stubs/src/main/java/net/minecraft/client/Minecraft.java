// Stand-in of Minecraft's Minecraft class (the client) for running the mod here: one client of
// the integrated game, with its level, players, input, screens and a renderer that only records.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 270;
    private static Minecraft instance;

    /** level */
    public ClientLevel f_91073_;
    /** player: the local player's copy */
    public AbstractClientPlayer f_91074_;
    public Screen screen;
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<String, PlayerRenderer> playerRenderers = new LinkedHashMap<>();
    /** The baked model of every block state, by BlockModelShaper's key. */
    public final Map<ResourceLocation, BakedModel> models = new HashMap<>();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(models);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private MinecraftServer server;

    public Minecraft() {
        instance = this;
        playerRenderers.put("default", new PlayerRenderer());
        playerRenderers.put("slim", new PlayerRenderer());
        for (Block block : Blocks.ALL) {
            for (BlockState state : block.m_49965_().m_61056_()) {
                models.put(BlockModelShaper.m_110895_(state), new SimpleBakedModel(state));
            }
        }
    }

    /** getInstance, or null on a dedicated server */
    public static Minecraft m_91087_() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** Connects to a fresh integrated server; the client's level shows its overworld. */
    public void connect(MinecraftServer server) {
        this.server = server;
        this.f_91073_ = new ClientLevel(server.overworld());
        this.f_91074_ = null;
        this.screen = null;
    }

    /** A server player appears on the client; the first becomes the local player. */
    public void addPlayer(ServerPlayer player) {
        removePlayer(player);
        AbstractClientPlayer copy = new AbstractClientPlayer(f_91073_, player.m_20148_(), player.m_7755_().getString());
        copy.setId(player.m_19879_());
        copy.copyStateFrom(player);
        f_91073_.addFreshEntity(copy);
        if (f_91074_ == null || f_91074_.m_20148_().equals(player.m_20148_())) {
            f_91074_ = copy;
        }
    }

    public void removePlayer(ServerPlayer player) {
        f_91073_.getEntities().removeIf(e -> e.m_20148_().equals(player.m_20148_()));
    }

    /** Each client player takes on its server player's position, look, flags and hands. */
    private void syncPlayers() {
        for (AbstractClientPlayer copy : f_91073_.m_6907_()) {
            ServerPlayer source = server.m_6846_().getPlayer(copy.m_20148_());
            if (source != null) {
                copy.copyStateFrom(source);
            }
        }
    }

    /** One client tick: ClientTickEvent START then END. */
    public void tick() {
        syncPlayers();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press queues one click on each key mapping bound to that key. */
    public void pressKey(int keyCode) {
        keyMappings.stream().filter(k -> k.getKeyCode() == keyCode).forEach(KeyMapping::click);
    }

    /**
     * Right-click on air, main hand then off hand: an empty hand gets RightClickEmpty; a hand with an
     * item uses it, and no stand-in item does anything on air, so the next hand is tried.
     */
    public void rightClickAir() {
        syncPlayers();
        for (InteractionHand hand : InteractionHand.values()) {
            if (f_91074_.m_21120_(hand).m_41619_()) {
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(f_91074_, hand));
            }
        }
    }

    /** The player closes the open screen (Escape): the screen decides where that leads. */
    public void pressEscape() {
        if (screen != null) {
            screen.m_7379_();
        }
    }

    /** setScreen: opens (initialising it at the window's size) or closes with null. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, SCREEN_WIDTH, SCREEN_HEIGHT);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }

    /**
     * Draws a frame: every client player by its skin's renderer, then RenderLevelStageEvent after
     * entities with a camera at the local player's eyes. Returns what was drawn.
     */
    public List<MultiBufferSource.BufferSource.Draw> renderFrame(float partialTick) {
        syncPlayers();
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        buffers.draws.clear();
        for (AbstractClientPlayer player : f_91073_.m_6907_()) {
            PoseStack poseStack = new PoseStack();
            playerRenderers.get(player.modelName).render(player, partialTick, poseStack, buffers, 15 << 4);
            checkClear(poseStack);
        }
        PoseStack poseStack = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack,
                partialTick, new Camera(f_91074_.m_146892_())));
        checkClear(poseStack);
        return List.copyOf(buffers.draws);
    }

    private static void checkClear(PoseStack poseStack) {
        if (!poseStack.isClear()) {
            throw new IllegalStateException("Pose stack not empty");
        }
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
