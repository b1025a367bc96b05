/*
 * Picture-attachment strip that keeps chosen picture paths in picPath. Paths also listed in
 * urlPicpath are loaded as remote URLs, and the rest are decoded from local files. One
 * PicCellImageView per path sits in a HorizontalGridView before the grid's last child. refreshPics
 * rebuilds every cell from picPath after each change, and each cell gets this layout as its delete
 * listener. The add button opens the photo picker for the remaining capacity, and its result goes
 * to the host activity under NEW_PHOTO_SELECT.
 */
package cn.velrenex.view.linearlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.view.gridview.HorizontalGridView;
import cn.velrenex.view.imageview.PicCellImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;

public class AddPicLayout extends LinearLayout implements View.OnClickListener, PicCellImageView.OnPicDeleteListener{
	public static final int CODE_IMAGE_WATCH_VIEW = 5;
	public static final int SELECT_PIC = 0;
	public static final int CODE_TAKE = 2;
	public static final int NEW_PHOTO_SELECT = 3;

	private ImageView bingli_addpci_btn;
	int select_index;
	private ArrayList<String> picPath = new ArrayList<String>();
	private ArrayList<String> urlPicpath = new ArrayList<String>();
	public static File takePhotoFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	private static int PICNUM = 3;
	public static int PIC_MAX_NUM = 3;
	Activity context;
	private FrameLayout pic_background_color;
	private HorizontalScrollView bingli_image_layout;
	private HorizontalGridView bingli_image_grid;
	private TextView alert_text;
	int width;
	private String alertString = "";
	public static String mCurrentPhotoPath;
	private PicCountCallBack picCountCallBack;
	
	public void setImgNumber(int num) {
		PIC_MAX_NUM = num;
	}
	public String getAlertString() {
		return alertString;
	}

	public void setAlertString(String alertString) {
		this.alertString = alertString;
		if (alert_text != null) {
			alert_text.setText(alertString);
			refreshPics(picPath);
		}
	}

	/**
	 * The two lists are stored, not copied, so adds and deletes here change the caller's lists.
	 */
	public AddPicLayout(Activity context, ArrayList<String> picPath,ArrayList<String> urlPicpath) {
		super(context);
		this.picPath = picPath;
		this.urlPicpath=urlPicpath;
		this.context = context;
		init();
	}

	@SuppressLint({ "InflateParams", "InlinedApi" })
	private void init() {
		// PIC_MAX_NUM is static, so creating any instance resets the shared limit to 3 and undoes
		// an earlier setImgNumber on any instance.
		PIC_MAX_NUM=3;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.add_pic_layout,null);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		alert_text = (TextView) v.findViewById(R.id.alert_text);
		pic_background_color = (FrameLayout) v.findViewById(R.id.pic_background_color);
		alert_text.setVisibility(View.GONE);

		bingli_addpci_btn = (ImageView) v.findViewById(R.id.addpci_btn);
		bingli_addpci_btn.setOnClickListener(this);
		
		bingli_image_layout = (HorizontalScrollView) v.findViewById(R.id.image_layout);
		bingli_image_layout.setVisibility(View.VISIBLE);
		bingli_image_grid = (HorizontalGridView) v.findViewById(R.id.image_grid);
		// For example, a 1080 px screen with 60 dp = 180 px gives (1080 - 180) / 3 = 300 px per
		// cell.
		width = (CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 60)) / PICNUM;
		bingli_image_grid.setWidth(width);
		bingli_image_grid.setSpace(CommonUtils.dip2px(context, 10));
		refreshPics(picPath);
		addView(v, layoutParam);
	}
	
	public void setPicBackGroundGary(){
		pic_background_color.setBackgroundResource(R.color.background);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void refreshPics(final ArrayList<String> picPath) {
		// removeViewAt(0) drops the first child until one is left, so the last child from the
		// layout survives; the grid must start with at least one child.
		while (bingli_image_grid.getChildCount() != 1) {
			bingli_image_grid.removeViewAt(0);
		}
		
		if (CommonUtils.isEmpty(picPath)  && !TextUtils.isEmpty(alertString)) {
			alert_text.setVisibility(View.VISIBLE);
		} else {
			alert_text.setVisibility(View.GONE);
		}
		PicCellImageView v=new PicCellImageView(context);
		for (String path : picPath) {
			v = new PicCellImageView(context);
			// A path whose cell throws is skipped without a cell but stays in picPath, so it still
			// counts toward the total and the limit.
			try {
				// Paths listed in urlPicpath are loaded by URL at cell size; the others are
				// decoded from disk into a bitmap.
				if(urlPicpath.contains(path)){
					v.setImagePath(path);
				}else{
					v.setImage(CommonUtils.decodeBitmap(context,path,4));
				}
				v.setImageWidth(width);
				v.setPath(path);
				v.setPicDeleteListener(this);
				// Inserting at count - 1 keeps the surviving last child at the end of the row.
				bingli_image_grid.addView(v, bingli_image_grid.getChildCount() - 1);
				bingli_image_grid.setOnTouchListener(new GridTouchListener(this));
				bingli_image_grid.setOnClickListener(new GridClickListener(this, picPath));
			} catch (Exception e) {
			}
		}
		if (picCountCallBack != null) {
			picCountCallBack.onCountChanged(this.picPath.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addpci_btn:
			showDia(false);
			break;
		}
	}

	public interface PicCountCallBack{
		public void onCountChanged(int count);
	}
	
	public void showDia(boolean isSingle) {
		// For example, with limit 3 and one picture held, the picker allows 2, and a single pick
		// allows 1. When the strip is full, a toast names the limit instead.
		if (PIC_MAX_NUM - picPath.size() > 0) {
			PhotoPickerIntent intent = new PhotoPickerIntent(context);
			if (isSingle) {
				intent.setMaxCount(1);				
			} else {
				intent.setMaxCount(PIC_MAX_NUM - picPath.size());
			}
			intent.setShowCamera(true);
			context.startActivityForResult(intent, NEW_PHOTO_SELECT);
		} else {
			ToastUtil.show(context, context.getString(R.string.share_max_image_count, PIC_MAX_NUM+""));
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, giving IMG_ plus the date and time to the second, so two
		// calls within one second return the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Every path given here is treated as remote: urlPicpath becomes a copy of the list, and the
	 * list itself is kept.
	 */
	public void setPicPath(ArrayList<String> picPath) {
		this.picPath = picPath;
		urlPicpath.clear();
		urlPicpath.addAll(picPath);
		refreshPics(picPath);
	}

	public void setPicPath(List<String> picPath) {
		setPicPath(new ArrayList<String>(picPath));
	}

	/**
	 * A path added here is not put in urlPicpath, so it is decoded as a local file unless it is
	 * already listed there.
	 */
	public void addPic(String path) {
		picPath.add(path);
		refreshPics(picPath);
	}

	public void addPics(ArrayList<String> paths) {
		picPath.addAll(paths);
		refreshPics(picPath);
	}

	public void addPics(List<String> paths) {
		addPics(new ArrayList<String>(paths));
	}

	/**
	 * Unlike the other changes, this does not call refreshPics, so the count callback and the
	 * alert visibility are not updated.
	 */
	public void removeAllPic() {
		while (bingli_image_grid.getChildCount() != 1) {
			bingli_image_grid.removeViewAt(0);
		}
		picPath.clear();
		urlPicpath.clear();
	}

	public ArrayList<String> getPics() {
		return picPath;
	}
	
	public ArrayList<String> getUrlPics() {
		return urlPicpath;
	}

	@Override
	public void deletePath(String path) {
		if (null != picPath && picPath.contains(path)) {
			// remove(Object) drops only the first equal path, so with a duplicate one cell
			// remains.
			picPath.remove(path);
			if(urlPicpath.contains(path)){
				urlPicpath.remove(path);
			}
			refreshPics(picPath);
		}
	}
	
	public PicCountCallBack getPicCountCallBack() {
		return picCountCallBack;
	}

	public void setPicCountCallBack(PicCountCallBack picCountCallBack) {
		this.picCountCallBack = picCountCallBack;
	}
}
