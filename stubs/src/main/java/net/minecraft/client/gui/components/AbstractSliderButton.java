// Stand-in of Minecraft's AbstractSliderButton class for running the mod here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value, 0..1 */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    /** The click's x position along the track (4 px in from each end) sets the value. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0D, Math.min(1.0D, (mouseX - (x + 4)) / (width - 8)));
        if (old != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }
}
