// Stand-in of Minecraft's Screen class for running the mod here.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** title */
    protected final Component f_96539_;
    /** font */
    protected Font f_96547_;
    /** minecraft */
    protected Minecraft f_96541_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** Called by the host when the screen opens or resizes. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void addWidget(AbstractWidget widget) {
        widgets.add(widget);
    }

    public List<AbstractWidget> getWidgets() {
        return widgets;
    }

    /** A click presses the widget under the point; false when there is none. */
    public boolean click(double mouseX, double mouseY) {
        for (AbstractWidget widget : new ArrayList<>(widgets)) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                widget.onClick(mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    /** render: the widgets paint nothing here. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** onClose */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
