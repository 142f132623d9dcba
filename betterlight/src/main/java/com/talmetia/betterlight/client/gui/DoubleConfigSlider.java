package com.talmetia.betterlight.client.gui;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Slider that linearly maps its [0,1] position onto a double config value
 * between min and max and persists any change instantly. The label is a
 * translation key formatted with the current value and the given number of
 * decimals.
 */
public class DoubleConfigSlider extends AbstractSliderButton {
    private final ForgeConfigSpec.DoubleValue config;
    private final double min;
    private final double max;
    private final String labelKey;
    private final int decimals;

    public DoubleConfigSlider(int x, int y, int width, int height,
                              ForgeConfigSpec.DoubleValue config,
                              double min, double max, String labelKey, int decimals) {
        // The initial position is computed statically because super must be called before the
        // fields are set.
        super(x, y, width, height, Component.m_237119_(),
                normalize(config.get(), min, max));
        this.config = config;
        this.min = min;
        this.max = max;
        this.labelKey = labelKey;
        this.decimals = decimals;
        // The label is built only after labelKey and decimals are assigned, since it reads both.
        m_5695_();
    }

    /**
     * Maps a config value to a slider position, e.g. 0.1 in [-0.5, 0.5] gives 0.6. Values outside
     * the range are pinned to an end.
     */
    private static double normalize(double actual, double min, double max) {
        // An empty or inverted range would divide by zero or flip, so it falls back to the left
        // end.
        if (max <= min) return 0.0;
        return Mth.m_14008_((actual - min) / (max - min), 0.0, 1.0);
    }

    private double actualValue() {
        // Inverse of normalize, e.g. position 0.25 on [-180, 180] gives -90.
        return min + f_93577_ * (max - min);
    }

    @Override
    protected void m_5695_() {
        // With decimals 2 the format is "%.2f", so 0.125 shows as "0.13".
        String fmt = "%." + decimals + "f";
        m_93666_(Component.m_237110_(labelKey, String.format(fmt, actualValue())));
    }

    @Override
    protected void m_5697_() {
        config.set(actualValue());
    }

    /**
     * The position is assigned directly, so the value and label are pushed by hand. A default
     * outside the range is clamped first.
     */
    public void resetTo(double defaultActual) {
        this.f_93577_ = normalize(defaultActual, min, max);
        m_5697_();
        m_5695_();
    }
}
