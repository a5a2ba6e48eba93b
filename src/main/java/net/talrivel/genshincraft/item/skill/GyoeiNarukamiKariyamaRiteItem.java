/*
 * Burst item that builds its own GyoeiNarukamiKariyamaRite burst and takes its element type from
 * it.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.GyoeiNarukamiKariyamaRite;

public class GyoeiNarukamiKariyamaRiteItem extends ElementalBurstItem {
    public GyoeiNarukamiKariyamaRiteItem() {
        super(new GyoeiNarukamiKariyamaRite());
    }
}
