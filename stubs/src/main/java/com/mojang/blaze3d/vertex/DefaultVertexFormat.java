// Stand-in for Minecraft's com.mojang.blaze3d.vertex.DefaultVertexFormat (format constants).
package com.mojang.blaze3d.vertex;

import java.util.List;

/**
 * Elements are bare names; Minecraft's formats hold typed, sized elements.
 */
public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat(List.of("Position", "Color"));
    public static final VertexFormat POSITION_TEX = new VertexFormat(List.of("Position", "UV0"));
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat(List.of("Position", "UV0", "Color"));
    public static final VertexFormat POSITION_COLOR_TEX_LIGHTMAP = new VertexFormat(List.of("Position", "Color", "UV0", "UV2"));
    public static final VertexFormat PARTICLE = new VertexFormat(List.of("Position", "UV0", "Color", "UV2"));
    public static final VertexFormat NEW_ENTITY = new VertexFormat(List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
}
