/*
 * Shows every image in the device's external media store as a checkable grid and returns the
 * checked file paths to the caller. doInitView reads the limit from the intent, sets up the shared
 * ImageLoader, and queries the media store into imagePaths. It then hands that list to
 * ImageAdapter. The adapter keeps two pieces of state. A sparse array holds each position's
 * checked flag, and selectedPositions holds the order in which positions were first checked. The
 * limit is enforced only when the confirm button is pressed. A valid selection is returned as an
 * ArrayList under "select_pic_path" with RESULT_OK.
 */
package cn.velrenex.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 图片选择
 */
public class MultiPhotoSelectActivity extends BaseTSwipActivity {

    /**
     * Set to this in initData and used as the context for the over-limit toast.
     */
    private MultiPhotoSelectActivity activity;

    /**
     * Grid adapter whose position n is imagePaths entry n, so a checked position maps straight
     * back to a file path.
     */
    public class ImageAdapter extends BaseAdapter {
        ArrayList<String> mList;

        LayoutInflater mInflater;

        Context mContext;
        /**
         * Maps a grid position to its checked flag. Positions never touched read as false, so
         * every image starts unchecked.
         */
        SparseBooleanArray mSparseBooleanArray;

        public ImageAdapter(Context context, ArrayList<String> mList) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mSparseBooleanArray = new SparseBooleanArray();
            this.mList = new ArrayList<String>();
            this.mList = mList;

        }

        /**
         * Walks selectedPositions, which is in first-check order, and keeps only positions still
         * flagged true. If 5, then 2, then 7 were checked and 2 was later unchecked, the result is
         * the paths at 5 and 7, in that order.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();

            // 按勾选顺序返回仍处于选中状态的图片
            for (int i : selectedPositions) {
                if (mSparseBooleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }

            return mTempArry;
        }

        /**
         * Shared by every cell's checkbox. The cell's position comes from the view tag rather than
         * a captured variable, because recycled cells are rebound to new positions.
         */
        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Integer position = (Integer) buttonView.getTag();
                mSparseBooleanArray.put(position, isChecked);
                // The contains test stops a position that is unchecked and checked again from
                // being listed twice, which would duplicate its path in the result.
                if (isChecked && !selectedPositions.contains(position)) {
                    selectedPositions.add(position);
                }
                // The counter is recounted from the sparse array on every change. Checking past
                // maxCount is allowed here and only shows a higher count.
                int checkedSize = getCheckedSize();
                selectedCountText.setText(getString(R.string.album_sels, checkedSize + "", maxCount+""));
            }
        };

        /**
         * Counts true flags over all list positions, so it is O(n) in the number of images on each
         * call.
         */
        public int getCheckedSize() {
            int checkedSize = 0;
            for (int index = 0; index < mList.size(); index++) {
                if (mSparseBooleanArray.get(index)) {
                    checkedSize++;
                }
            }
            return checkedSize;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled cells keep the listener from their previous binding. For that reason, the tag
         * is set before setChecked, so any listener call it triggers writes to the new position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mult_image_item, null);
            }

            CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            final ImageView img = (ImageView) convertView.findViewById(R.id.imageView1);

            // The media store gives plain filesystem paths, so the file scheme is added for the
            // loader. The placeholder is shown as soon as loading starts, which hides a stale
            // image left in a recycled cell.
            imageLoader.displayImage("file://" + imagePaths.get(position), img, displayOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            img.setImageResource(R.drawable.default_bg_image);
                        }

                    });
            mCheckBox.setTag(position);
            // Restores this position's own state. A recycled cell would otherwise show the check
            // mark of the position it last displayed.
            mCheckBox.setChecked(mSparseBooleanArray.get(position));
            mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);

            // A tap anywhere on the cell toggles its checkbox, so the change goes through
            // mCheckedChangeListener like a direct checkbox tap.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v.findViewById(R.id.checkBox1);
                    cb.setChecked(!cb.isChecked());
                }
            });
            return convertView;
        }
    }

    public static final String EXTRA_MAX_NUM = "max_num_str";

    public static final int DEFAULT_MAX_NUM = 4;
    private ArrayList<String> imagePaths;
    private DisplayImageOptions displayOptions;
    private ImageAdapter adapter;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Positions in the order they were first checked. Unchecking does not remove an entry, so
     * readers must filter it through the adapter's sparse array.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Upper bound on returned images, read from EXTRA_MAX_NUM and defaulting to DEFAULT_MAX_NUM
     * (4).
     */
    int maxCount;
    private Button confirmButton;
    TextView selectedCountText;

    @Override
    protected int getLayoutId() {
        return R.layout.mult_image_grid;
    }


    @Override
    protected void onInitBundle(Bundle bundle) {


    }


    @Override
    protected void onHaoEvent(HaoEvent event) {


    }

	@Override
	protected void initData() {
		activity =this;
		doInitView();
	}
	
	private void doInitView() {
		setToolbarTitle(R.string.album);
		initTitleBar();
		// The limit must be read before the counter text below, which shows it as the denominator.
		maxCount = getIntent().getIntExtra(EXTRA_MAX_NUM, DEFAULT_MAX_NUM);
		confirmButton = (Button) findViewById(R.id.over);
		selectedCountText = (TextView) findViewById(R.id.sels);
		confirmButton.setOnClickListener(this);
		selectedCountText.setText(getString(R.string.album_sels, "0", maxCount+""));
		// Loader setup uses three worker threads, a 1.5 MB memory cache, one cached size per
		// image, and MD5-named disk cache files. It has to run before the adapter is attached,
		// since getView uses imageLoader.
		ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(1500000) // 1.5 Mb
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();

		ImageLoader.getInstance().init(imageLoaderConfiguration);
		imageLoader = ImageLoader.getInstance();
        String[] projection = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID};
        // Fetches the path and id of each external image, newest first by date taken.
        @SuppressWarnings("deprecation")
		Cursor pCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, "datetaken DESC");
        imagePaths = new ArrayList<String>();
        // The DATA column index is looked up again for each row. Each row's path is appended in
        // cursor order, so list index equals grid position.
        for (int i = 0; i < pCursor.getCount(); i++) {
            pCursor.moveToPosition(i);
            int nameFieldIndex = pCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePaths.add(pCursor.getString(nameFieldIndex));

        }

        // A stub placeholder is shown while loading, a fallback drawable is used for an empty URI,
        // and results are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_bg_image)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .showImageForEmptyUri(R.drawable.checkbox)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        adapter = new ImageAdapter(this, imagePaths);
        GridView gView = (GridView) findViewById(R.id.gridview);
        gView.setAdapter(adapter);
	}

    @Override
    protected void onStop() {
        // Stops pending loader tasks while the grid is not visible.
        imageLoader.stop();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
		case R.id.over:
			confirmSelection();					
			break;
		default:
			break;
		}
    }

    /**
     * If more images are checked than maxCount, a toast reports the limit and the screen stays
     * open. With a limit of 4 and 5 checked, nothing is returned. Otherwise the checked paths are
     * returned in check order and the activity finishes.
     */
    private void confirmSelection() {
        if (maxCount < adapter.getCheckedSize()) {
            ToastUtil.show(activity, getString(R.string.share_max_image_count, maxCount+""));
        } else {
            ArrayList<String> checkedItems = adapter.getCheckedItems();
            Intent result = new Intent(); 
            result.putExtra("select_pic_path", checkedItems);
            setResult(RESULT_OK, result); 
            finish();
        }
    }

    public void btnChoosePhotosClick(View v) {
        // Builds the checked list but does nothing with the result.
        adapter.getCheckedItems();
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	protected boolean needsTitleBar() {
		return false;
	}

	@Override
	protected View getEmptyView() {
		return null;
	}

	@Override
	protected boolean needsSwipeBack() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}
}
