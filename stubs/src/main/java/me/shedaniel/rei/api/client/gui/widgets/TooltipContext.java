// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.TooltipContext (plain state).
package me.shedaniel.rei.api.client.gui.widgets;

import net.minecraft.world.item.TooltipFlag;

public class TooltipContext {
    private final TooltipFlag flag;

    public TooltipContext(TooltipFlag flag) {
        this.flag = flag;
    }

    public TooltipFlag getFlag() {
        return flag;
    }
}
