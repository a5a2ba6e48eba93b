// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat (named element list).
package com.mojang.blaze3d.vertex;

import java.util.List;

public record VertexFormat(List<String> elements) {
    public enum Mode {
        LINES, LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS
    }
}
