// Stand-in host's example: loads the mod from its @Mod class, starts a single-player game with one
// player holding lanterns, plays a few seconds of it, presses N, and prints what the mod did.
package standin;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoadingContext;

public final class Example {
    /** GLFW's key code of N. */
    private static final int KEY_N = 78;

    private Example() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Host.load(Dist.CLIENT, "com.talmetia.betterlight.BetterLight");
        Minecraft client = Minecraft.m_91087_();
        System.out.println("Loaded mod " + ModLoadingContext.CONFIGS.get(0).getModId() + " with "
                + ModLoadingContext.CONFIGS.size() + " configs");
        for (KeyMapping key : client.keyMappings) {
            System.out.println("Key mapping: " + key.getName() + " (key code " + key.getKeyCode() + ")");
        }

        MinecraftServer server = Host.startGame();
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42778_, 4));
        System.out.println("Steve joined holding " + player.m_21205_());
        for (int second = 1; second <= 2; second++) {
            Host.play(server, 20);
            System.out.println("After " + second + " s: " + lightAbove(player));
        }

        client.pressKey(KEY_N);
        Host.play(server, 1);
        System.out.println("Pressed N: hand holds " + player.m_21205_() + ", saved belt " + player.saveCaps());

        player.setPos(4.5D, 64.0D, 0.5D);
        Host.play(server, 40);
        System.out.println("Walked to x=4: " + lightAbove(player) + "; old spot now "
                + server.overworld().m_8055_(new BlockPos(0, 65, 0)));
    }

    private static String lightAbove(ServerPlayer player) {
        BlockState state = player.m_9236_().m_8055_(player.m_20183_().m_7494_());
        return "block above the feet is " + state;
    }
}
