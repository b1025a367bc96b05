/*
 * Runs a camera screen that photographs a horizontal band and hands it on. initCamera checks that
 * a camera is supported, then places a centred mask rectangle and registers surface callbacks.
 * onResume opens and configures the camera and starts the preview, and onPause releases it.
 * Pressing the capture button starts autofocus, and releasing it takes a picture only if focus
 * reported success. The picture callback rotates, crops and saves the band, then opens
 * PaperSelectActivity, whose OK result is passed back to this screen's caller.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CameraHelper;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.dao.PaperRecordBean;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.widget.camera.BitmapRotateUtil;
import cn.velrenex.widget.camera.MaskView;
import cn.velrenex.widget.camera.ScreenSizeUtil;

import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class AutoFCameraActivity extends BaseAppCompatActivity {

	public final static int MASK_HEIGHT_DP = 60;

	@Bind(R.id.sv_main)
    SurfaceView sv_main;
	@Bind(R.id.view_mask)
    MaskView view_mask;
	@Bind(R.id.auto_take_btn)
	ImageView auto_take_btn;

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * Placeholder size in pixels until initMaskRect stores the real screen size, which the picture
	 * callback uses to scale the mask into image coordinates.
	 */
	private int screenWidth = 320;
	private int screenHeight = 480;

	/**
	 * Mask rectangle in screen pixels; if the mask view is absent it stays null, and a captured
	 * picture is then decoded but not saved or passed on.
	 */
	private Rect maskRect;
	private int addFromFlag = 0;
	private String addDay="";

    private boolean capturing = false; //是否正在拍照
	/**
	 * True from ACTION_DOWN on the capture button until the following up or cancel.
	 */
	private boolean touchDown;


	@Override
	protected boolean isTitleBarVisible() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.auto_camera_layout;
	}

	@Override
	protected boolean isNavigationEnabled() {
		return true;
	}

	@Override
	protected TransitionMode getTransitionMode() {
		return TransitionMode.FADE;
	}

	@Override
	protected void readArguments(Bundle arguments) {
		// Both values are forwarded unchanged as extras to PaperSelectActivity after a capture.
		addFromFlag = arguments.getInt("add_shizhi_from_flag", 0);
		addDay = arguments.getString("add_shizhi_day");
	}

	@Override
	protected View getCustomHeaderView() {
		return null;
	}

	@OnClick({ R.id.iv_back})
    public void OnViewClick(View view)
    {
		final int id = view.getId();
		switch (id) {
		case R.id.iv_back: {
			AutoFCameraActivity.this.finish();
			break;
		}
		default: {
			break;
		}
		}
    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {
	}


	@Override
    protected void initCamera() {
        // On an unsupported device the touch listener, mask and surface callbacks are never set
        // up, so the capture button does nothing.
        if (!CameraHelper.isCameraSupported(this)) {
            ToastUtil.showToast(this,"很抱歉，您的设备可能不支持摄像头功能！");
            return;
        }
        auto_take_btn.setOnTouchListener(touchListener);
        initMaskRect();
        initSurface();
    }

    private void initMaskRect() {
        // Width is the screen width less a 20dp margin on each side, and height is 60dp, both in
        // pixels; at 1080 px wide and density 3 this gives 1080 - 120 = 960 by 180.
        int maskWidthDp = AppUtil.getScreenWidth(this) - 2*AppUtil.dpToPx(this, 20.0F);
        int maskHeightDp = AppUtil.dpToPx(this, 60.0F);
        screenWidth = AppUtil.getScreenWidth(this);
        screenHeight = AppUtil.getScreenHeight(this);

        if (view_mask != null){
            maskRect = computeMaskRect(maskWidthDp,maskHeightDp);
            view_mask.setCenterRect(maskRect);
        }
    }

    private void initSurface() {
        surfaceHolder = sv_main.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				// The camera may be closed here, since onResume opens it and onPause releases it;
				// onResume then starts the preview itself.
				if (holder.getSurface() == null || camera == null){
					return;
				}
				// 停止预览效果
				try {
					// Any error from stopping is ignored so the preview is still reattached to the
					// resized surface below.
					camera.stopPreview();
				} catch (Exception e) {
				}
				try {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} catch (Exception e) {
					LogUtil2.log("fx----", "Error starting camera preview: "
							+ e.getMessage());
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// The surface may be created before or after onResume opens the camera;
					// whichever happens second attaches the preview display.
					if (camera != null){
						camera.setPreviewDisplay(holder);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null){
					camera.stopPreview();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		LogUtil2.log("console", "onResume");

		// Opening only when the field is null reuses an open camera; because onPause releases it,
		// a return from the background reopens and reconfigures it.
		if (camera == null) {
			camera = CameraHelper.openCamera();
			if (camera == null) {
				ToastUtil.showToast(AutoFCameraActivity.this,"很抱歉，摄像头启动失败！");
				return;
			}

			Camera.Parameters parameters = camera.getParameters();
			Camera.Size previewSize = CameraHelper.chooseSize(this, parameters.getSupportedPreviewSizes(), 1);
			parameters.setPreviewSize(previewSize.width, previewSize.height);

			Camera.Size pictureSize = CameraHelper.chooseSize(this, parameters.getSupportedPictureSizes(), 1);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);

			// Build.VERSION.SDK holds the API level as a string; from level 8 the preview is
			// turned 90 degrees for portrait, while earlier levels set a 90 degree rotation in the
			// parameters instead.
			if(Integer.parseInt(Build.VERSION.SDK) >= 8) {

				CameraHelper.setCameraDisplayOrientation(camera, 90);
			} else {

				parameters.setRotation(90);
			}
			
			try {
				// 停止预览效果
				camera.stopPreview();
			} catch (Exception e) {
			}
			
			try {
	            if (surfaceHolder != null){
	            	camera.setPreviewDisplay(surfaceHolder);
	            }
				// If attaching, applying parameters or starting the preview throws, the camera is
				// released and left null, so the next onResume retries the whole setup.
				camera.setParameters(parameters);
				camera.startPreview();
			} catch (Exception e) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		LogUtil2.log("console", "onPause");
		// Releasing here also lets onResume reopen the camera later, as it only opens one when the
		// field is null.
		releaseCamera();
	}

	/**
	 * The null check makes a repeated call do nothing; clearing the preview callback before
	 * release stops further frames reaching this activity.
	 */
	public synchronized void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换
        LogUtil2.log("console", "onConfigurationChanged");
    }
	
	
	/**
	 * The rectangle is centred horizontally and its bottom edge lies on the screen's vertical
	 * centre; for a 1080x1920 screen and a 960x180 mask this gives left 60, top 780, right 1020,
	 * bottom 960.
	 */
	private Rect computeMaskRect(int widthDp,int heightDp) {
	    int maskWidth = widthDp;
	    int maskHeight = heightDp;
	    int maskLeft = ScreenSizeUtil.getScreenSize(this).x / 2 - maskWidth / 2;
	    int maskTop = ScreenSizeUtil.getScreenSize(this).y / 2 - maskHeight;
	    Rect rect = new Rect(maskLeft,maskTop ,maskLeft + maskWidth ,maskTop + maskHeight);
	    return rect;
	}

    /**
     * Written by the autofocus callback and read on release of the button.
     */
    Camera focusedCamera;
    boolean focusSucceeded = false;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Other events are dropped unless a press is in progress, so an up or cancel with no
            // preceding down never triggers a capture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown = true;
            } else {
                if (!touchDown){
                    return false;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    auto_take_btn.setPressed(true);
                    if (camera != null && !capturing){
                        try {
                            // The focus result arrives asynchronously, so a release that comes
                            // before the callback takes no picture.
                            camera.autoFocus(new Camera.AutoFocusCallback() {

                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    focusSucceeded = success;
                                    focusedCamera = camera;
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:{
                    auto_take_btn.setPressed(false);
                    touchDown = false;
                    if (focusSucceeded && focusedCamera != null && !capturing){
                        capturing = true;
                        // Clearing the flag means each picture needs its own successful autofocus,
                        // and capturing blocks another shot until onPictureTaken resets it.
                        focusSucceeded = false;
                        camera.takePicture(null, null, pictureCallback);
                    }
                }
                break;
            }
            return true;
        }
    };

	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

            // Reset first so a new capture stays possible even when decoding fails and the method
            // returns early.
            capturing = false;

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null){
                return;
            }

            if (maskRect != null){
                // The image is turned 90 degrees to match the portrait preview, after which its
                // height corresponds to the screen height.
                Bitmap rotateBitmp = BitmapRotateUtil.rotateBitmap(bitmap, 90.0F);
                int bitmpWidth = rotateBitmp.getWidth();
                int bitmpHeight = rotateBitmp.getHeight();

                int screenWidth = AutoFCameraActivity.this.screenWidth;
                int screenHeight = AutoFCameraActivity.this.screenHeight;

                // One height ratio maps screen pixels to image pixels, and the crop keeps the full
                // image width; a 1920 px screen and a 3264 px tall image give scale 1.7, so mask
                // top 780 becomes 1326 and the 180 px band becomes 306.
                float scale = bitmpHeight/(float)screenHeight;

                int maskRectLeft = 0;
                int maskRectTop = (int) (maskRect.top*scale);
                int maskRectWidth = rotateBitmp.getWidth();
                int maskRectHeight = (int) (AppUtil.dpToPx(AutoFCameraActivity.this, 60.0F)*scale);
                Bitmap croppedBitmap = Bitmap.createBitmap(rotateBitmp,maskRectLeft,maskRectTop,maskRectWidth,maskRectHeight);
                // The file is written before the bitmaps are recycled, and only its path travels
                // on inside the PaperRecordBean extra.
                String imagePathString = ImageUtil.saveBitmapToFile(croppedBitmap);

                if (croppedBitmap != null && !croppedBitmap.isRecycled()){
                    croppedBitmap.recycle();
                }
                if (rotateBitmp != null && !rotateBitmp.isRecycled()){
                    rotateBitmp.recycle();
                }
                if (bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
                Intent it = new Intent(AutoFCameraActivity.this, PaperSelectActivity.class);
                it.putExtra("add_shizhi_from_flag", addFromFlag);
                it.putExtra("add_shizhi_day", addDay);
                PaperRecordBean bean = new PaperRecordBean();
                bean.imgs = imagePathString;
                it.putExtra("paper_pic_info", bean);
                // The request code lets onActivityResult recognise the reply from
                // PaperSelectActivity.
                startActivityForResult(it,REQUEST_STYLE_FORM);
            }
        }
	};

	private static final int REQUEST_STYLE_FORM = 12369;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK reply is passed with its data to this activity's caller and the screen closes; any
		// other result leaves this screen open for another capture.
		if(resultCode==RESULT_OK){
			
			if(requestCode==REQUEST_STYLE_FORM){
                setResult(RESULT_OK,data);
                finish();
			}
		}
	}

	
    
}
