/*
 * Lays out four sliders bound to the belt light's height, side, forward and rotation config
 * values, plus a reset button and a close button. DoubleConfigSlider writes each moved value
 * straight to its config entry, so closing the screen only switches back to the parent screen.
 */
package com.talmetia.betterlight.client.gui;

import com.talmetia.betterlight.Config;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Slider board adjusting the belt light's height, side and forward offsets
 * plus its extra rotation. Every slider change is written to the config
 * immediately.
 */
public class BeltSettingsScreen extends Screen {

    // Values applied by the reset button.
    private static final double DEFAULT_HEIGHT = 0.0;
    private static final double DEFAULT_ROTATION = 0.0;

    /**
     * Screen restored by m_7379_ when this one closes.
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
        // Widgets are 200 wide and centred: for a screen 400 wide, cx is 200 and each slider
        // starts at x 100; rows sit 26 apart from top.
        int cx = this.f_96543_ / 2;
        int top = this.f_96544_ / 2 - 40;
        int w = 200;

        // Offset sliders span -0.5..0.5 or -0.4..0.4 with two decimals; a stored value outside its
        // range is clamped to the slider's end by normalize.
        heightSlider = new DoubleConfigSlider(cx - w / 2, top, w, 20,
                Config.BELT_HEIGHT_OFFSET, -0.5, 0.5,
                "gui.betterlight.belt_settings.height", 2);
        m_142416_(heightSlider);

        sideSlider = new DoubleConfigSlider(cx - w / 2, top + 26, w, 20,
                Config.BELT_SIDE_OFFSET, -0.4, 0.4,
                "gui.betterlight.belt_settings.side", 2);
        m_142416_(sideSlider);

        forwardSlider = new DoubleConfigSlider(cx - w / 2, top + 52, w, 20,
                Config.BELT_FORWARD_OFFSET, -0.4, 0.4,
                "gui.betterlight.belt_settings.forward", 2);
        m_142416_(forwardSlider);

        rotationSlider = new DoubleConfigSlider(cx - w / 2, top + 78, w, 20,
                Config.BELT_ROTATION_OFFSET, -180.0, 180.0,
                "gui.betterlight.belt_settings.rotation", 0);
        m_142416_(rotationSlider);

        // The two 96-wide buttons plus an 8-pixel gap (96 + 8 + 96) fill the same 200-pixel row as
        // the sliders.
        m_142416_(new Button(cx - w / 2, top + 108, 96, 20,
                Component.m_237115_("gui.betterlight.belt_settings.reset"),
                btn -> {
                    // resetTo both stores the value in config and refreshes the label, so a reset
                    // is kept without moving a slider.
                    heightSlider.resetTo(DEFAULT_HEIGHT);
                    sideSlider.resetTo(0.0);
                    forwardSlider.resetTo(0.0);
                    rotationSlider.resetTo(DEFAULT_ROTATION);
                }));
        m_142416_(new Button(cx - w / 2 + 104, top + 108, 96, 20,
                CommonComponents.f_130655_, btn -> m_7379_()));
    }

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        this.m_7333_(pose);
        super.m_6305_(pose, mouseX, mouseY, partialTick);
        // Title sits at height/2 - 92, above the first slider row at height/2 - 40.
        m_93215_(pose, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 92, 0xFFFFFF);
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }
}
