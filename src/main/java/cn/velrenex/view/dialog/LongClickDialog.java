/*
 * Shows a dialog listing text options and passes a tap on a row to the handler chosen at
 * construction. The constructors fix the options and handler, and onCreate attaches them to the
 * list only after the view is bound. The single-option constructors wrap their callback so that a
 * tap on any row calls it without the position, while the list constructor passes the raw item
 * listener straight on.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.ui.view.NoScrollListView;
import cn.velrenex.ui.adapter.LongClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LongClickDialog extends BaseDialog {
    @Bind(R.id.lv_option)
    NoScrollListView lv_option;

    private List<String> options = new ArrayList<>();
    private LongClickAdapter adapter;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;

    public LongClickDialog(Context context, String option, final OptionCallback callback) {
        super(context);
        this.context = context;
        options.add(option);
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.onOptionSelected();
            }
        };
    }

    /**
     * Adapts an OnConfirmListener into an OptionCallback, so a tap on the single row calls
     * onConfirm.
     */
    public LongClickDialog(Context context, String option, final OnConfirmListener listener) {
        this(context, option, new OptionCallback() {
            @Override
            public void onOptionSelected() {
                listener.onConfirm();
            }
        });
    }

    /**
     * Copies the given options into its own list; the listener receives the tapped position and id
     * directly.
     */
    public LongClickDialog(Context context, List<String> options, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.options.addAll(options);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_longclick);
        ButterKnife.bind(this);
        setupList();
    }

    /**
     * Must run after ButterKnife.bind, because lv_option is null until then.
     */
    private void setupList() {
        adapter = new LongClickAdapter(context, options);
        lv_option.setAdapter(adapter);
        lv_option.setOnItemClickListener(itemClickListener);
    }

    public interface OptionCallback {
        void onOptionSelected();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
