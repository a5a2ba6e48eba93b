/*
 * Defines the Instructor sands: an item of epic rarity that carries an ArtifactContents(2)
 * component by default and reports ArtifactSets.INSTRUCTOR as its set.
 */
package net.talrivel.genshincraft.item.artifact.sands;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.SandsOfEonItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class InstructorSPocketWatch extends SandsOfEonItem {
	public InstructorSPocketWatch() {
		// The component is a default on the item's Properties, so each new stack of this item
		// starts with that value.
		super(new Item.Properties().rarity(Rarity.EPIC).component(GenshinComponents.ARTIFACT_CONTENTS,new ArtifactContents(2)));
	}
	@Override
	public ArtifactSet getSet() {
		return ArtifactSets.INSTRUCTOR;
	}
}
