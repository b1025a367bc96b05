/*
 * Lists tasks under two section headers, "新手任务" for the first group and "每日任务" from the first row
 * whose new_task flag differs from the row before it. The boundary index is found while rows bind
 * and is kept in the adapter's fields. After that, headers are placed by position alone.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.TaskBean;

import java.util.ArrayList;

public class MineTaskAdapter extends BaseAdapter {

	private ArrayList<TaskBean> arrayList;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * The new_task value of the last row that was compared, used to spot where the next section
	 * starts.
	 */
	private int isNewTastTag = 0;
	ArrayList<String> arr=new ArrayList<>();
	/**
	 * Index of the first "每日任务" row. 0 means no boundary has been found yet.
	 */
	private int tag=0;
	public MineTaskAdapter(Activity activity, ArrayList<TaskBean> arrayList)
	{
		this.activity = activity;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final View v =activity.getCurrentFocus();
		if(v!=null)
			v.clearFocus();
		TaskItemHolder holder = null;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.task_item, null);
			holder = new TaskItemHolder();

			holder.titleLayout = (LinearLayout)convertView.findViewById(R.id.item_title);
			holder.newTaskText = (TextView)convertView.findViewById(R.id.new_heand_task);
			holder.scoreText = (TextView)convertView.findViewById(R.id.scorll_num);
			holder.msgText = (TextView)convertView.findViewById(R.id.text_name);
			holder.successDistanceText = (TextView)convertView.findViewById(R.id.succ_distance);
			holder.lineTitleView =  convertView.findViewById(R.id.line_title);
			holder.titleGrayView =  convertView.findViewById(R.id.title_gary);

			convertView.setTag(holder);
		}else{
			holder = (TaskItemHolder)convertView.getTag();
		}
		TaskBean taskBean = arrayList.get(index);
		// Once the boundary is known, headers depend on position only: rows 0 and tag show the
		// header with its separator views, and every other row hides all three.
		if(tag!=0){

			if(index==0){
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.lineTitleView.setVisibility(View.VISIBLE);
				holder.titleGrayView.setVisibility(View.VISIBLE);
				holder.newTaskText.setText("新手任务");
			}else{
				if(index==tag){
					holder.titleLayout.setVisibility(View.VISIBLE);
					holder.lineTitleView.setVisibility(View.VISIBLE);
					holder.titleGrayView.setVisibility(View.VISIBLE);
					holder.newTaskText.setText("每日任务");
				}else{
					holder.titleLayout.setVisibility(View.GONE);
					holder.lineTitleView.setVisibility(View.GONE);
					holder.titleGrayView.setVisibility(View.GONE);
				}
			}

		}else{
			// Until a boundary is found, row 0 records its new_task value and each later row is
			// compared with the last recorded value. This depends on rows being bound in order
			// from index 0. For flags [1,1,0,0], row 1 matches and hides its header, while row 2
			// differs, so tag becomes 2 and row 2 shows "每日任务". This path sets only titleLayout
			// and leaves the two separator views as they were.
			if (index==0){
				arr.add(index+"");
				isNewTastTag=taskBean.getNew_task();
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.newTaskText.setText("新手任务");
			}else{

				if (isNewTastTag!=taskBean.getNew_task()){
					arr.add(index+"");
					tag=index;
					isNewTastTag=taskBean.getNew_task();
					holder.titleLayout.setVisibility(View.VISIBLE);
					holder.newTaskText.setText("每日任务");
				}else{
					holder.titleLayout.setVisibility(View.GONE);
				}

			}
		}
		holder.msgText.setText(taskBean.getMsg());
		holder.scoreText.setText(taskBean.getScore());
		// Progress is shown as current/max, for example "2/5".
		holder.successDistanceText.setText(taskBean.getMy_count()+"/"+taskBean.getMax_count());

		return convertView;
	}

	class TaskItemHolder
	{
		LinearLayout titleLayout;
		TextView newTaskText;
		TextView scoreText;
		TextView msgText;
		TextView successDistanceText;

		View lineTitleView;
		View titleGrayView;

	}
}
