// Stand-in of Minecraft's PlayerModel class for running the mod here.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T> {
    /** body */
    public final ModelPart f_102810_ = new ModelPart();
}
