/*
 * Shows a tappable label that flips between selected and unselected on each click, with white text
 * when selected and light gray text when not. Every constructor runs init, which styles the view
 * and makes it its own click handler. onClick toggles selection through the overridden setSelected
 * and then reports the id and name to the listener, if one is set.
 */
package cn.velrenex.widget.TextView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * A TextView that toggles its selected state on click and notifies a listener.
 */
public class SingleSelectTextView extends TextView implements View.OnClickListener{
    private Context context;
    private SingleSelectListener singleSelectListener;

    private int textsize = 13;
    /**
     * id and name start empty and are only handed to the listener, so an unset pair reaches
     * callbacks as two empty strings.
     */
    private String id = "";
    private String name = "";

    public SingleSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        CharSequence layoutText = getText();
        init();
        this.setText(layoutText);
    }

    public SingleSelectTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SingleSelectTextView(Context context, String id, String name) {
        super(context);
        this.context = context;
        this.id = id;
        this.name = name;
        init();
    }

    private void init(){
        this.setTextSize(textsize);
        // Only the name known at construction (or the layout's text) is shown. setName later changes what listeners
        // receive, not the displayed text.
        this.setText(name);
        this.setBackgroundResource(R.drawable.day_symptom_btn_bg);
        // Starts with the unselected color, because nothing selects the view during construction.
        this.setTextColor(getResources().getColor(R.color.font_light_gray));
        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        // Selection changes before the callback, so the listener already sees the new isSelected()
        // value; the repeat call after the callback restores that state if the listener changed
        // it.
        if(!isSelected()){
            this.setSelected(true);
            if(singleSelectListener!= null){
                singleSelectListener.onSelected(id,name);
                this.setSelected(true);
            }
        }else{
            this.setSelected(false);
            if(singleSelectListener!= null){
                singleSelectListener.onDeselected(id,name);
                this.setSelected(false);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected){
            this.setTextColor(getResources().getColor(R.color.font_white));
        }else{
            this.setTextColor(getResources().getColor(R.color.font_light_gray));
        }
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSingleSelectListener(SingleSelectListener singleSelectListener) {
        this.singleSelectListener = singleSelectListener;
    }

    public interface SingleSelectListener{
        /**
         * Called with whatever id and name are set at the moment of the click.
         */
        void onSelected(String id,String name);
        void onDeselected(String id,String name);
    }
}
