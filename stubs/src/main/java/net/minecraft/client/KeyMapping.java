// Stand-in of Minecraft's KeyMapping class for running the mod here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final KeyConflictContext context;
    private final int keyCode;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.keyCode = keyCode;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public KeyConflictContext getKeyConflictContext() {
        return context;
    }

    /** A press of the key: one more click to consume. */
    public void click() {
        clickCount++;
    }

    /** consumeClick: true once per queued press. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
