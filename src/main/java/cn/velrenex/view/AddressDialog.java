package cn.velrenex.view;

import android.content.Context;
import android.content.DialogInterface;

import cn.velrenex.dao.ChildsBean;
import cn.velrenex.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏的地区选择：选了地区后显示在筛选栏上，医院的选项换成这个地区的医院并清掉已选的医院，再回调 onDone。
 */
class AddressDialog extends ListDialog {
    private final SelectTitleView view;

    AddressDialog(SelectTitleView view, Context context, String title, List<String> list, boolean showClear) {
        super(context, title, list, showClear);
        this.view = view;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AddressDialog.this.view.iv_address.setSelected(false);
            }
        });
    }

    @Override
    public void onResult(int position) {
        // 第 0 行是“清空”
        selectAddress((String) view.mAddress.getList().get(position - 1));
    }

    @Override
    public void onCleared() {
        selectAddress("");
    }

    private void selectAddress(String address) {
        view.mAddress.setSelect(address);
        view.tv_address.setText(address.isEmpty() ? view.mAddress.getTitle() : address);
        ArrayList<String> hospitals = view.mHospital.getList();
        hospitals.clear();
        List<ChildsBean> childs = view.hashMap.get(address);
        if (childs != null) {
            for (ChildsBean child : childs) {
                hospitals.add(child.getName());
            }
        }
        view.mHospital.setDialog(new HospitalDialog(view, view.mContext, view.mHospital.getTitle(), hospitals, true));
        view.mHospital.setSelect("");
        view.tv_hospital.setText(view.mHospital.getTitle());
        if (view.callBack != null) {
            view.callBack.onDone();
        }
    }
}
