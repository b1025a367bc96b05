/*
 * Lays out a list of PhaseDB entries as selectable text chips, two per horizontal row inside one
 * vertical column. Each chip gets the given select listener, and every chip is kept in
 * symptomTextViews so refreashview can later mark one as chosen. The Handler constructor wraps the
 * handler in such a listener.
 */
package cn.velrenex.view;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.velrenex.dao.db.PhaseDB;
import cn.velrenex.ui.activity.home.StageDialogActivity;
import cn.velrenex.widget.TextView.SingleSelectTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状自定义 
 */
public class DiseaseTypeLayout extends LinearLayout{
	
	private List<PhaseDB> list;
	private SingleSelectTextView.SingleSelectListener singleSelectListener;
	private Context context;
	private List<SingleSelectTextView> symptomTextViews = new ArrayList<SingleSelectTextView>();
	/**
	 * With this empty list, init adds only an empty column.
	 */
	public DiseaseTypeLayout(Context context){
		super(context);
		this.context = context;
		this.list = new ArrayList<PhaseDB>();
		init();
	}
	public DiseaseTypeLayout(Context context,List<PhaseDB> list,SingleSelectTextView.SingleSelectListener singleSelectListener) {
		super(context);
		this.list = list;
		this.context = context;
		this.singleSelectListener = singleSelectListener;
		init();
	}
	
	/**
	 * 点选时把 phase id 作为 obj、FLAG_ETIOLOGY 作为 what 发给 handler；取消选中时 obj 为 "0"
	 */
	public DiseaseTypeLayout(Context context, List<PhaseDB> list, final Handler handler) {
		this(context, list, new SingleSelectTextView.SingleSelectListener() {
			@Override
			public void onSelected(String id, String name) {
				handler.obtainMessage(StageDialogActivity.FLAG_ETIOLOGY, id).sendToTarget();
			}

			@Override
			public void onDeselected(String id, String name) {
				handler.obtainMessage(StageDialogActivity.FLAG_ETIOLOGY, "0").sendToTarget();
			}
		});
	}

	private void init(){
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);        
		layout.setLayoutParams(lp); 
		
		// Weight 1 on each chip splits a row's width evenly between its two chips.
		LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,1);
		lplp.leftMargin = 10;
		lplp.rightMargin = 10;
		LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rllp.topMargin = 10;
		rllp.bottomMargin = 10;
		
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setLayoutParams(lp);
		// i counts from 1: an odd i opens a row and an even i fills it, closes it and starts a new
		// one. For 3 items, row one holds items 1 and 2, and item 3's half-filled row is added
		// through the i == size check.
		int i = 0;
		for(PhaseDB diseaseDB : list){
			i++;
			SingleSelectTextView singleSelectTextView = new SingleSelectTextView(context, diseaseDB.getPhaseid(), diseaseDB.getPhasename());
			if(singleSelectListener != null)singleSelectTextView.setSingleSelectListener(singleSelectListener);
			
			if(i%2 == 0){
				rowLayout.addView(singleSelectTextView, lplp);
				// rllp replaces the params set earlier on the row, giving each row top and bottom
				// margins of 10.
				layout.addView(rowLayout, rllp);
				
				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));  
			}else {
				rowLayout.addView(singleSelectTextView, lplp);
				if(i == list.size()){
					layout.addView(rowLayout, rllp);
				}
			}
			symptomTextViews.add(singleSelectTextView);
			
		}
		this.addView(layout);
	}
	
	public void refreashview(String id,String content){
		// A null id changes nothing. Otherwise the chip with that id is selected and every other
		// chip is deselected, so an unmatched id clears all of them.
		if(id != null){
			for(SingleSelectTextView singleSelectTextView:symptomTextViews){
				if(singleSelectTextView.getid() != null && id.equals(singleSelectTextView.getid())){
					singleSelectTextView.setSelected(true);
				}else {
					singleSelectTextView.setSelected(false);
				}
			}
		}
	}
	
	/**
	 * Returns the live list, so a caller's changes affect what refreashview touches.
	 */
	public List<SingleSelectTextView> getSymptomTextViews() {
		return symptomTextViews;
	}
	/**
	 * Replacing the list changes only which chips refreashview updates, not the chips already on
	 * screen.
	 */
	public void setSymptomTextViews(List<SingleSelectTextView> symptomTextViews) {
		this.symptomTextViews = symptomTextViews;
	}
	
}
