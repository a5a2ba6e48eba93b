// Stand-in for REI's me.shedaniel.math.Point (plain state).
package me.shedaniel.math;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
