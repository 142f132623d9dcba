/*
 * Builds a settings screen with four sliders, each given one of the belt offset entries from
 * Config and a value range, plus a reset row and a button that calls m_7379_. Control returns to
 * the screen passed to the constructor through m_7379_, which is reached both from that button and
 * directly.
 */
package com.talmetia.betterlight.client.gui;

import com.talmetia.betterlight.Config;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class BeltSettingsScreen extends Screen {

    private static final double DEFAULT_HEIGHT = 0.0D;
    private static final double DEFAULT_ROTATION = 0.0D;

    /**
     * Screen restored by m_7379_; it is kept from construction and never replaced.
     */
    private final Screen parent;
    private DoubleConfigSlider heightSlider;
    private DoubleConfigSlider sideSlider;
    private DoubleConfigSlider forwardSlider;
    private DoubleConfigSlider rotationSlider;

    public BeltSettingsScreen(Screen parent) {
        super(Component.m_237115_("gui.betterlight.belt_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // Rows start 40 pixels above the vertical center and step by 26 (20 high plus a 6 pixel
        // gap), so the fourth slider sits at top + 78 and the button row at top + 108.
        int top = this.f_96544_ / 2 - 40;
        // Every slider is 200 wide and centered through centerX - w / 2; the two buttons are 96
        // wide, the second shifted by 104, so together they span the same 200 columns with an 8
        // pixel gap.
        int w = 200;

        this.heightSlider = new DoubleConfigSlider(
                centerX - w / 2, top, w, 20,
                Config.BELT_HEIGHT_OFFSET, -0.50D, 0.50D,
                "gui.betterlight.belt_settings.height", 2
        );
        this.m_142416_(this.heightSlider);

        this.sideSlider = new DoubleConfigSlider(
                centerX - w / 2, top + 26, w, 20,
                Config.BELT_SIDE_OFFSET, -0.40D, 0.40D,
                "gui.betterlight.belt_settings.side", 2
        );
        this.m_142416_(this.sideSlider);

        this.forwardSlider = new DoubleConfigSlider(
                centerX - w / 2, top + 52, w, 20,
                Config.BELT_FORWARD_OFFSET, -0.40D, 0.40D,
                "gui.betterlight.belt_settings.forward", 2
        );
        this.m_142416_(this.forwardSlider);

        // Rotation covers a full turn in degrees, -180 to 180, and passes 0 as the last argument
        // where the three offset sliders pass 2.
        this.rotationSlider = new DoubleConfigSlider(
                centerX - w / 2, top + 78, w, 20,
                Config.BELT_ROTATION_OFFSET, -180.0D, 180.0D,
                "gui.betterlight.belt_settings.rotation", 0
        );
        this.m_142416_(this.rotationSlider);

        // Every slider goes back to zero: side and forward use literal 0.0, height and rotation
        // use the named constants, which also hold zero.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.betterlight.belt_settings.reset"), b -> {
            this.heightSlider.resetTo(DEFAULT_HEIGHT);
            this.sideSlider.resetTo(0.0D);
            this.forwardSlider.resetTo(0.0D);
            this.rotationSlider.resetTo(DEFAULT_ROTATION);
        }).m_252987_(centerX - w / 2, top + 108, 96, 20).m_253136_());

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
                .m_252987_(centerX - w / 2 + 104, top + 108, 96, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Drawn after super, so the title lies over anything the widgets paint; its y of 92 above
        // mid-height keeps it clear of the slider column that starts 40 above.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 92, 0xFFFFFF);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }
}
