/*
 * A mutable holder for two int values with public fields.
 */
package cn.velrenex.widget.chart;

public class IntPair {
    public IntPair() {
    }

    public int first;
    public int second;
}
