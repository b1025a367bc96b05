/*
 * Binds doctor answer entries to list rows: the doctor's name, tags, avatar and a preview of the
 * answer cut to about two lines followed by "...". The usable text width is computed once in the
 * constructor. One shared Paint measures candidate prefixes at each row's text size. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.DoctorAnsListBeen;
import cn.velrenex.util.CommonUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryListAdpter extends BaseAdapter {

    private Activity context;

    private List<DoctorAnsListBeen> doctorAdvisoryBeans = new ArrayList<>();

    private int textwidth;
    private Paint paint;

    public AdvisoryListAdpter(Activity context,List<DoctorAnsListBeen> doctorAdvisoryBeans) {
        super();
        this.context = context;
        this.doctorAdvisoryBeans = doctorAdvisoryBeans;
        // Screen width minus 50dp and two 10dp margins. If dip2px scales by a density of 3, a
        // 1080px screen gives 1080 − 150 − 60 = 870px.
        textwidth = CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 50.0F) - CommonUtils.dip2px(context, 10.0F)*2;
        paint = new Paint();
    }

    public int getCount() {
        return doctorAdvisoryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return doctorAdvisoryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Clears whatever view holds focus before each row is built.
        View currentFocus = context.getCurrentFocus();
        if(currentFocus!=null){
            currentFocus.clearFocus();
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.doctor_advisory_item, null);

            viewHolder = new ViewHolder();
            viewHolder.userIcon = (SimpleDraweeView) convertView.findViewById(R.id.velrenex_user_icon);
            viewHolder.doctorName = (TextView) convertView.findViewById(R.id.advisory_doctor_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.advisory_content);
            viewHolder.experience = (TextView) convertView.findViewById(R.id.doctor_experience);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A position beyond the list returns the row without binding anything.
        if (doctorAdvisoryBeans.size() > position){
            DoctorAnsListBeen bean = doctorAdvisoryBeans.get(position);
            if (bean != null){
                if (bean.doct_name != null){
                    viewHolder.doctorName.setText(bean.doct_name);
                }
                if (bean.qa_info != null){
                    String str =bean.qa_info.replace("\n","");
                    float textSize = viewHolder.content.getTextSize();
                    paint.setTextSize(textSize);
                    // Estimates characters per line as text width over text size. For example, 870
                    // / 42 = 20, so strings of 40 or more characters get truncated.
                    int fristsize = (int)(textwidth/textSize);
                    // 截断为两行文字并留出省略号的位置
                    if (str.length() >= fristsize*2){
                        String shown = str.substring(0,fristsize*2);
                        for (int i = 0 ; (i <20 && str.length() >=fristsize*2+i) ; i++){
                            // Grows the prefix one character at a time, up to 20 extra, until it
                            // is wider than two lines minus three characters' width (for example
                            // 1740 − 126 = 1614px). It then backs off three characters. If the new
                            // last character is a comma or full stop of either width, it drops the
                            // last two characters, punctuation included. If no prefix gets that
                            // wide, the last one measured is used.
                            if (paint.measureText(shown = str.substring(0,fristsize*2+i)) > textwidth*2-3*textSize){
                                shown = str.substring(0,fristsize*2+i-3);
                                String rex = shown.charAt(shown.length()-1)+"";
                                if (rex.equals(",") || rex.equals("，") || rex.equals(".") || rex.equals("。")){
                                    shown = shown.substring(0,shown.length()-2);
                                }
                                break;
                            }
                        }
                        viewHolder.content.setText(shown+"...");
                    }else {
                        viewHolder.content.setText(str);
                    }
                }
                if (bean.qa_tags_name!=null){
                    viewHolder.experience.setText(bean.qa_tags_name);
                }
                // The avatar is left untouched when the bean has no image URL.
                if (!TextUtils.isEmpty(bean.doct_img)) {
                    viewHolder.userIcon.setImageURI(Uri.parse(bean.doct_img));
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView userIcon;
        TextView doctorName;
        TextView content;
        TextView experience;
    }


}
