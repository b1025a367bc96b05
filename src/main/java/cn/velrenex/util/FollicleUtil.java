/*
 * Returns LoginChecker.getMaturity for the given size unchanged.
 */
package cn.velrenex.util;

/**
 * 卵泡成熟度，见 LoginChecker.getMaturity
 */
public class FollicleUtil {

    public static float getRate(int size) {
        return LoginChecker.getMaturity(size);
    }
}
