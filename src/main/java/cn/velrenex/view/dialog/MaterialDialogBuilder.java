/*
 * Collects dialog settings in fields and builds a custom-layout AlertDialog from them on the first
 * show call. Until then each setter only stores its value; once the DialogHolder exists, the same
 * setters also push the value onto the live views. The holder creates and shows the dialog, swaps
 * the window content for the inflated layout, then applies the stored title, message, views,
 * buttons and background. Later show calls just re-show the same dialog. dismiss needs show to
 * have run first, since dialog stays null until then.
 */
package cn.velrenex.view.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;

public class MaterialDialogBuilder {
    private Context context;

    private AlertDialog dialog;
    private CharSequence title, message;
    private int titleResId, messageResId;
    private View contentView,bottomView;
    private LinearLayout.LayoutParams buttonParams;
    private Button button;
    private TextView customTextView;
    private Drawable backgroundDrawable;
    private int backgroundResId;
    /**
     * Shared by every builder instance, in scaled pixels since the one-argument setTextSize is
     * used.
     */
    private static int textSize = 20;
    private boolean canceledOnTouchOutside;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Null until the first show; setters check it to decide whether to also update the visible
     * dialog.
     */
    private DialogHolder holder;
    /**
     * Set on the first show so later calls re-show the existing dialog instead of building
     * another.
     */
    private boolean created = false;

    private static final int DEFAULT_MARGIN_DP = 20;
    private static final int DEFAULT_PADDING_DP = 9;

    public MaterialDialogBuilder(Context context) {
        this.context = context;
    }

    public void show() {
        if (!created) {



            // Building the holder also creates and shows the dialog, so no separate show call is
            // made here.
            holder = new DialogHolder();
        }
        else {
            dialog.show();
        }
        created = true;
    }

    public MaterialDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        if (holder != null)
            holder.setContent(this.contentView);

        return this;
    }

    public MaterialDialogBuilder setBottomView(View bottomView) {
        this.bottomView = bottomView;
        if (holder != null)
            holder.setMessageContent(this.bottomView);
        return this;
    }

    public MaterialDialogBuilder setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
        if (holder != null)
            holder.setBackgroundDrawable(this.backgroundDrawable);
        return this;
    }

    public MaterialDialogBuilder setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        if (holder != null)
            holder.setBackgroundResource(this.backgroundResId);
        return this;
    }

    public void dismiss() {
        // Throws if show has never been called, because dialog is only assigned inside the
        // DialogHolder constructor.
        dialog.dismiss();
    }


    /**
     * Rounds to the nearest pixel: 9dp at density 1.5 is 13.5, plus 0.5 gives 14.0, cast to 14.
     */
    private int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * KITKAT_WATCH is API level 20; below it the text and button views keep their earlier
     * background.
     */
    private static boolean isApi20OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * Owns the live dialog's window and the views looked up in it. Its setters assume the
     * constructor has already swapped in the custom layout.
     */
    private class DialogHolder {
        private Window window;
        private TextView titleView, messageView;
        private LinearLayout buttonLayout;

        @SuppressLint("NewApi")
        private DialogHolder() {
            dialog = new AlertDialog.Builder(context).create();
            // Showing first lets the AlertDialog install its own content, so the setContentView
            // below replaces that content rather than being overwritten when the dialog is
            // created.
            dialog.show();
            // Clearing both flags lets the window take focus and the input method, so edit fields
            // in the custom content can bring up the keyboard.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            window = dialog.getWindow();
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_materialdialog, null);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            // Change background color
            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);

            window.setContentView(layout);
            new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    PixelFormat.TRANSLUCENT);

            titleView = (TextView) window.findViewById(R.id.title);
            messageView = (TextView) window.findViewById(R.id.message);
            buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
            // A content view stored before show is placed here without the layout params and focus
            // handling that setContent adds.
            if (contentView != null) {
                LinearLayout contentLayout = (LinearLayout) window.findViewById(R.id.contentView);
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            }

            // Set title
            if (titleResId != 0) {
                setTitle(titleResId);
            }
            if (title != null) {
                setTitle(title);
            }
            // Hide title if title wasn't set
            if (title == null && titleResId == 0) {
                titleView.setVisibility(View.GONE);

            }

            // Set description
            if (messageResId != 0) {
                // As with the title, a CharSequence message wins over a resource id. The message
                // view is never hidden.
                setMessage(messageResId);
            }
            if (message != null) {
                setMessage(message);
            }
            // Add needed button

            if (customTextView != null) {
                // At most one text button exists, since each addTextButton call replaces the
                // stored view.
                buttonLayout.addView(customTextView);
            }

            if (buttonParams != null && button != null) {
                // Include margins into button params
                // Setup custom button
                if(buttonLayout.getChildCount()>0){
                    // With the text button or other children already present, the button is
                    // inserted at index 1, right after the first child, with 20dp margins on every
                    // side.
                    buttonParams.setMargins(dpToPx(DEFAULT_MARGIN_DP),
                            dpToPx(DEFAULT_MARGIN_DP),
                            dpToPx(DEFAULT_MARGIN_DP),
                            dpToPx(DEFAULT_MARGIN_DP));
                    button.setLayoutParams(buttonParams);
                    buttonLayout.addView(button, 1);
                }else{
                    // With no other children the button is appended using buttonParams, which
                    // addButton creates without margins.
                    button.setLayoutParams(buttonParams);

                    buttonLayout.addView(button);
                }
            }

            // The drawable is applied after the resource id, so it wins when both are set.
            if (backgroundResId != 0) {
                ((LinearLayout) window.findViewById(R.id.material_background)).setBackgroundResource(backgroundResId);
            }
            if (backgroundDrawable != null) {
                ((LinearLayout) window.findViewById(R.id.material_background)).setBackground(backgroundDrawable);
            }
            if (bottomView != null) {
                setMessageContent(bottomView);
            }
            // Apply whether touching outside the dialog cancels it
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The dismiss listener is only read here, so one set after the first show never
            // reaches the dialog.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }



        }

        /**
         * Either setTitle makes the title visible again, undoing the hiding done when no title was
         * stored.
         */
        public void setTitle(int resId) {
            titleView.setText(resId);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setMessage(int resId) {
            messageView.setText(resId);
        }

        public void setMessage(CharSequence message) {
            messageView.setText(message);
        }

        /**
         * Replaces whatever the content container holds, so only the latest view stays.
         */
        public void setContent(View view) {
            LinearLayout contentView1 = (LinearLayout)window.findViewById(R.id.contentView);
            contentView1.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Runs on focus gain and loss alike, since hasFocus is not read. Each time it asks for
            // the keyboard to stay visible and toggles the soft input with SHOW_FORCED.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    ((InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                            InputMethodManager.SHOW_FORCED, 1);
                }

            });
            contentView1.addView(view);
            // Only direct children are scanned; fields nested deeper get no focus request.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof EditText) {
                        EditText mEditText = (EditText) viewGroup.getChildAt(i);
                        mEditText.setFocusable(true);
                        mEditText.requestFocus();
                        mEditText.setFocusableInTouchMode(true);
                    }
                }

                // AutoCompleteTextView extends EditText, so these fields were already handled
                // above. This second pass leaves focus on the last AutoCompleteTextView if there
                // is one, otherwise on the last EditText.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof AutoCompleteTextView) {
                        AutoCompleteTextView mEditText = (AutoCompleteTextView) viewGroup.getChildAt(i);
                        mEditText.setFocusable(true);
                        mEditText.requestFocus();
                        mEditText.setFocusableInTouchMode(true);
                    }
                }
            }


        }

        public void setMessageContent(View view) {

            // Layout params are set even when the container is absent from the layout.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout contentView1 = (LinearLayout)window.findViewById(R.id.message_content_view);
            // Skips silently if the inflated layout has no such container.
            if (contentView1 != null) {
                contentView1.removeAllViews();
                contentView1.addView(view);
                // The container now holds just this one view, so focus is requested only when the
                // view itself is an AutoCompleteTextView, not one nested inside it.
                for (int i = 0; i < contentView1.getChildCount(); i++) {
                    if (contentView1.getChildAt(i) instanceof AutoCompleteTextView) {
                        AutoCompleteTextView mEditText = (AutoCompleteTextView) contentView1.getChildAt(i);
                        mEditText.setFocusable(true);
                        mEditText.requestFocus();
                        mEditText.setFocusableInTouchMode(true);
                    }
                }
            }

        }

        /**
         * View.setBackground was added in API 16; the annotation suppresses the lint check for it.
         */
        @SuppressLint("NewApi")
        public void setBackgroundDrawable(Drawable drawable) {
            ((LinearLayout)window.findViewById(R.id.material_background)).setBackground(drawable);
        }

        public void setBackgroundResource(int resId) {
            ((LinearLayout)window.findViewById(R.id.material_background)).setBackgroundResource(resId);
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * Before show, a CharSequence title wins over this id. After show, whichever setTitle runs
     * last is what appears.
     */
    public MaterialDialogBuilder setTitle(int resId) {
        titleResId = resId;
        if (holder != null)
            holder.setTitle(titleResId);

        return this;
    }

    public MaterialDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        if (holder != null)
            holder.setTitle(this.title);

        return this;
    }

    public MaterialDialogBuilder setMessage(int resId) {
        messageResId = resId;
        if (holder != null)
            holder.setMessage(messageResId);

        return this;
    }

    public MaterialDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        if (holder != null)
            holder.setMessage(this.message);

        return this;
    }

    /**
     * Builds the single text button, replacing any earlier one. It is only added to the layout
     * when show first builds the dialog, so calls after that have no visible effect.
     */
    public MaterialDialogBuilder addTextButton(int resId, View.OnClickListener listener) {
        customTextView = new TextView(context);
        LinearLayout.LayoutParams paramsa = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        customTextView.setLayoutParams(paramsa);
        customTextView.setTextColor(context.getResources().getColor(R.color.pinktogary_text_select));
        customTextView.setText(resId);
        customTextView.setGravity(Gravity.CENTER);
        customTextView.setTextSize(textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are 2dp left, 0 top, 12dp right and 20dp bottom, unlike the 20dp on every side
        // used by the String overload.
        params.setMargins(dpToPx(2), 0, dpToPx(12), dpToPx(20));
        customTextView.setLayoutParams(params);
        customTextView.setOnClickListener(listener);

        // On API 20 and above the background is cleared to transparent.
        if (isApi20OrLater()) {
            customTextView.setBackgroundResource(android.R.color.transparent);
        }
        return this;
    }

    /**
     * Delegates to the String addTextButton, so it also replaces any existing text button.
     */
    public MaterialDialogBuilder setPositiveButton(String string, View.OnClickListener listener) {
        return addTextButton(string, listener);
    }

    public MaterialDialogBuilder addTextButton(String string, View.OnClickListener listener) {
        customTextView = new TextView(context);
        LinearLayout.LayoutParams paramsa = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        customTextView.setLayoutParams(paramsa);
        customTextView.setTextColor(context.getResources().getColor(R.color.pinktogary_text_select));
        customTextView.setText(string);
        customTextView.setGravity(Gravity.CENTER);
        customTextView.setTextSize(textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(20),
                dpToPx(20),
                dpToPx(20),
                dpToPx(20));
        customTextView.setLayoutParams(params);
        customTextView.setOnClickListener(listener);

        if (isApi20OrLater()) {
            customTextView.setBackgroundResource(android.R.color.transparent);
        }
        return this;
    }

    /**
     * Keeps only one button, replacing it and buttonParams on each call. Like the text button, it
     * is only placed in the layout on the first show.
     */
    public MaterialDialogBuilder addButton(int resId, View.OnClickListener listener) {
        button = new Button(context);
        buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(buttonParams);
        // On API 20 and above this drawable is replaced by transparent a few lines below.
        button.setBackgroundResource(R.drawable.button);
        button.setText(resId);
        button.setTextColor(context.getResources().getColor(R.color.pink2));
        button.setTextSize(textSize);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);

        if (isApi20OrLater()) {
            button.setBackgroundResource(android.R.color.transparent);
        }
        return this;
    }

    public MaterialDialogBuilder addButton(String string, View.OnClickListener listener) {
        button = new Button(context);
        buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(buttonParams);
        // Unlike the int overload, the background is transparent on every API level.
        button.setBackgroundResource(android.R.color.transparent);
        button.setText(string);
        button.setTextColor(context.getResources().getColor(R.color.pink2));
        button.setTextSize(textSize);
        button.setGravity(Gravity.CENTER);
        // These margined params are later replaced by buttonParams when the holder adds the
        // button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20));
        button.setLayoutParams(params);
        button.setOnClickListener(listener);

        if (isApi20OrLater()) {
            button.setBackgroundResource(android.R.color.transparent);
        }
        return this;
    }

    /**
     * Unlike the dismiss listener, this setting also reaches a dialog that is already built.
     */
    public MaterialDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (holder != null)
            holder.setCanceledOnTouchOutside(this.canceledOnTouchOutside);

        return this;
    }
    public MaterialDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }
}
