// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.LinkagePicker): two or three linked
// wheels whose lower wheels are filled by the DataProvider from the upper selection; on submit the
// listener gets the picked strings (the third is empty when there are only two wheels).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LinkagePicker extends WheelPicker {
    private final DataProvider provider;
    private WheelView firstView, secondView, thirdView;
    private OnStringPickListener onStringPickListener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.onStringPickListener = listener;
    }

    private static List<String> orEmpty(List<String> list) {
        return list != null ? list : new ArrayList<String>();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        firstView = createWheelView(orEmpty(provider.provideFirstData()), 0);
        secondView = createWheelView(orEmpty(provider.provideSecondData(0)), 0);
        addWheel(row, firstView);
        addWheel(row, secondView);
        if (!provider.isOnlyTwo()) {
            thirdView = createWheelView(orEmpty(provider.provideThirdData(0, 0)), 0);
            addWheel(row, thirdView);
        }
        firstView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                if (isUserScroll) {
                    secondView.setItems(orEmpty(provider.provideSecondData(index)));
                    secondView.setSelectedIndex(0);
                    if (thirdView != null) {
                        thirdView.setItems(orEmpty(provider.provideThirdData(index, 0)));
                        thirdView.setSelectedIndex(0);
                    }
                }
            }
        });
        secondView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                if (isUserScroll && thirdView != null) {
                    thirdView.setItems(orEmpty(provider.provideThirdData(firstView.getSelectedIndex(), index)));
                    thirdView.setSelectedIndex(0);
                }
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onStringPickListener != null) {
            String third = thirdView != null ? thirdView.getSelectedItem() : "";
            onStringPickListener.onPicked(firstView.getSelectedItem(), secondView.getSelectedItem(), third);
        }
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
