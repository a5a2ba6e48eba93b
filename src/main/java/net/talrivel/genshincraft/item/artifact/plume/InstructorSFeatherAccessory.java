/*
 * Defines the Instructor plume: an item of epic rarity that carries an ArtifactContents(4)
 * component by default and reports ArtifactSets.INSTRUCTOR as its set.
 */
package net.talrivel.genshincraft.item.artifact.plume;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.PlumeOfDeathItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class InstructorSFeatherAccessory extends PlumeOfDeathItem {
	public InstructorSFeatherAccessory() {
		// The component is a default on the item's Properties, so each new stack of this item
		// starts with that value.
		super(new Item.Properties().rarity(Rarity.EPIC).component(GenshinComponents.ARTIFACT_CONTENTS,new ArtifactContents(4)));
	}
	@Override
	public ArtifactSet getSet() {
		return ArtifactSets.INSTRUCTOR;
	}
}
