// Stand-in for Cloth Config's me.shedaniel.clothconfig2.ClothConfigInitializer (plain state).
package me.shedaniel.clothconfig2;

public class ClothConfigInitializer {
    private static double scrollStep = 19.0;

    public static double getScrollStep() {
        return scrollStep;
    }
}
