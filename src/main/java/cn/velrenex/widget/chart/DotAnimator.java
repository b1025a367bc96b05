package cn.velrenex.widget.chart;

/**
 * 让 LineView 的每个点一帧一帧移向目标位置, 直到全部到位
 */
public class DotAnimator implements Runnable {

    private final LineView lineView;

    public DotAnimator(LineView lineView) {
        this.lineView = lineView;
    }

    @Override
    public void run() {
        boolean needNewFrame = false;
        for (java.util.ArrayList<LineView.DrawDot> drawDots : lineView.drawDotLists) {
            for (LineView.DrawDot drawDot : drawDots) {
                drawDot.advance();
                if (!drawDot.isAtTarget())
                    needNewFrame = true;
            }
        }
        if (needNewFrame)
            lineView.postDelayed(this, 10);
        lineView.invalidate();
    }
}
