/*
 * Pixel sample with a position, RGB channels and derived HSV values. setRGB and newInstanceForRGB
 * recompute HSV right away, so h, s and v match r, g and b whenever colors are set through them.
 */
package cn.velrenex.dao;

public class PixColor {


    public int x;
    public int y;
    public float r;//红
    public float g;//绿
    public float b;//蓝
    public float h; //色相
    public float s; //饱和度
    public float v; // 亮度

    public static PixColor newInstanceForRGB(int r,int g,int b) {
        PixColor pixColor = new PixColor();
        pixColor.setRGB(r, g, b);
        return pixColor;
    }

    public PixColor setCoordinate(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }
    public PixColor setRGB(int r,int g,int b) {
        this.r = r;
        this.g = g;
        this.b = b;
        RGB2HSV();
        return this;
    }

    /**
     * Scales each channel to 0..1, takes hue from the largest channel (later checks win ties) and
     * resets gray to 0. For example, 255,0,128 gives h = -0.502*60 = -30.1, plus 360 = 329.9, with
     * s = 1 and v = 1.
     */
    public PixColor RGB2HSV() {
        float rn = r / 255;
        float gn = g / 255;
        float bn = b / 255;
        float max = max(rn, gn, bn);
        float min = min(rn, gn, bn);
        h = 0;
        if(rn == max){
            h = (gn - bn) / (max - min);
        }
        if(gn == max){
            h = 2 + (bn - rn) / (max - min);
        }
        if(bn == max){
            h = 4 + (rn - gn) / (max - min);
        }
        // When all channels are equal, max - min is 0, and the float divisions above give NaN
        // instead of throwing, so this reset is needed.
        if(max == min){
            h = 0;
        }
        h = h * 60;
        if(h < 0){
            h = h + 360;
        }
        s = max == 0 ? 0 : (max - min) / max;
        v = max;
        return this;
    }


    //求三个数中的最大值
    private static float max(float a, float b, float c){
        float max = a;
        if(max < b){
            max = b;
        }
        if(max < c){
            max = c;
        }
        return max;
    }
    //求三个数中的最小值
    private static float min(float a, float b, float c){
        float min = a;
        if(min > b){
            min = b;
        }
        if(min > c){
            min = c;
        }
        return min;
    }






}
