/*
 * Key mapping that reports a click only while exactly one press is pending, without using that
 * press up.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.client.KeyMapping;

public class SingleKeyMapping extends KeyMapping {
    public SingleKeyMapping(String name, int keyCode, String category) {
        super(name, keyCode, category);
    }

    @Override
    public boolean consumeClick() {
        return this.clickCount == 1;
    }
}
